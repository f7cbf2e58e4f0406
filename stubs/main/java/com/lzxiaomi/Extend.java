/*
 * Stand-in for the channel SDK (com.lzxiaomi, sign-in and billing), which no registry serves.
 * Extend reads the channel's config from the app's manifest meta-data.
 */
package com.lzxiaomi;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class Extend {
	private static final String TAG = "lzxiaomi.Extend";
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	/** "" when the manifest has no such meta-data. */
	public String getExtrasConfig(String key) {
		Object value = metaData().get(key);
		Log.i(TAG, "getExtrasConfig " + key + " = " + value);
		return value == null ? "" : value.toString();
	}

	/** 0 when the manifest has no channel_type meta-data. */
	public int getChannelType() {
		int type = metaData().getInt("channel_type");
		Log.i(TAG, "getChannelType = " + type);
		return type;
	}

	private Bundle metaData() {
		try {
			Bundle metaData = GameApplication.application.getPackageManager().getApplicationInfo(
					GameApplication.application.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? Bundle.EMPTY : metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return Bundle.EMPTY;
		}
	}
}
