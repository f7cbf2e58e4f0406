/*
 * Stand-in for the analytics SDK (com.tendcloud.tenddata), which no registry serves: it logs what
 * the game reports.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
	private static final String TAG = "tenddata.TDGAItem";

	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		Log.i(TAG, "onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		Log.i(TAG, "onUse " + item + " " + itemNumber);
	}
}
