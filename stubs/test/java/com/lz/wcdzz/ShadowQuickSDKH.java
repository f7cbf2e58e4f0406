/*
 * Stand-in for the game's native library, which holds QuickSDKH.QuickUserSucess: a Robolectric
 * shadow of that one method, which logs the JSON that the native side receives.
 */
package com.lz.wcdzz;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(QuickSDKH.class)
public class ShadowQuickSDKH {
	@Implementation
	protected static void QuickUserSucess(String jsonString) {
		Log.i("QuickUserSucess", jsonString);
	}
}
