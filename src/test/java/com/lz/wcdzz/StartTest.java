/*
 * Checks that launching from the manifest gives its GameApplication and the wcdzz launcher, with
 * the static activity, handler and channel wrapper set in onCreate and "Init Success" logged.
 */
package com.lz.wcdzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTestBase {
	@Test
	public void startsTheManifestsApplicationAndLauncherWithTheChannelInitialised() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		assertSame(controller.get(), wcdzz.mActivity);
		assertTrue(wcdzz.mainHandler != null && wcdzz.quicksdk != null);
		assertTrue(logs("GameTag").contains("Init Success"));
		assertEquals("xiaomi", ExcuseManagement.getPlantFormName());
		assertEquals("15", ExcuseManagement.getAccountPlantform());
	}
}
