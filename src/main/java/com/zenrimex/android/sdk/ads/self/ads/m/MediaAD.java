/*
 * Requests a video ad, caches its video file, plays it, and reports each stage to a MediaListener.
 * requestAd builds the JSON request on an AsyncTask thread and passes it to an AdRequester. A
 * response with code 0 and a non-empty ad id is kept as currentAd and marked REQUESTED, and
 * handler message 1 then runs prepareMedia. prepareMedia reuses a file recorded in MediaCacheDao
 * or downloads one, then sets status to DOWNLOADED, and only that status lets isReady and show go
 * ahead. Code 1007 saves a wake time in preferences that blocks requests until it passes. Playback
 * and reward events come back as broadcasts caught by a receiver that the constructor registers
 * and destroy removes.
 */
package com.zenrimex.android.sdk.ads.self.ads.m;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenrimex.android.sdk.ads.info.SdkInfo;
import com.zenrimex.android.sdk.ads.self.activity.YumiFullScreenActivity;
import com.zenrimex.android.sdk.ads.self.config.AdConfig;
import com.zenrimex.android.sdk.ads.self.entity.AdResponse;
import com.zenrimex.android.sdk.ads.self.entity.MediaCache;
import com.zenrimex.android.sdk.ads.self.request.AdRequester;
import com.zenrimex.android.sdk.ads.self.request.RequestBuilder;
import com.zenrimex.android.sdk.ads.self.request.ResponseParser;
import com.zenrimex.android.sdk.ads.utils.ZplayDebug;
import com.zenrimex.android.sdk.ads.utils.common.PreferencesUtils;
import com.zenrimex.android.sdk.ads.utils.common.StringUtils;
import com.zenrimex.android.sdk.ads.utils.db.MediaCacheDao;
import com.zenrimex.android.sdk.ads.utils.device.DeviceUtils;
import com.zenrimex.android.sdk.ads.utils.device.DisplayUtils;
import com.zenrimex.android.sdk.ads.utils.file.FileDownloader;
import com.zenrimex.android.sdk.ads.utils.file.FileUtils;
import com.zenrimex.android.sdk.ads.utils.network.ResponseListener;
import com.zenrimex.android.sdk.ads.utils.network.ResponseUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频广告
 * 
 */
public class MediaAD {
	/**
	 * Identifiers passed in by the caller; they are sent in the request as "platid" and inside the
	 * "app" object.
	 */
	private String appId, slotId, appName, appChannel, platformId;
	private Activity activity;
	private final String tag = "MediaAD";
	/**
	 * destroyed is set only by destroy() and makes requestAd, the response handler, isReady and
	 * show return early.
	 */
	private boolean requesting, destroyed;
	private MediaListener listener;
	private RewardReceiver rewardReceiver;
	
	/**
	 * Time of the latest request that got past the sleep check; show hands it to the player
	 * activity as "last_request_time".
	 */
	private long lastRequestTime;
	
	/**
	 * Fallback sleep length in seconds for a code 1007 response when currentAd is null: 1800 s is
	 * 30 minutes.
	 */
	private  final int waitInterval = 1800;//默认睡眠时间

