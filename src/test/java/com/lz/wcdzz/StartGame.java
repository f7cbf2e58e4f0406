package com.lz.wcdzz;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the game under Robolectric, with the Lua scripts' part played by hand. Not a test of
 * its own (the default test run leaves it out); run it with: mvn test -Dtest=StartGame
 */
public class StartGame extends GameTestBase {
	public StartGame() {
		ShadowLog.stream = System.out;
	}

	@Test
	public void play() {
		QuickSDKH.SetSDKInfo("{\"type\":0}");
		idle();
		System.out.println("getPlantFormName: " + ExcuseManagement.getPlantFormName());
		ExcuseManagement.doLuaFunction("onPlantForm", ExcuseManagement.getPlantFormName());
		idle();
	}
}
