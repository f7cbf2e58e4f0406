/*
 * Callback interface for interstitial ad events: load result, shown, closed, errors, reward and
 * free-form event messages.
 */
package com.zenrimex.android.sdk.ads.self.ads.i;

/**
 * 插屏广告事件回调
 *
 */
public interface InterstitialCallback {
	public void onLoaded(String info);
	
	public void onLoadFailed(String info);

	public void onEvent(String message);

	public void onShown();

	public void onClosed();

	public void onError(String info);

	public void onReward(String info);
}