	// 请求到的广告数据对象
	private Status status;
	private AdResponse currentAd, pendingAd;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs MediaAD, so message
	 * 1 runs prepareMedia on that thread, later than and apart from the response callback.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				prepareMedia();
				break;
			}
			default:
				break;
			}
		}
	};
	
	public MediaAD(Activity activity, String appId, String slotId, String appName,String channel,
                   String platformId, MediaListener listener) {
		this.appId = appId;
		this.slotId = slotId;
		this.appName = appName;
		this.appChannel = channel;
		this.platformId = platformId;
		this.activity = activity;
		this.listener = listener;
		
		ZplayDebug.v_s(tag, "视频Create", true);
		
		// The receiver stays registered until destroy() runs, so each MediaAD needs a matching
		// destroy call.
		rewardReceiver = new RewardReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zplay.android.action.REWARD");
		filter.addAction("com.zplay.android.action.LISTENER");
		// From Android 13 on, only this app's own broadcasts reach the receiver.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(rewardReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(rewardReceiver, filter);
		}
	}

	/**
	 * Starts one asynchronous request; dataURL is sent as the request "id". It returns at once,
	 * and every result, including the early "睡眠" rejection, reaches the caller only through the
	 * listener.
	 */
	public void requestAd(final String dataURL) {
		if (destroyed)
			return;
		
		
		long curTime = System.currentTimeMillis();
		//未到唤醒时间,不发起请求
		if(curTime < PreferencesUtils.getLong(activity, "mediawaketime")){
			notifyError("睡眠");
			return;
		}
		
		// Reset before each request, so an ad downloaded earlier stops counting as ready until the
		// new one has been prepared.
		status = Status.STATUS_NULL;
		requesting = false;
		if (destroyed)
			return;

		if (activity == null) {
			notifyError("");
			return;
		}
		
		lastRequestTime = curTime;
		final AdRequester requester = new AdRequester(AdConfig.server.getUrl(), activity);

		// doInBackground only builds the JSON body; onPostExecute then starts the send. The pool
		// executor keeps the task from queueing behind other AsyncTasks on the default serial
		// executor.
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return buildRequest(params);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				handleResult(result);
			}

			// Returns false when any lookup or JSON put throws, and handleResult then reports
			// "参数获取错误" without sending anything.
			protected Boolean buildRequest(Void... params) {
				boolean flag = true;

				try {
					JSONObject request = new JSONObject();
					request.put("id", dataURL);
					request.put("platid", platformId);
					request.put("sdkVersion", SdkInfo.getSdkVersion());

					int[] screenMetrics = DisplayUtils.getScreenSize(activity);
					request.put("imp", RequestBuilder.buildImp(activity, screenMetrics[0], screenMetrics[1]));
					request.put("device", RequestBuilder.buildDevice(activity, false));
					request.put("app", RequestBuilder.buildApp(activity, appId, slotId, appName, appChannel));

					ZplayDebug.i_s(tag, "request= " + request.toString(), true);
					// 写入当前请求对象
					requester.setRequestBody(request);

				} catch (Exception e) {
					ZplayDebug.e_s(tag, "参数获取错误", e, true);
					flag = false;
				}
				return flag;
			}

			protected void handleResult(Boolean keepOn) {
				if (keepOn) {
					// All server outcomes are decided in onResponse below: empty data, success, no
					// fill, request limit, or another error code with its message.
					requester.request(new ResponseListener() {

						private String seatBid;
						private int code;
						
						@SuppressLint("SimpleDateFormat")
						@Override
						public void onResponse(Map<String, Object> resp) {
							boolean flag = true;
							String respStr = ResponseUtils.getData(resp);
							String msg = ResponseUtils.getMessage(resp);
							
							// Empty or missing data counts as a connection failure and is reported
							// with an empty message.
							if(!StringUtils.isNotEmpty(respStr)){
								flag = false;
								notifyError("");
								ZplayDebug.e_s(tag, "无法连接到服务器 msg："+msg+"  || json:"+respStr, true);
							}
								
							// A response that arrives after destroy() is dropped without any
							// callback.
							if (!flag || destroyed)
								return;

							try {
								JSONObject response = new JSONObject(respStr);
								// A missing "code" makes getInt throw, which the catch below
								// reports as "视频请求失败".
								code = response.getInt("code");
								seatBid = response.optString("seatbid");
								// currentAd is replaced before the code is checked, so an error
								// response also overwrites it; the 1007 branch reads its sleep
								// seconds from it.
								currentAd = ResponseParser.parse(response);

								if(code == 0) {
									// An ad counts as usable only if "seatbid" is not the literal
									// text "null" and the parsed ad id is non-empty.
									if ((code == 0) && !"null".equals(seatBid) && (!TextUtils.isEmpty(currentAd.getAd().getAdId()))) {

										currentAd.setSlotId(slotId);
								
										// 拿到配置后更新广告状态
										currentAd.setStatus(1);
										status = Status.STATUS_REQUESTED;

										// 开始准备视频
										handler.sendEmptyMessage(1);
										notifyRequestSuccess(msg);
										
										//更新下次的请求(间隔时间)
										updateRequestInterval();

									} else if ((code == 0) && !TextUtils.isEmpty(seatBid) && "".equals(currentAd.getAd().getAdId())) {
										
										//更新下次的请求(间隔时间)
										updateRequestInterval();
										
										ZplayDebug.e_s(tag, "激励视频无广告", true);
										notifyError("无填充");
									} else if(code < 0)
									{
										ZplayDebug.e_s(tag, "激励视频无广告", true);
										notifyError("视频请求失败");
									}
								}else{
									// Request limit: the wake time is now plus sleep seconds, e.g.
									// sleepSeconds 600 gives now + 600000 ms, and requestAd
									// rejects calls until then.
									if(code == 1007){
										
										//覆盖当前时间,更新请求时间,进入睡眠状态
									    
										long waitTime = waitInterval;
										if(currentAd != null)
										    waitTime = currentAd.getAd().getSleepSeconds();
										    
										ZplayDebug.v_s(tag, "睡眠时间:" + waitTime + "秒", true);
									    
										long pauseTime = System.currentTimeMillis() + waitTime * 1000;
										//睡眠时间
										PreferencesUtils.putLong(activity, "mediawaketime", pauseTime);
										
										String pauseTimeStr  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pauseTime));
										ZplayDebug.e_s(tag, "达到请求上限,下次请求:" + pauseTimeStr, true);
										
										notifyError("达到请求上限,下次请求:" + pauseTimeStr);
										
									    return;
									}
									
									// Any other non-zero code passes the server's "message" to
									// onError; if that field is missing, getString throws and the
									// catch reports "视频请求失败".
									String message = response.getString("message");
									notifyError(message);
								}

							} catch (JSONException e1) {
								notifyError("视频请求失败");
								ZplayDebug.e_s(tag, "视频请求失败", e1, true);
								e1.printStackTrace();
							}

						}
					});
				} else {
					notifyError("参数获取错误");
				}
				super.onPostExecute(keepOn);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Copies the server's request interval into the static AdConfig.mediaRequestInterval, which
	 * other code shares; if any part of the chain throws, the error is only logged and the
	 * previous value stays.
	 */
	private void updateRequestInterval(){
		try{
			int interval = currentAd.getAd().getConfig().getRequestInterval(); 
			//设置请求间隔时间
			AdConfig.mediaRequestInterval = interval;
		}catch(Exception e){
			ZplayDebug.e_s(tag, "setMediaRequestInterval error", e , true);
		}
	}

	/**
	 * True only in DOWNLOADED state with the file still on disk; a missing file calls onError on
	 * every check and leaves status unchanged.
	 */
	public boolean isReady() {
		if (destroyed)
			return false;
		if (status == Status.STATUS_DOWNLOADED) {
			if(!mediaFileExists(currentAd.getAd().getMediaPath())){
				notifyError("视频文件丢失");
				return false;
			}
			
			return true;
		}
		return false;
	}

	/**
	 * An exception from unregistering is swallowed so that destroyed is still set; nothing here
	 * clears that flag again.
	 */
	public void destroy() {
		try {
			if (rewardReceiver != null) {
				activity.unregisterReceiver(rewardReceiver);
			}
		} catch (Exception e) {
		}

		destroyed = true;
	}
	
	/**
	 * Empty public hook that show calls with the ad about to play, before the destroyed check.
	 */
	public void onAdLoaded(AdResponse ad) {
	}

	public void show() {
		// 即将播放，检查视频文件是否存在
		pendingAd = currentAd;
		onAdLoaded(pendingAd);

		if (destroyed)
			return;

		if (pendingAd == null || pendingAd.getAd().getMediaPath() == null || pendingAd.getAd().getMediaPath().length() == 0) {
			ZplayDebug.v_s(tag, "视频还没有加载好", true);
			return;
		}

		if (status != Status.STATUS_DOWNLOADED) {
			ZplayDebug.v_s(tag, "视频还没有加载好", true);
			return;
		}

		if(!mediaFileExists(pendingAd.getAd().getMediaPath())){
			notifyError("视频文件丢失");
			return;
		}
		
		//开启一个Activity来播放视频
		if(pendingAd.getAd().getOrientation() == -1)
		{
			pendingAd.getAd().setOrientation(DeviceUtils.getScreenOrientation(activity));
		}
		
		Intent intent = new Intent();
		intent.setClass(activity, YumiFullScreenActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("adResponse", pendingAd);
		//插入上次的请求的时间
		bundle.putLong("last_request_time", lastRequestTime);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	//检查MediaPath是否存在
	private boolean mediaFileExists(String mediaPath){
		boolean flag = false;
		try{
			File file = new File(mediaPath); 
			flag = file.exists();
			
			if(flag)
			  return true;
		}catch(Exception e){
			ZplayDebug.e_s(tag, "VideoFileExists error:", e, true);
		}
		ZplayDebug.v_s(tag, "视频文件丢失了 mediaPath:" + mediaPath, true);
		return flag;
	}

	/**
	 * Calls onCached first, then either reuses a cached file at once or starts a download;
	 * mediaPath is set before status becomes DOWNLOADED. If the download fails, onError("下载失败") is
	 * called and status stays REQUESTED.
	 */
	private void prepareMedia() {
		if (currentAd == null)
			return;

		notifyCached();

		String url = currentAd.getAd().getMediaUrl();

		String videoPath = findCachedVideo(url);
		if (videoPath != null && !"".equals(videoPath)) {//判断当前视频是否存在
			ZplayDebug.v_s(tag, "当前视频已经缓存", true);
			currentAd.getAd().setMediaPath(videoPath);
			listener.onLoaded();
			status = Status.STATUS_DOWNLOADED;
		} else {
			ZplayDebug.v_s(tag, "当前视频无缓存,开始下载", true);
			// 催促下载视频素材
			downloadMedia(url, new DownloadCallback() {
				@Override
				public void onDownloaded(String dataPath) {
					ZplayDebug.v_s(tag, "视频下载完成 dataPath：" + dataPath, true);
					currentAd.getAd().setMediaPath(dataPath);
					listener.onLoaded();
					status = Status.STATUS_DOWNLOADED;
				}
			});
		}

	}

	/**
	 * Saves into the media folder under a name made of the current millisecond time plus the URL's
	 * extension, e.g. 1234.mp4. storageNumber is read now, before the download, while currentAd is
	 * still this ad. Exceptions thrown while setting up are only logged.
	 */
	private void downloadMedia(final String url, final DownloadCallback callback) {
		try {
			String filePath = FileUtils.getStorageRoot(activity) + "/.zplay/zplayAD/media/";
			File file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			
			// 创建文件名
			String ext = FileUtils.getExtension(url);
			final String fileName = System.currentTimeMillis() + "." + ext;
			filePath += "/" + fileName;
			
			final int storageNumber = currentAd.getAd().getStorageNumber();
			// 下载视频
			new FileDownloader(new FileDownloader.Callback() {
				@Override
				public void onFinished(boolean flag, int fileLength, String path) {
					// On success the file is recorded against its URL, the cache is pruned, and
					// only then does the callback set the path; a failure only calls onError.
					if (flag) {
						// 下载完成
						ZplayDebug.v_s(tag, "下载完成 ", true);
						// 插入数据库
						MediaCacheDao.getInstance(activity).insert(new MediaCache(fileName, path, url));
						ZplayDebug.v_s(tag, "保存到DB ", true);
						// 清理无效缓存
						cleanVideoCache(storageNumber, path);
						ZplayDebug.v_s(tag, "清理无效缓存 storageNumber:" + storageNumber + "   path:" + path, true);								
						callback.onDownloaded(path);
					} else {
						notifyError("下载失败");
					}
				}
			}).download(url, filePath);
		} catch (Exception e) {
			ZplayDebug.e_s(tag, "downloadMedia error : ", e, true);
		}
	}

	/**
	 * Looks the URL up in the cache table; a row whose file is gone is deleted and null is
	 * returned, which makes prepareMedia download again.
	 */
	private String findCachedVideo(String url) {
		ZplayDebug.d_s(tag, "getVideoCache  url：" + url, true);
		MediaCache cache = MediaCacheDao.getInstance(activity).query("url", url);
		if (cache != null) {//查询缓存路径
			String path = cache.getPath();
			if (new File(path).exists()) {
				ZplayDebug.v_s(tag, "视频缓存文件地址：" + path, true);
				return path;
			} else {
				MediaCacheDao.getInstance(activity).delete("url", url);
				ZplayDebug.v_s(tag, "视频缓存文件丢失", true);
			}
		}
		ZplayDebug.v_s(tag, "当前视频无缓存 ", true);
		return null;
	}

	/**
	 * With a non-negative limit, removes the first size − storageNumber entries in queryAll order,
	 * e.g. 5 entries and a limit of 3 remove entries 0 and 1. A row stays when its file cannot be
	 * deleted.
	 */
	private void cleanVideoCache(int storageNumber, String currentCachedPath) {
		try {
			ZplayDebug.v_s(tag, "清理缓存，storageNumber：" + storageNumber, true);
			if(storageNumber < 0)
			{
			  //删除当前的素材文件,数据库不用删除
			  deleteMediaFile(currentCachedPath);
			  return;
			}
			
			List<MediaCache> videoData = MediaCacheDao.getInstance(activity).queryAll();
			if (videoData != null && videoData.size() > storageNumber) {
				int num = videoData.size() - storageNumber;
				for (int i = 0; i < num; i++) {
					MediaCache video = videoData.get(i);
					ZplayDebug.v_s(tag, "清理缓存，删除缓存 FilePath：" + video.getPath(), true);
					File file = new File(video.getPath());
					boolean deleteFlag = true;
					if (file.exists()) {
						deleteFlag = file.delete();
					}
					// 删除数据库中的数据
					if (deleteFlag) {
						MediaCacheDao.getInstance(activity).delete("id", "" + video.getId());
					}

				}
			}
		} catch (Exception e) {
			ZplayDebug.e_s(tag, "cleanVideoCache error : ", e, true);
		}
	}
	
	/**
	 * Passes the media folder and either the given path or "" to FileUtils.deleteFiles, then
	 * closes the cache DAO; errors are only logged.
	 */
	private void deleteMediaFile(String currentCachedPath) {
		try {
			ZplayDebug.v_s(tag, "deleteMediaFile", true);
			
			String filePath = FileUtils.getStorageRoot(activity) + "/.zplay/zplayAD/media/";
			
			//删除当前的素材文件,数据库不用删除
			if(currentCachedPath != null && !"".equals(currentCachedPath))
			{
				File file = new File(currentCachedPath); 
				FileUtils.deleteFiles(filePath, file.getPath());
				
			}else{
				//删除文件夹中所有的文件
				FileUtils.deleteFiles(filePath, "");
			}
			
            MediaCacheDao.getInstance(activity).close();
		}catch (Exception e) {
			ZplayDebug.e_s(tag, "deleteMediaFile error ", e, true);
		}
	}
	
	//通知回调
	public void notifyRequestSuccess(String info) {
		if (listener != null) {
			listener.onRequestSuccess(info);
		}
	}
	
	public void notifyError(String info) {
		if (listener != null) {
			listener.onError(info);
		}
	}
	
	public void notifyCached() {
		if (listener != null) {
			listener.onCached();
		}
	}
	
	public void notifyReward(String order_id, String reward_count, String reward_name)
	{
		ZplayDebug.i_s(tag, "[奖励]:doderId=" + order_id + " rewardCt=" + reward_count + " rewardName="+reward_name, true);
		if(listener != null)
		{
			listener.onReward(order_id, reward_count, reward_name);
		}
	}	
    
	
	public interface DownloadCallback {
		public void onDownloaded(String dataPath);
	}
	
	/**
	 * REWARD broadcasts forward their three string extras to onReward. LISTENER broadcasts map
	 * "number" 1 to onPlayStart, 2 to onClose("page close") and 3 to onPageClose; a missing number
	 * reads as 0 and is ignored. Exceptions are swallowed.
	 */
	private class RewardReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if ("com.zplay.android.action.REWARD".equals(intent.getAction())) {
					String order_id = intent.getStringExtra("orderId");
					String reward_count = intent.getStringExtra("rewardCt");
					String reward_name = intent.getStringExtra("rewardName");
					
					notifyReward(order_id, reward_count, reward_name);

				} else if ("com.zplay.android.action.LISTENER".equals(intent.getAction())) {
					if(listener != null)
					{  
						int number = intent.getIntExtra("number", 0);  
						ZplayDebug.d_s(tag, "RewardReceiver ACTION_LISTENER number:" + number, true);
						switch (number) {
						case 1:
							listener.onPlayStart();
							break;
						case 2:
							listener.onClose("page close");
							break;
						case 3:
							listener.onPageClose();
							break;
						default:
							break;
						}
						return;
					}

				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Only NULL, REQUESTED and DOWNLOADED are assigned in this class.
	 */
	private enum Status {
		STATUS_NULL, STATUS_REQUESTED, STATUS_PLAYING, STATUS_PLAYCOMPLETE, STATUS_DOWNLOADED,
	}
}
