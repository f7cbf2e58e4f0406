/*
 * Checks ExcuseManagement's static bridge methods on a launched game. Each test calls one method
 * as Lua would, runs the main looper with idle() where the work is posted there, and then compares
 * what reached Android (intents, clipboard, toasts, location listeners) or the lines that library
 * classes wrote under their log tags. The helpers share and shared build a share request and the
 * ShareAction log line expected for it. Static state such as city_str is reset where an earlier
 * test could have left it.
 */
package com.lz.wcdzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ExcuseManagementTest extends GameTestBase {
	/**
	 * Title and text each hold a part before and after "--------", so the test can see which part
	 * each share field takes; remove is the @-joined list of platforms to drop and type is the
	 * Share_Type.
	 */
	static String share(String remove, int type) {
		return "{\"Share_Title\":\"Title--------sub\",\"Share_WebDownUrl\":\"http://example.com/d\",\"Share_VidoUrl\":\"\","
				+ "\"Share_Text\":\"desc--------text\",\"Share_Icon\":\"http://example.com/i.png\","
				+ "\"Remove_Share_Name\":\"" + remove + "\",\"Share_Type\":" + type + "}";
	}

	/**
	 * For a request built by share, text is the part of Share_Text after "--------", description
	 * is the part before it, and title is the part of Share_Title before it.
	 */
	static String shared(String platforms) {
		return "open [" + platforms + "] text=text media={url=http://example.com/d, title=Title, description=desc,"
				+ " thumb=http://example.com/i.png}";
	}

	@Test
	public void doLuaFunctionCallsLuaOnTheGlThreadWithEachCallsOwnPair() {
		ExcuseManagement.doLuaFunction("first", "1");
		ExcuseManagement.doLuaFunction("second", "2");
		// Nothing is logged before idle(), so doLuaFunction only posts the call; after idle both
		// calls run in order, and "first(1)" shows the second call did not overwrite the first
		// one's name or argument.
		assertTrue(logs("Cocos2dxLuaJavaBridge").isEmpty());
		idle();
		assertEquals(Arrays.asList("first(1)", "second(2)"), logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void openWebUrlInBrowserStartsAViewIntent() {
		ExcuseManagement.openWebUrlInBrowser("http://example.com/news");
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://example.com/news"), started.getData());
	}

	@Test
	public void exitApplicationFinishesTheActivity() {
		ExcuseManagement.exitApplication();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void javaEnOrDecryptionStringXorsEachCharButQuestionMarkAndUndoesItself() {
		// '?' stays in place while 'A' and '~' turn into each other, so the function undoes
		// itself, which the second assertion checks on a whole string.
		assertEquals("~?A", ExcuseManagement.javaEnOrDecryptionString("A?~"));
		assertEquals("wcdzz?1", ExcuseManagement.javaEnOrDecryptionString(ExcuseManagement.javaEnOrDecryptionString("wcdzz?1")));
	}

	@Test
	public void getAndroidIDJoinsTheIdsAndCutsALongOneTo20Chars() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setDeviceId("86");
		shadowOf(telephony).setSimSerialNumber("89");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
		// Four parts are joined: device ID, SIM serial, ANDROID_ID and a fourth that is unset here
		// and prints as "null"; "86"+"89"+"a1"+"null" is 10 chars, under the limit.
		assertEquals("8689a1null", ExcuseManagement.getAndroidID());
		shadowOf(telephony).setDeviceId("860012345678901");
		// With a 15-digit device ID the join is 15+2+2+4 = 23 chars, and the first 20 keep only
		// the "n" of "null".
		assertEquals("86001234567890189a1n", ExcuseManagement.getAndroidID());
	}

	@Test
	public void pageViewsReachAnalytics() {
		ExcuseManagement.beginLogPageView("shop");
		ExcuseManagement.endLogPageView("shop");
		assertEquals(Arrays.asList("onPageStart shop", "onPageEnd shop"), logs("tenddata.TCAgent"));
	}

	@Test
	public void userEventLogSendsTheEventWithItsKeyAndValueToBothAnalytics() {
		// The message splits on "|||||" into event, key and value; TCAgent also gets the key as
		// its label, while TalkingDataGA gets only the event and the one-entry map.
		ExcuseManagement.userEventLog("buy|||||item|||||sword");
		assertEquals(Arrays.asList("onEvent buy item {item=sword}"), logs("tenddata.TCAgent"));
		assertEquals(Arrays.asList("onEvent buy {item=sword}"), logs("tenddata.TalkingDataGA"));
	}

	@Test
	public void setTDUserDataSetsTheAccountAndALevelThatIsNoNumberAs0() {
		ExcuseManagement.setTDUserData("acc======hero======12");
		// "high" is no number, so the level is logged as 0.
		ExcuseManagement.setTDUserData("acc2======hero2======high");
		// With only two "======" parts this call logs nothing under the tag, not even setAccount,
		// as the expected list shows.
		ExcuseManagement.setTDUserData("acc3======hero3");
		assertEquals(Arrays.asList("setAccount acc", "acc setAccountName hero", "acc setLevel 12",
				"setAccount acc2", "acc2 setAccountName hero2", "acc2 setLevel 0"), logs("tenddata.TDGAAccount"));
	}

	@Test
	public void setTDTaskDataBeginsCompletesOrFailsByType() {
		// The second part picks the step: 1 begins the mission, 2 completes it, and 3 fails it
		// with the third part as the reason.
		ExcuseManagement.setTDTaskData("m1======1======none");
		ExcuseManagement.setTDTaskData("m1======2======none");
		ExcuseManagement.setTDTaskData("m2======3======timeout");
		assertEquals(Arrays.asList("onBegin m1", "onCompleted m1", "onFailed m2 timeout"), logs("tenddata.TDGAMission"));
	}

	@Test
	public void setTDRechargeReportsTheRequestThenItsSuccess() {
		// "6" and "60" reach the request as the doubles 6.0 and 60.0 with the currency RMB, and
		// the request is followed by its success for the same order ID.
		ExcuseManagement.setTDRecharge("o1======6======60");
		assertEquals(Arrays.asList("onChargeRequest o1 xiaomi 6.0 RMB 60.0 xiaomi", "onChargeSuccess o1"),
				logs("tenddata.TDGAVirtualCurrency"));
	}

	@Test
	public void setTDItemRecordsAPurchaseForType1ElseAUse() {
		// The parts are name, count, type and price: here type 1 records a purchase of 2 at 9.5;
		// in the next call the type is 2, not 1, so a count of 1 is logged as a use and no price
		// is read.
		ExcuseManagement.setTDItem("gem======2======1======9.5");
		ExcuseManagement.setTDItem("gem======1======2");
		assertEquals(Arrays.asList("onPurchase gem 2 9.5", "onUse gem 1"), logs("tenddata.TDGAItem"));
	}

	@Test
	public void copyWordToPasteboardPutsTheTextOnTheClipboard() {
		ExcuseManagement.copyWordToPasteboard("invite-42");
		// The clipboard is read only after idle(), because the copy runs from the main looper.
		idle();
		ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
		assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void beginLocationInfoPrefersTheNetworkFixAndAsksTheGeocoderForTheCity() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		HttpServer geocoder = GeocoderServer.start();
		try {
			// city_str is static and survives earlier tests; clearing it keeps an old city from
			// ending the wait below at once.
			ExcuseManagement.city_str = null;
			ExcuseManagement.beginLocationInfo();
			idle();
			// Both providers are on, yet only the network provider gets a listener.
			assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
			assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
			Location fix = new Location(LocationManager.NETWORK_PROVIDER);
			fix.setLatitude(30.5);
			fix.setLongitude(114.25);
			// The fix goes to that listener; getLocationJD then gives the longitude and
			// getLocationWD the latitude.
			locations.simulateLocation(fix);
			idle();
			assertEquals("114.25", ExcuseManagement.getLocationJD());
			assertEquals("30.5", ExcuseManagement.getLocationWD());
			// The city comes later than the fix, from the geocoder server started above, so the
			// loop waits for it up to 100 × 100 ms = 10 s.
			for (int i = 0; i < 100 && ExcuseManagement.getLocationCity().isEmpty(); i++) {
				Thread.sleep(100);
			}
			assertEquals("位置 30.5,114.25", ExcuseManagement.getLocationCity());
		} finally {
			// Stopping the server in finally frees it even when an assertion fails.
			geocoder.stop(0);
		}
	}

	@Test
	public void beginLocationInfoWithNoProviderShowsAToastAndAsksNothing() {
		ShadowLocationManager locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		ExcuseManagement.beginLocationInfo();
		idle();
		// With neither provider on, the player gets a toast and no listener is registered.
		assertEquals("无法获取位置信息", ShadowToast.getTextOfLatestToast());
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void New_beginSharOffersTheShareAndTellsLuaOfItsSuccess() {
		// With no platform removed and type 0, all five platforms are offered.
		ExcuseManagement.New_beginShar(share("", 0));
		idle();
		assertEquals(Arrays.asList(shared("QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA")), logs("umeng.ShareAction"));
		// The share answers for QQ, which shows as a toast and goes back to Lua as
		// onshareGameSuccess(QQ).
		assertEquals("QQ 分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("onshareGameSuccess(QQ)"), logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void New_beginSharLeavesOutRemovedPlatformsAndSinaOnMeizuAndOffersNothingForOtherTypes() {
		// "QQ@WEIXIN" drops both platforms, leaving QZONE, WEIXIN_CIRCLE and SINA.
		ExcuseManagement.New_beginShar(share("QQ@WEIXIN", 0));
		idle();
		// The change reaches the next share only because the share rereads the manifest meta-data;
		// wcdzz.plantform, read in onCreate, still holds xiaomi. With meizu, SINA is left out.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.lz.wcdzz")
				.applicationInfo.metaData.putString("plantform_name", "meizu");
		ExcuseManagement.New_beginShar(share("", 0));
		idle();
		// Type 1 offers nothing, so the log ends up with just two lines.
		ExcuseManagement.New_beginShar(share("", 1));
		idle();
		assertEquals(Arrays.asList(shared("QZONE, WEIXIN_CIRCLE, SINA"), shared("QQ, QZONE, WEIXIN, WEIXIN_CIRCLE")),
				logs("umeng.ShareAction"));
	}

	@Test
	public void beginSharGoesThroughMessage3ToDoBeginShar() {
		ExcuseManagement.beginShar("invite");
		// Before idle() the request waits as message 3 on wcdzz.mainHandler, whose case 3 calls
		// doBeginShar.
		assertTrue(wcdzz.mainHandler.hasMessages(3));
		idle();
		assertEquals(Arrays.asList("invite"), logs("beginShar"));
		// doBeginShar logs the text but opens no ShareAction.
		assertTrue(logs("umeng.ShareAction").isEmpty());
	}
}
