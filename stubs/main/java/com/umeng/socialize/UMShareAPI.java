/*
 * Stand-in for the share SDK (com.umeng.socialize), which no registry serves.
 */
package com.umeng.socialize;

import android.content.Context;
import android.util.Log;

public class UMShareAPI {
	private static UMShareAPI instance;

	public static UMShareAPI get(Context context) {
		Log.i("umeng.UMShareAPI", "get " + context.getPackageName());
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}
}
