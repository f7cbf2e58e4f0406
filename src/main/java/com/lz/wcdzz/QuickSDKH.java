/*
 * Connects the wcdzz game activity to a platform SDK for login, logout, account switching, role
 * upload, payment and exit. The constructor registers result callbacks, then initializes the SDK
 * with the product code and key that Debug_or_Release selects. Callers pass JSON commands to
 * SetSDKInfo, which posts them to wcdzz.mainHandler; _SetSDKInfo reads a command's "type" and
 * dispatches it. Notifier callbacks report results as JSON with a "type" field to the native
 * QuickUserSucess. All static methods share m_2dAct, isLogin and closeToast, so the constructor
 * must run before any of them.
 */
package com.lz.wcdzz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lzxiaomi.Extend;
import com.lzxiaomi.Payment;
import com.lzxiaomi.Platform;
import com.lzxiaomi.Sdk;
import com.lzxiaomi.User;
import com.lzxiaomi.entity.GameRoleInfo;
import com.lzxiaomi.entity.OrderInfo;
import com.lzxiaomi.entity.UserInfo;
import com.lzxiaomi.notifier.ExitNotifier;
import com.lzxiaomi.notifier.InitNotifier;
import com.lzxiaomi.notifier.LoginNotifier;
import com.lzxiaomi.notifier.LogoutNotifier;
import com.lzxiaomi.notifier.PayNotifier;
import com.lzxiaomi.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDKH {
	/**
	 * Passed to every debugToastLog call in this class; when true, messages are also shown as
	 * toasts and SDKPay sends an amount of 1.
	 */
	private static boolean closeToast = false;
	/**
	 * Only the exact value "Debug" selects the debug credentials and the warning toast; any other
	 * value uses the release credentials.
	 */
	private static String Debug_or_Release = "Release"; //Debug or Release
	/**
	 * Set only by the constructor and null before it runs, so a static call made earlier throws
	 * NullPointerException.
	 */
	static wcdzz m_2dAct = null;
	/**
	 * True after a login or switch succeeds and false after a logout. It gates Login and
	 * InitQuickSDK, and a failed payment starts a login while it is false.
	 */
	private static boolean isLogin = false;
	/**
	 * Both steps go through runOnUiThread in this order, so the init notifier is set before init
	 * runs, whether the runnables run at once or are queued.
	 */
	public QuickSDKH(wcdzz act){
		m_2dAct = act;
    	Platform.getInstance().setIsLandScape(false);
		InitQuickCallback();
		InitQuickSDK();
    	Sdk.getInstance().onCreate(act);
	}

	/**
	 * Returns 0 for anything Integer.parseInt rejects. For example, "12" gives 12, while "1.5",
	 * "abc" and null give 0.
	 */
	public static int getIntValue(String str){
		 int value = 0;
		 try {
			 value = Integer.parseInt(str);
		  } catch (NumberFormatException e) {
		  }
		  return value;
	}
	
	/**
	 * Returns 0 when Double.valueOf throws NumberFormatException. For example, "9.5" gives 9.5 and
	 * "x" gives 0.0.
	 */
	public static double getDoubleValue(String str){
		 double value = 0;
		 try {
			 value = Double.valueOf(str);
		  } catch (NumberFormatException e) {
		  }
		  return value;
	}
	
	/**
	 * Does nothing once a login has succeeded, which ends the retry loop started by a failed init.
	 */
	public void InitQuickSDK(){
		if(!isLogin){
			if(Debug_or_Release.equals("Debug")) {
				m_2dAct.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(m_2dAct, "当前是Debug 测试服  请勿提交 !!!!!", Toast.LENGTH_LONG).show();
						/*
						Umeng begin
						 */
						com.umeng.socialize.UmengTool.checkSina(m_2dAct);
						com.umeng.socialize.UmengTool.checkWx(m_2dAct);
						/*
						Umeng end
						 */
					}
				});
				m_2dAct.runOnUiThread(new Runnable(){
					public void run(){
						Sdk.getInstance().init(m_2dAct, "DEBUG_PRODUCT_CODE", "DEBUG_PRODUCT_KEY");
					}
				});
			
			}else {
					m_2dAct.runOnUiThread(new Runnable(){
						public void run(){
							Sdk.getInstance().init(m_2dAct, "RELEASE_PRODUCT_CODE", "RELEASE_PRODUCT_KEY");
						}
					});
					
				}
		}
	}
	

	/**
	 * Does no parsing here; it queues the raw string to the main handler as message 5, so the
	 * caller's thread returns at once.
	 */
	public static void SetSDKInfo(String jstr){
		Message msg = new Message();
		msg.what = 5 ;
		msg.obj = jstr;
		wcdzz.mainHandler.sendMessage(msg);
	}	
	
	/**
	 * jstr must not be null. For example, {"type":4,...} passes the same object to SDKPay.
	 * Malformed JSON or a missing "type" leaves type at -1, so nothing runs, and types above 5
	 * fall through the switch.
	 */
	public static void _SetSDKInfo(String jstr){
		int type = -1;
		JSONObject jsonData = null;		
		if(jstr.equals("")){
			 // jstr is empty tips
			debugToastLog(closeToast,"jstr == null");
		}else{
			try{
				 jsonData = new JSONObject(jstr);
				 type = jsonData.getInt("type");
			}catch(Exception e){
				e.printStackTrace();
			}	
			if(type >= 0 && jsonData != null){
				switch(type){
				case 0:
					Login();
					break;
				case 1:
					Logout();
					break;
				case 2:
					SwitchLogin();
					break;
				case 3:
					SetGameInfo(jsonData);
					break;
				case 4:
					SDKPay(jsonData);
					break;
				case 5:
					SDKEixtGame();
					break;
				}
			}
		}
	} 
	
	
	/**
	 * Skipped while logged in. The outcome arrives through the LoginNotifier, and the log line
	 * runs right after posting, not after the login ends.
	 */
	public static void Login(){
		if(!isLogin)
		{
			m_2dAct.runOnUiThread(new Runnable(){
				public void run() {
					User.getInstance().login(m_2dAct);
				}});
		    debugToastLog(closeToast,"调用登陆结束啦");
		}
	}
	
	public static void Logout(){		
		m_2dAct.runOnUiThread(new Runnable(){
			public void run() {
			User.getInstance().logout(m_2dAct);
			}});
		debugToastLog(closeToast,"调用退出账号结束啦");
	}
	
	/**
	 * Unlike Logout, it calls logout on the caller's thread. Its result arrives through the
	 * LogoutNotifier as "Logout_Success".
	 */
	public static void SwitchLogin(){
		User.getInstance().logout(m_2dAct);
		debugToastLog(closeToast,"调用切换账号结束啦");
	}

	/**
	 * Needs RoleCreate, RoleName, RoleID, GameBalance, RoleCreateTime and RoleLevel; if any one is
	 * missing, it returns without calling the SDK. It passes true as the last argument only when
	 * RoleCreate is 1.
	 */
	public static void SetGameInfo(JSONObject jsonData){
		GameRoleInfo roleInfo = new GameRoleInfo();
	
		int type ;
		try {
			type = jsonData.getInt("RoleCreate");
			roleInfo.setGameRoleName(jsonData.getString("RoleName"));//rolename
			roleInfo.setGameRoleID(jsonData.getString("RoleID"));//roleid
			roleInfo.setGameBalance(jsonData.getString("GameBalance"));//gamebalance
			roleInfo.setRoleCreateTime(jsonData.getString("RoleCreateTime"));//rolectime
			roleInfo.setGameUserLevel(jsonData.getString("RoleLevel"));//rolelevel
			
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		// Every remaining role field is sent as the fixed string "1".
		roleInfo.setServerID("1");//sec.id
		roleInfo.setServerName("1");//sec.name
		roleInfo.setVipLevel("1");//vip
		roleInfo.setPartyName("1");
		roleInfo.setPartyId("1");
		roleInfo.setGameRoleGender("1");
		roleInfo.setGameRolePower("1");//combat
		roleInfo.setPartyRoleId("1");
		roleInfo.setPartyRoleName("1");
		roleInfo.setProfessionId("1");
		roleInfo.setProfession("1");
		roleInfo.setFriendlist("1");

		if(type == 1)
		{
			User.getInstance().setGameRoleInfo(m_2dAct, roleInfo, true);
		}
		else
		{
			User.getInstance().setGameRoleInfo(m_2dAct, roleInfo, false);
		}
		debugToastLog(closeToast,"调用上传数据结束啦");
	}
	
	/**
	 * Needs RoleName, RoleID, GameBalance, Count, Amount, GameOderid, goodID, ExtrasParams and
	 * RoleLevel; if any one is missing, it returns before paying. Count and Amount pass through
	 * getIntValue, so "6" becomes 6 and a non-numeric value becomes 0.
	 */
	public static void SDKPay(JSONObject jsonData){ //JSONObject Data
		GameRoleInfo roleInfo = new GameRoleInfo();	
		OrderInfo orderInfo = new OrderInfo();	
		try {
			roleInfo.setGameRoleName(jsonData.getString("RoleName")); //rolename
			roleInfo.setGameRoleID(jsonData.getString("RoleID"));//roleid
			roleInfo.setGameBalance(jsonData.getString("GameBalance"));//gamebalance
			int count = getIntValue(jsonData.getString("Count"));
			int Amount = getIntValue(jsonData.getString("Amount"));
			
			orderInfo.setCpOrderID(jsonData.getString("GameOderid"));  
			// When closeToast is true, the amount sent is always 1, whatever Amount holds.
			if(closeToast){
				orderInfo.setAmount(1);
			}else{
				orderInfo.setAmount(Amount);
			}
			orderInfo.setCount(count);
			orderInfo.setGoodsID(jsonData.getString("goodID"));
			orderInfo.setExtrasParams(jsonData.getString("ExtrasParams"));
			orderInfo.setGoodsName("钻石");
			roleInfo.setGameUserLevel(jsonData.getString("RoleLevel"));//rolelevel	
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The server, VIP and party fields are sent as the fixed string "1".
		roleInfo.setServerID("1");//sec.id
		roleInfo.setServerName("1");//sec.name
		roleInfo.setVipLevel("1");//vip
		roleInfo.setPartyName("1");
		Payment.getInstance().pay(m_2dAct, orderInfo, roleInfo);
		debugToastLog(closeToast, "调用支付结束啦");
	}
	
    /**
     * Looks the name up in this app's package; Resources.getIdentifier returns 0 when no resource
     * matches.
     */
    public int getResId(String name, String defType) {   
         return m_2dAct.getResources().getIdentifier(name, defType, m_2dAct.getPackageName());
    } 
    
    public static void SDKEixtGame(){

    	// When the platform shows its own exit dialog, the result comes back through the
    	// ExitNotifier. Otherwise a local dialog ends the process on confirm and just closes on
    	// cancel.
    	if (Platform.getInstance().isShowExitDialog()) {
    		Sdk.getInstance().exit(m_2dAct);
    	} else {
    		m_2dAct.runOnUiThread(new Runnable(){
    			public void run() {
    				new AlertDialog.Builder(m_2dAct).setTitle("退出").setMessage("是否退出游戏?")
    				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
    						System.exit(0);
    					}
    				}).setNegativeButton("取消", null).show();
    			}});
    	}
    	debugToastLog(closeToast,"调用退出游戏结束啦");

    }
	
	/**
	 * Registers every notifier inside one UI-thread runnable. The constructor calls this before
	 * InitQuickSDK, so callbacks are in place before any init or login result arrives.
	 */
	public void InitQuickCallback(){
		m_2dAct.runOnUiThread(new Runnable() {
			public void run() {
				Platform.getInstance().setInitNotifier(new InitNotifier() {
					@Override
					public void onSuccess() {
						debugToastLog(closeToast,"Init Success");
					}

					@Override
					public void onFailed(String message, String trace) {
						// A failed init is tried again after 3 seconds, until a login has succeeded.
						debugToastLog(closeToast,"Init failedmsg:" + message);
						wcdzz.mainHandler.postDelayed(new Runnable() {
							public void run() {
								InitQuickSDK();
							}
						}, 3000);
					}
				});

				Platform.getInstance().setLoginNotifier(new LoginNotifier() {
					@Override
					public void onSuccess(UserInfo userInfo) {
						// Set before the JSON is built, so the login state changes even if
						// building the payload fails.
						isLogin  = true;
						try{
							JSONObject joData = new JSONObject();
							joData.put("UID", userInfo.getUID());
							joData.put("Token", userInfo.getToken());
							joData.put("Name", userInfo.getUserName());
							joData.put("type", "Login_Success");
							// For example, this sends
							// {"UID":...,"Token":...,"Name":...,"type":"Login_Success"}.
							QuickUserSucess(joData.toString());
							debugToastLog(closeToast,"Login Success" + "UID:" + userInfo.getUID());
						}catch(Exception e){

						}
					}

					@Override
					public void onCancel() {
						debugToastLog(closeToast,"Login Cancel");
					}

					@Override
					public void onFailed(String message, String trace) {
						debugToastLog(closeToast,"Login Failed" + "msg:" + message);
					}
				});

				Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {

					@Override
					public void onSuccess() {
						try{
							isLogin  = false;
							JSONObject joData = new JSONObject();
							joData.put("type", "Logout_Success");
							QuickUserSucess(joData.toString());
						}catch(Exception e){

						}
						debugToastLog(closeToast,"Logout Success");
					}

					@Override
					public void onFailed(String message, String trace) {
						debugToastLog(closeToast,"Logout Failed" + "msg:" + message);
					}
				});

				Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
					@Override
					public void onSuccess(UserInfo userInfo) {
						isLogin  = true;
						try{
							JSONObject joData = new JSONObject();
							joData.put("UID", userInfo.getUID());
							joData.put("Token", userInfo.getToken());
							joData.put("Name", userInfo.getUserName());
							// Reports the same "Login_Success" type as a normal login, so the
							// receiver handles both alike.
							joData.put("type", "Login_Success");
							QuickUserSucess(joData.toString());
						}catch(Exception e){

						}
						debugToastLog(closeToast,"Switch Success" + "UID:" + userInfo.getUID());
					}

					@Override
					public void onCancel() {
						debugToastLog(closeToast,"Switch Cancel");
					}

					@Override
					public void onFailed(String message, String trace) {
						debugToastLog(closeToast,"Switch failed" + " msg:" + message);
					}
				});

				// Only success is reported to QuickUserSucess, with the platform order ID, the
				// game order ID and the extras passed back. Cancel and failure are only logged.
				Platform.getInstance().setPayNotifier(new PayNotifier() {
					@Override
					public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
						try{
							JSONObject joData = new JSONObject();
							joData.put("quickOderID", sdkOrderID);
							joData.put("cpOderID",  cpOrderID);
							joData.put("extrasParams", extrasParams);
							joData.put("type", "Pay_Success");
							QuickUserSucess(joData.toString());
						}catch(Exception e){

						}

					}

					@Override
					public void onCancel(String cpOrderID) {
						debugToastLog(closeToast,"Pay Cancel " );
					}

					@Override
					public void onFailed(String cpOrderID,String message, String trace) {
						// A failed payment while logged out starts a login, which Login skips when
						// isLogin is already true.
						if(!isLogin)
						{
							QuickSDKH.Login();
						}
						debugToastLog(closeToast,"Pay failed " + "msg: " + message);

					}
				});

				Platform.getInstance().setExitNotifier(new ExitNotifier() {
					@Override
					public void onSuccess() {
						// Finishes wcdzz.mActivity, not m_2dAct.
						wcdzz.mActivity.finish();
					}

					@Override
					public void onFailed(String message, String trace) {

					}
				});

			}
		});
	}
	/**
	 * Converts the channel type to text by string concatenation; for example, 3 becomes "3".
	 */
	public static String  ChannelTypeID(){
		return  "" + Extend.getInstance().getChannelType();
	}
	
	/**
	 * Reads the config twice, once for the log and once for the return value.
	 */
	public static  String getExtrasConfig(String key){
		debugToastLog(closeToast,Extend.getInstance().getExtrasConfig(key));
		 return Extend.getInstance().getExtrasConfig(key);
	}
	
	
	/**
	 * Receives every JSON result built by the notifiers; its body lives in native code.
	 */
	static native void QuickUserSucess(String jsonString);
      	
		
	/**
	 * This and the lifecycle methods below pass the matching event to Sdk along with the shared
	 * activity.
	 */
	protected void onStart() {
		Sdk.getInstance().onStart(m_2dAct);
	}

	protected void onRestart() {
		Sdk.getInstance().onRestart(m_2dAct);
	}

	protected void onPause() {
		Sdk.getInstance().onPause(m_2dAct);
	}

	protected void onResume() {
		Sdk.getInstance().onResume(m_2dAct);
	}

	protected void onStop() {
		Sdk.getInstance().onStop(m_2dAct);
	}

	/**
	 * After the SDK is told, it ends the process, so nothing runs after this method.
	 */
	protected void onDestroy() {
		Sdk.getInstance().onDestroy(m_2dAct);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	protected void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(m_2dAct,requestCode, resultCode, data);
	}

	/**
	 * Always logs at error level under "GameTag", and shows a toast only when b is true. Both run
	 * on the UI thread, so callers on any thread may use it.
	 */
	public static void debugToastLog(final Boolean b,final String msg) {
		m_2dAct.runOnUiThread(new Runnable() {
			public void run() {
				if (b) {
					Toast.makeText(m_2dAct, msg, Toast.LENGTH_LONG).show();
					Log.e("GameTag", msg);
				} else {
					Log.e("GameTag", msg);
				}
			}
		});
	}
}
