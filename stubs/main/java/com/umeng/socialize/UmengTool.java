/*
 * Stand-in for the share SDK (com.umeng.socialize), which no registry serves.
 * Its checks of the Sina and WeChat set-up are logged.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

public class UmengTool {
	public static void checkSina(Activity activity) {
		Log.i("umeng.UmengTool", "checkSina " + activity.getPackageName());
	}

	public static void checkWx(Activity activity) {
		Log.i("umeng.UmengTool", "checkWx " + activity.getPackageName());
	}
}
