/*
 * Static bridge for the game's Lua side: it reads device and platform info, sends analytics events
 * to the TalkingData SDK, copies text, looks up location and opens share panels. Several entry
 * points do no work themselves; they post a Message with a what code (1, 2, 3 or 4) to
 * wcdzz.mainHandler. The work then runs when that handler processes the message. Location and
 * share settings live in static fields: showLocation and its geocoding thread write them, and the
 * getters read them back as strings. doLuaFunction sends results back to Lua on the GL thread.
 */
package com.lz.wcdzz;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExcuseManagement {

	static LocationManager locationManager; // 位置管理器
	
	static double jd_value = 0;
	static double wd_value = 0;
	
	static String city_str;
	
    /**
     * Stores the name and argument in the static fields before queuing the call with
     * runOnGLThread. This method returns before the Lua function runs.
     */
    public static void doLuaFunction(final String fname,final String fvars){
    	
    	ExcuseManagement.lua_fun_name = fname;
    	ExcuseManagement.lua_fun_var = fvars;
    	
    	wcdzz.mActivity.runOnGLThread(new Runnable() {
    		@Override
    		public void run() {
    			wcdzz.mActivity.callLuaFunction(fname,fvars);
    		}
    	});
    }
    public static String lua_fun_name = "";
    public static String lua_fun_var = "";
	
	/**
	 * Returns 0 when the text is not a valid int, e.g. "12a" or "". Callers such as the analytics
	 * setters therefore get 0 instead of an exception.
	 */
	public static int getIntValue(String text){
    	int rt_int = 0;
    	try{
    		rt_int = Integer.parseInt(text);
    	}
    	catch (NumberFormatException e){
    		
    	}
		return rt_int;
    
    }
    
    /**
     * Unparsable text such as "abc" gives 0.0, the same fallback rule as getIntValue.
     */
    public static double getDoubleValue(String text){
    	double rt_double = 0;
    	try{
    		rt_double = Double.valueOf(text);
    	}
    	catch (NumberFormatException e){
    		
    	}
		return rt_double;
    
    }

	public static String getPlantFormName(){
		
		return wcdzz.plantform;
	}
	
	 public static String getAccountPlantform(){
    	
    	return wcdzz.account_plantform;
    }

    public static void openSDKPay(String orderId,String userId,String price,String product){
    	
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed URL from the game activity.
     */
    public static void openWebUrlInBrowser(String url){
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        wcdzz.mActivity.startActivity(it);
    }

    public static void exitApplication(){
    wcdzz.mActivity.finish();
    }

    /**
     * XORs each char with 0x3f, so applying it twice returns the input; 'A' (0x41) becomes '~'
     * (0x7E) and back. A '?' (0x3f) is kept as is because XORing it would give char 0.
     */
    public static String javaEnOrDecryptionString(String encryption_str){
    	String rtStr = "";
    	StringBuffer str = new StringBuffer(); 
    	for(int i = 0;i < encryption_str.length();i++){
    		char nc = encryption_str.charAt(i);
    		if ((encryption_str.charAt(i)^0x3f) != 0){
    			nc = (char)(encryption_str.charAt(i) ^0x3f);
			} 		
    		str.append(nc);
    	}
    	rtStr = "" + str;
    	return rtStr;
    }
    
    /**
     * Joins IMEI, SIM serial and the secure Android ID. Each part is turned into text, so a null
     * from the API becomes "null", and a part stays "" if its call throws.
     */
    public static String getAndroidID(){
    	Context context = wcdzz.getContext();
    	String rtStr = "";
    	TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
    	String szImei = "";
    	try{
    		szImei = "" + TelephonyMgr.getDeviceId();
    	}
    	catch(Exception e){
    		
    	}
    	
    	String szAndroidID = "";
    	
    	String szSimSerial = ""; 
    	try{
    		 szSimSerial = "" + TelephonyMgr.getSimSerialNumber();  
    	}
    	catch(Exception e){
    		
    	}
    	
    	try{
    		 szAndroidID = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    	}
    	catch(Exception e){
    		
    	}
    
   	   	// When every lookup throws, all three parts are "", so the result is just "null" and never
   	   	// empty.
   	   	String szLongID = szImei + szSimSerial + szAndroidID; 
    	rtStr = szLongID + "null";
    	// Results longer than 20 chars are cut to 20 chars.
    	if (rtStr.length() > 20){
    		rtStr = rtStr.substring(0, 20);
    	}
    
    	return rtStr;
    }
    public static void loadThirdPartyAD(String userID){
 
    }

    /**
     * Pair with endLogPageView using the same pagename so the SDK can match the start and end of a
     * page visit.
     */
    public static void beginLogPageView(String pagename){    	
    	
		TCAgent.onPageStart(wcdzz.getContext(), pagename);
    }
    
    public static void endLogPageView(String pagename){

		TCAgent.onPageEnd(wcdzz.getContext(), pagename);
    }

    /**
     * Expects three fields separated by five '|' characters: event id, key and value. For example,
     * "login|||||channel|||||qq" logs event "login" with label "channel" and the map {channel=qq}.
     * Fewer than three fields throws ArrayIndexOutOfBoundsException.
     */
    public static void userEventLog(String eventInfos){
    	
		String[] infos = eventInfos.split("\\|\\|\\|\\|\\|");

		Context context = wcdzz.getContext();
		
		Map<String,String> info = new HashMap<String,String>();
		info.put(infos[1], infos[2]);
		Log.d("userEventLog",infos[0]);
		Log.d("userEventLog",infos[1]);
		Log.d("userEventLog",infos[2]);
		TCAgent.onEvent(context, infos[0],infos[1],info);
		info.put(infos[1], infos[2]);
		TalkingDataGA.onEvent(infos[0],info);
    }
    
	/**
	 * Fields are account id, name and level, joined by "======". Input with fewer than three parts
	 * is ignored, and a non-numeric level becomes 0.
	 */
	public static void setTDUserData(String infoStr){
		
		String[] infos = infoStr.split("======");
		if ( infos.length >= 3 && infos != null && infos[0] != null && infos[1] != null && infos[2] != null){
			TDGAAccount account = TDGAAccount.setAccount(infos[0]);
			account.setAccountName(infos[1]);//这里设置帐户名称

			account.setLevel(getIntValue(infos[2]));//这里设置游戏等级	
		}
		
	}
	
	/**
	 * Fields are mission id, type and, for failures, a reason. Type 1 begins and type 2 completes.
	 * Any other type, including a non-number that parses as 0, marks a failure and reads infos[2].
	 */
	public static void setTDTaskData(String infoStr){
		
		String[] infos = infoStr.split("======");
		int task_type = getIntValue(infos[1]);
		if (task_type == 1){
			TDGAMission.onBegin(infos[0]);
		}
		else if(task_type == 2){
			TDGAMission.onCompleted(infos[0]);
		}
		else{
			TDGAMission.onFailed(infos[0], infos[2]);
		}
	}
	
	/**
	 * Fields are order id and two amounts parsed with getDoubleValue. The request and its success
	 * are reported back to back for the same order id, so each call records a finished charge.
	 */
	public static void setTDRecharge(String infoStr){
		
		String[] infos = infoStr.split("======");
		TDGAVirtualCurrency.onChargeRequest(infos[0], wcdzz.plantform, getDoubleValue(infos[1]), "RMB", 
										   getDoubleValue(infos[2]), wcdzz.plantform);
		TDGAVirtualCurrency.onChargeSuccess(infos[0]);
	}
	
	/**
	 * Fields are item id, count, type and price. Type 1 reports a purchase and reads the price
	 * from infos[3]. Any other type reports use and needs only three fields.
	 */
	public static void setTDItem(String infoStr){
		Log.d("set td item",infoStr);
		String[] infos = infoStr.split("======");
		int item_type = getIntValue(infos[2]);
		if (item_type == 1){
			TDGAItem.onPurchase(infos[0], getIntValue(infos[1]), getDoubleValue(infos[3]));
		}
		else{
			TDGAItem.onUse(infos[0], getIntValue(infos[1]));
		}
	}
	/**
	 * Writes to the clipboard directly from the app context. copyWordToPasteboard posts the same
	 * text to mainHandler instead.
	 */
	@SuppressLint("NewApi")
	public static void doCopyWordToPasteboard(String str){
		
		Context context = wcdzz.getContext();
		// Up to Honeycomb (API 11) only the older text ClipboardManager is used; the str serves as
		// both the clip label and its text.
		if( android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB){  
			   android.content.ClipboardManager clip = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); 
			   clip.setPrimaryClip(ClipData.newPlainText(str, str));  
			   
		} else {   
		    android.text.ClipboardManager clip = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
		    clip.setText(str);  
		}  

	}
	
	/**
	 * Sends the text as msg.obj with what 2. Nothing is copied during this call; it happens when
	 * mainHandler handles the message.
	 */
	public static void copyWordToPasteboard(String str){
		
		Message msg = new Message();
		msg.what = 2;
		msg.obj = str;
		wcdzz.mainHandler.sendMessage(msg);
	}
    
    /**
     * Returns the stored longitude as text, "0.0" before any fix arrives.
     */
    static public String getLocationJD(){
    	return "" + jd_value;
    }
    
    static public String getLocationWD(){
    	return "" + wd_value;
    }
    
    /**
     * city_str stays null until the geocoding thread sets it, so this returns "" until then.
     */
    static public String getLocationCity(){
    	String rtStr = "";
    	if(city_str != null){
    		rtStr = city_str;
    	}
    	return rtStr;
    }
	
	// 记录经纬度，并在后台线程中查询对应的地址
	public static void showLocation(Location location) {
		String locationStr = "维度：" + location.getLatitude() + "\n" + "经度："
				+ location.getLongitude();
		
		Log.d("createLocationInfo", locationStr);
		// Coordinates are stored before the lookup starts, so the getters show the new fix even if
		// the address request fails.
		jd_value = location.getLongitude();

		wd_value = location.getLatitude();


		// The blocking HTTP request runs on its own thread so the caller, which may be the
		// location callback, returns at once.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Latitude comes first in latlng, then longitude, read from the static fields
					// when the thread runs.
					String url = "http://maps.google.cn/maps/api/geocode/json?latlng="
							+ wd_value
							+ ","
							+ jd_value
							+ "&sensor=true&language=zh-CN";
					
					HttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(url);
					HttpResponse response = httpClient.execute(httpGet);
					int stateCode = response.getStatusLine().getStatusCode();
					// A non-200 status, an empty results array or any exception leaves city_str
					// unchanged.
					if (stateCode == 200) {
						HttpEntity entity = response.getEntity();
						String res = EntityUtils.toString(entity);
						
						JSONObject jsonObject = new JSONObject(res);
						
						JSONArray resultAry = jsonObject.getJSONArray("results");
						if(resultAry.length() > 0){
							city_str = resultAry.getJSONObject(0).getString("formatted_address");// 这里获取人类可以看懂的位置信息
						}
					}
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
		});
		thread.start();		

	}
	/**
	 * Only posts what 1 to mainHandler; the provider setup is in doBeginLocationInfo.
	 */
	public static void beginLocationInfo(){
		
		Message msg = new Message();
		msg.what = 1;
		wcdzz.mainHandler.sendMessage(msg);
		
	}
	
	/**
	 * Single shared instance: removeUpdates must get this same object to stop delivery.
	 * locationManager must already be set by doBeginLocationInfo when a callback arrives.
	 */
	static final LocationListener locationListener = new LocationListener() {
		
		// Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
		
		// Provider被enable时触发此函数，比如GPS被打开
		@Override
		public void onProviderEnabled(String provider) {
			
		}
		
		// Provider被disable时触发此函数，比如GPS被关闭
		@Override
		public void onProviderDisabled(String provider) {
			
		}
		
		// 当坐标改变时触发此函数，收到一次位置后即停止监听
		@Override
		public void onLocationChanged(Location location) {
			
			showLocation(location);			
			locationManager.removeUpdates(locationListener);
		}
	};
	// 定位的方式，优先选择网络定位
	static String locationProvider;
	/**
	 * Picks the network provider if it is enabled, otherwise GPS, otherwise shows a toast and
	 * stops. A cached last location is recorded right away, and then live updates are requested.
	 */
	public static void doBeginLocationInfo(){

		Context context = wcdzz.getContext();
		Log.d("createLocationInfo", "createLocationInfo begin12222");
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(true);//获取所用可用定位提供者providers

		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			locationProvider = LocationManager.NETWORK_PROVIDER;
		} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
			locationProvider = LocationManager.GPS_PROVIDER;
		} else {
			Toast.makeText(wcdzz.mActivity, "无法获取位置信息", Toast.LENGTH_SHORT).show();//没有可用的定位提供者则弹出，请用户自己打开定位
			return;
		}
				
		Location location = locationManager.getLastKnownLocation(locationProvider);// 获取最后一次确定的位置信息
		if (location != null) {
			showLocation(location);//记录位置信息
		}
		// Updates are requested at most every 3000 ms or 1 m of movement. Without a Looper
		// argument, they are delivered on the calling thread's looper, so this must run on a
		// looper thread.
		locationManager.requestLocationUpdates(locationProvider, 3000, 1,
				locationListener);
		
		
	}    
	
	/**
	 * The share panel now open; every outcome callback in umShareListener sets it back to null.
	 */
	static ShareAction share_action = null;
	
	/**
	 * On success it shows a toast and passes the platform name to the activity via
	 * onshareGameSuccess. onStart passes the platform to Start_Share.
	 */
	static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        	Log.d("plat","platform"+platform);
             Toast.makeText(wcdzz.mActivity,platform + " 分享成功", Toast.LENGTH_SHORT).show();
             wcdzz.mActivity.onshareGameSuccess(platform+"");
             share_action = null;
        }

            @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(wcdzz.mActivity,platform + " 分享失败", Toast.LENGTH_SHORT).show();
                if(t!=null){
                    Log.d("throw","throw:"+t.getMessage());
                }
                share_action = null;
            }

            @Override
        public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(wcdzz.mActivity,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                share_action = null;
            }
            
            @Override
        public void onStart(SHARE_MEDIA platform) {
            	Start_Share(platform);
            }
        };

	/**
	 * Posts the share string to mainHandler with what 3.
	 */
	public static void beginShar(String str){
		
		Log.d("beginShar",str);
		Message msg = new Message();
		msg.what = 3;
		msg.obj = str;
		wcdzz.mainHandler.sendMessage(msg);
	}
	
	public static String Share_Data = "";
	
	public static int Share_Type = -1;
	
	
	
	public static String Share_Text = "";
	public static String Share_Title = "";
	
	public static String Share_WebDownUrl = "";
	public static String Share_VidoUrl = "";
	
	public static String Share_Icon = "";
	public static String Share_Image = "";
	 
	public static String Remove_Share_Name = "";
	
	public static ArrayList<SHARE_MEDIA> Share_list  = new ArrayList<SHARE_MEDIA>();
		
	/**
	 * Posts the JSON share string to mainHandler with what 4.
	 */
	public static void New_beginShar(String str){
		
		Log.d("beginShar",str);
		Message msg = new Message();
		msg.what = 4;
		msg.obj = str;
		wcdzz.mainHandler.sendMessage(msg);
	}
		
	public static void Start_Share(SHARE_MEDIA platform) {

	}
	/**
	 * Rebuilds Share_list, loads the JSON keys into the static fields and drops the platforms
	 * named in Remove_Share_Name. It then builds a web share and opens the panel with the
	 * remaining platforms.
	 */
	public static void New_Begin_Start_Share(String JsonStr) {
		shareList();
		
		Share_Data = JsonStr;
		try {
		JSONObject jsonData = new JSONObject(Share_Data);
			
			Share_Title = jsonData.getString("Share_Title");

			Share_WebDownUrl = jsonData.getString("Share_WebDownUrl");

			Share_VidoUrl = jsonData.getString("Share_VidoUrl");
			Share_Text = jsonData.getString("Share_Text");
			Share_Icon =  jsonData.getString("Share_Icon");
			Remove_Share_Name =  jsonData.getString("Remove_Share_Name");
			Share_Type =  jsonData.getInt("Share_Type");
			// If any key is missing, getString throws and no share is opened.
			Share_Image = "";
			} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// Share_Text and Share_Title are split on "--------". Title and text part 0 go to the web
		// card, and text part 1 becomes the plain text, so Share_Text needs the separator or index
		// 1 throws.
		String[] pla = Remove_Share_Name.split("@");
		String[] platext = Share_Text.split("--------");
		String[] platitle = Share_Title.split("--------");
		removeShare_list(1, pla);
		
		share_action = new ShareAction(wcdzz.mActivity);
		
		 UMWeb web = new UMWeb(Share_WebDownUrl);
		 web.setTitle(platitle[0]);//标题
		 web.setThumb(new UMImage(wcdzz.mActivity, Share_Icon));// 缩略图
		 web.setDescription(platext[0]);//描述
		 
		// Only Share_Type 0 uses the list. Any other type leaves size 0, so no panel opens and
		// only the debug toast shows.
		int size = 0;
		if (Share_Type == 0){
			size = Share_list.size();
		}
		
		share_action.withText(platext[1]);
		share_action.withMedia(web);
		// setDisplayList takes platforms one by one, so each count is written out. Share_list
		// holds at most five entries, so cases 1 to 5 cover every non-empty list. For example,
		// removing "SINA@QZONE" from five leaves three and takes case 3.
		switch (size) {
			case 0:{
				wcdzz.quicksdk.debugToastLog(true, "--------------");

				break;
			}
			case 1:
				share_action.setDisplayList(Share_list.get(0));
				share_action.setCallback(umShareListener).open();
				break;
			case 2:
				share_action.setDisplayList(Share_list.get(0),Share_list.get(1));
				share_action.setCallback(umShareListener).open();
				break;
			case 3:
				share_action.setDisplayList(Share_list.get(0),Share_list.get(1),Share_list.get(2));
				share_action.setCallback(umShareListener).open();
				break;
			case 4:
				share_action.setDisplayList(Share_list.get(0),Share_list.get(1),Share_list.get(2),Share_list.get(3));
				share_action.setCallback(umShareListener).open();
				break;
			case 5:
				share_action.setDisplayList(Share_list.get(0),Share_list.get(1),Share_list.get(2),Share_list.get(3),Share_list.get(4));
				share_action.setCallback(umShareListener).open();
				break;
			default:
				wcdzz.quicksdk.debugToastLog(true, "---!!!!----------"+size);
				break;
		}

	}
	public static void doBeginShar(final String str) {

	}
	
	/**
	 * Resets the list to QQ, QZONE, WEIXIN and WEIXIN_CIRCLE. SINA is added too unless the extras
	 * config plantform_name is "meizu".
	 */
	public static void shareList() {
		Share_list.clear();
		Share_list.add(SHARE_MEDIA.QQ);
		Share_list.add(SHARE_MEDIA.QZONE);
		Share_list.add(SHARE_MEDIA.WEIXIN);
		Share_list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		
		if (!QuickSDKH.getExtrasConfig("plantform_name").equals("meizu")) {
			
			Share_list.add(SHARE_MEDIA.SINA);
		}
	}
	
	/**
	 * Only type 1 removes anything. Each name must equal a SHARE_MEDIA name() exactly, so "WEIXIN"
	 * removes WEIXIN but not WEIXIN_CIRCLE, and unknown names are ignored.
	 */
	public static void removeShare_list(int type,String[] pla) {
		if (type == 1) {
			for (int i = 0; i < pla.length; i++) {
				
				for (int j = 0; j < Share_list.size(); j ++) {
					if (Share_list.get(j).name().equals(pla[i])) {
						Share_list.remove(j);
					}
				}
			}
			return;
		}
	}
}
