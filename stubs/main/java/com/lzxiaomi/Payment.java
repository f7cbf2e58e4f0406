/*
 * Stand-in for the channel SDK (com.lzxiaomi, sign-in and billing), which no registry serves.
 * Payment is billing: no order is ever paid, each one answers PayNotifier.onFailed.
 */
package com.lzxiaomi;

import android.app.Activity;
import android.util.Log;

import com.lzxiaomi.entity.GameRoleInfo;
import com.lzxiaomi.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.i("lzxiaomi.Payment", "pay " + orderInfo + " role " + roleInfo);
		Platform.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "");
	}
}
