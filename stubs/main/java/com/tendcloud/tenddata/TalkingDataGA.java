/*
 * Stand-in for the analytics SDK (com.tendcloud.tenddata), which no registry serves: it logs what
 * the game reports.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
	public static void onEvent(String eventId, Map<String, ?> map) {
		Log.i("tenddata.TalkingDataGA", "onEvent " + eventId + " " + map);
	}
}
