/*
 * Callbacks through which MediaAD reports a video ad's request result or error, caching start,
 * file ready, reward, and playback events relayed from its broadcast receiver.
 */
package com.zenrimex.android.sdk.ads.self.ads.m;

public interface MediaListener {
	/**
	 * 加载成功，只是拿到配置文件
	 */
	public void onRequestSuccess(String info);

	/**
	 * 加载失败回调
	 * 
	 * @param info
	 */
	public void onError(String info);
	
	/**
	 * 开始准备视频回调
	 */
	public void onCached();

	/**
	 * 视频已经准备好了。
	 */
	public void onLoaded();
	
	
	/**
	 * 视频播放中断回调（广告领奖离开APP）
	 */
	public void onPlayStart();
	
	/** 
	 * 视频领奖回调
	 */
	public void onReward(String orderId, String rewardCt, String rewardName);
	
	/**
	 * 关闭广告页面回调。
	 */
	public void onClose(String info);
	
	/**
	 * 关闭Activity回调。
	 */
	public void onPageClose();
}
