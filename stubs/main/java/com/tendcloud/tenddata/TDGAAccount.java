/*
 * Stand-in for the analytics SDK (com.tendcloud.tenddata), which no registry serves: it logs what
 * the game reports.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	private static final String TAG = "tenddata.TDGAAccount";
	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i(TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String accountName) {
		Log.i(TAG, accountId + " setAccountName " + accountName);
	}

	public void setLevel(int level) {
		Log.i(TAG, accountId + " setLevel " + level);
	}
}
