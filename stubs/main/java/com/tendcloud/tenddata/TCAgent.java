/*
 * Stand-in for the analytics SDK (com.tendcloud.tenddata), which no registry serves: it logs what
 * the game reports.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
	private static final String TAG = "tenddata.TCAgent";

	public static void onPageStart(Context context, String pageName) {
		Log.i(TAG, "onPageStart " + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		Log.i(TAG, "onPageEnd " + pageName);
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, ?> map) {
		Log.i(TAG, "onEvent " + eventId + " " + label + " " + map);
	}
}
