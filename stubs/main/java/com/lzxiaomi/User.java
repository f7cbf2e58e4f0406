/*
 * Stand-in for the channel SDK (com.lzxiaomi, sign-in and billing), which no registry serves.
 * User signs in one guest account per run, with a new token each time, and signs out at once.
 */
package com.lzxiaomi;

import android.app.Activity;
import android.util.Log;

import com.lzxiaomi.entity.GameRoleInfo;
import com.lzxiaomi.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final String TAG = "lzxiaomi.User";
	private static final User instance = new User();
	private final String guestID = UUID.randomUUID().toString().substring(0, 8);

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		Log.i(TAG, "login");
		Platform.getInstance().loginNotifier.onSuccess(
				new UserInfo(guestID, UUID.randomUUID().toString(), "guest_" + guestID));
	}

	public void logout(Activity activity) {
		Log.i(TAG, "logout");
		Platform.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
		Log.i(TAG, (isCreateRole ? "new role " : "update role ") + roleInfo);
	}
}
