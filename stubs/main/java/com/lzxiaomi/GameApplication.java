/*
 * Stand-in for the channel SDK (com.lzxiaomi, sign-in and billing), which no registry serves.
 * Its application class keeps the application, whose manifest meta-data Extend reads.
 */
package com.lzxiaomi;

import android.app.Application;
import android.util.Log;

public class GameApplication extends Application {
	static Application application;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		Log.i("lzxiaomi.Application", "onCreate " + getPackageName());
	}
}
