/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which is not rebuilt here.
 * It has no GL surface and no native library: runOnGLThread queues the work on the main looper,
 * where the engine's next frame would have run it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;
	private final Handler glHandler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public void runOnGLThread(Runnable runnable) {
		glHandler.post(runnable);
	}
}
