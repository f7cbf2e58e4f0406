/*
 * Stand-in for the Cocos2d-x engine's Lua bridge (org.cocos2dx.lib), which is not rebuilt here.
 * There is no Lua state: a call of a Lua global function is logged.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + "(" + value + ")");
	}
}
