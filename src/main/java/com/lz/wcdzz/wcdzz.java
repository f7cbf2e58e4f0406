package com.lz.wcdzz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's activity. Lua reaches Java through the static methods of ExcuseManagement and
 * QuickSDKH; the work that must run on the main thread comes back here through mainHandler.
 */
public class wcdzz extends Cocos2dxActivity {
	public static wcdzz mActivity = null;
	public static Handler mainHandler = null;
	public static QuickSDKH quicksdk = null;
	public static String plantform = "";
	public static String account_plantform = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mainHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					ExcuseManagement.doBeginLocationInfo();
					break;
				case 2:
					ExcuseManagement.doCopyWordToPasteboard((String) msg.obj);
					break;
				case 3:
					ExcuseManagement.doBeginShar((String) msg.obj);
					break;
				case 4:
					ExcuseManagement.New_Begin_Start_Share((String) msg.obj);
					break;
				case 5:
					QuickSDKH._SetSDKInfo((String) msg.obj);
					break;
				}
			}
		};
		quicksdk = new QuickSDKH(this);
		plantform = QuickSDKH.getExtrasConfig("plantform_name");
		account_plantform = QuickSDKH.ChannelTypeID();
	}

	@Override
	protected void onStart() {
		super.onStart();
		quicksdk.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		quicksdk.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		quicksdk.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		quicksdk.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		quicksdk.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		quicksdk.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		quicksdk.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		quicksdk.onActivityResult(requestCode, resultCode, data);
	}

	/** Calls the Lua global function fname with fvars, through the engine's Lua bridge. */
	public void callLuaFunction(String fname, String fvars) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(fname, fvars);
	}

	/** Tells the Lua side that a share to platform succeeded. */
	public void onshareGameSuccess(String platform) {
		ExcuseManagement.doLuaFunction("onshareGameSuccess", platform);
	}
}
