/*
 * Stand-in for the channel SDK (com.lzxiaomi, sign-in and billing), which no registry serves.
 * Platform holds the notifiers that the game sets; Sdk, User and Payment report through them.
 */
package com.lzxiaomi;

import android.util.Log;

import com.lzxiaomi.notifier.ExitNotifier;
import com.lzxiaomi.notifier.InitNotifier;
import com.lzxiaomi.notifier.LoginNotifier;
import com.lzxiaomi.notifier.LogoutNotifier;
import com.lzxiaomi.notifier.PayNotifier;
import com.lzxiaomi.notifier.SwitchAccountNotifier;

public class Platform {
	private static final Platform instance = new Platform();
	InitNotifier initNotifier;
	LoginNotifier loginNotifier;
	LogoutNotifier logoutNotifier;
	SwitchAccountNotifier switchAccountNotifier;
	PayNotifier payNotifier;
	ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return instance;
	}

	public void setIsLandScape(boolean isLandScape) {
		Log.i("lzxiaomi.Platform", "setIsLandScape " + isLandScape);
	}

	public void setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
	}

	public void setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
	}

	public void setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
	}

	public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
	}

	public void setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
	}

	public void setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
	}

	/** This channel has no exit dialog of its own. */
	public boolean isShowExitDialog() {
		return false;
	}
}
