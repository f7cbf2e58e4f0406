package com.lzxiaomi;

import android.app.Activity;
import android.util.Log;

import com.lzxiaomi.entity.GameRoleInfo;
import com.lzxiaomi.entity.OrderInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Answers of the channel that its stand-in never gives; only tests set them, through @Config. */
public class ChannelAnswers {
	/** Billing that answers every order paid. */
	@Implements(Payment.class)
	public static class Paid {
		@Implementation
		protected void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
			Platform.getInstance().payNotifier.onSuccess("sdk-" + orderInfo.getCpOrderID(),
					orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}
	}

	/** A channel whose init always fails, as with no network. */
	@Implements(Sdk.class)
	public static class InitFails {
		@Implementation
		protected void init(Activity activity, String productCode, String productKey) {
			Log.i("lzxiaomi.Sdk", "init");
			Platform.getInstance().initNotifier.onFailed("no network", "");
		}
	}

	/** A channel that shows its own exit dialog, which the player confirms. */
	@Implements(Platform.class)
	public static class OwnExitDialog {
		@Implementation
		protected boolean isShowExitDialog() {
			return true;
		}
	}
}
