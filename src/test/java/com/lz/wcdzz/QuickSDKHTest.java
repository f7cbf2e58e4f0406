/*
 * Drives QuickSDKH the way Lua does, with JSON whose "type" picks the action (0 login, 1 logout, 2
 * switch account, 3 role, 4 pay, 5 exit). After each message it idles the main looper and reads
 * what reached the channel SDK classes under their log tags, and the JSON lines logged under
 * QuickUserSucess. Tests marked @Config swap one SDK behaviour for a ChannelAnswers one: a failed
 * init, a paid order or the channel's own exit dialog. GameTestBase clears the static login flag
 * before each test, so every test starts logged out.
 */
package com.lz.wcdzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.lzxiaomi.ChannelAnswers;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuickSDKHTest extends GameTestBase {
	/**
	 * A JSON fragment without braces, shared by the role and order messages.
	 */
	static final String ROLE = "\"RoleName\":\"hero\",\"RoleID\":\"7\",\"GameBalance\":\"100\",\"RoleLevel\":\"3\"";
	static final String ORDER = "{\"type\":4,\"GameOderid\":\"cp-1\",\"Amount\":\"6\",\"Count\":\"60\","
			+ "\"goodID\":\"gem60\",\"ExtrasParams\":\"x\"," + ROLE + "}";

	/**
	 * idle() lets the work that SetSDKInfo posted to the main looper run before any check.
	 */
	static void send(String json) {
		QuickSDKH.SetSDKInfo(json);
		idle();
	}

	static String lastNative() throws Exception {
		List<String> sent = logs("QuickUserSucess");
		// Gives the type of the latest QuickUserSucess line, such as Login_Success or
		// Logout_Success.
		return new JSONObject(sent.get(sent.size() - 1)).getString("type");
	}

	@Test
	public void loginSendsTheGuestAccountToNativeAndIsNotRepeatedWhileLoggedIn() throws Exception {
		send("{\"type\":0}");
		// The second login is dropped while the session is open, so the SDK sees only one login.
		send("{\"type\":0}");
		assertEquals(Arrays.asList("login"), logs("lzxiaomi.User"));
		JSONObject login = new JSONObject(logs("QuickUserSucess").get(0));
		assertEquals("Login_Success", login.getString("type"));
		// The account name is the SDK's guest name, "guest_" plus the UID.
		assertEquals("guest_" + login.getString("UID"), login.getString("Name"));
		assertFalse(login.getString("Token").isEmpty());
	}

	@Test
	@Config(shadows = ChannelAnswers.InitFails.class)
	public void aFailedInitIsTriedAgainAfterAPause() {
		// Setup made the first init; idling 3 s of main-looper time runs the retry queued after
		// the failure, so a retry delay longer than 3 s would fail here.
		assertEquals(1, Collections.frequency(logs("lzxiaomi.Sdk"), "init"));
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(2, Collections.frequency(logs("lzxiaomi.Sdk"), "init"));
	}

	@Test
	public void logoutTellsNativeAndLetsTheNextLoginThrough() throws Exception {
		send("{\"type\":0}");
		// Logout clears the session, so the next type 0 reaches the SDK again.
		send("{\"type\":1}");
		assertEquals("Logout_Success", lastNative());
		send("{\"type\":0}");
		assertEquals(Arrays.asList("login", "logout", "login"), logs("lzxiaomi.User"));
		assertEquals("Login_Success", lastNative());
	}

	@Test
	public void switchAccountLogsOutOfTheSdk() throws Exception {
		send("{\"type\":0}");
		// Type 2 logs out of the SDK and reports Logout_Success, not a new login.
		send("{\"type\":2}");
		assertEquals(Arrays.asList("login", "logout"), logs("lzxiaomi.User"));
		assertEquals("Logout_Success", lastNative());
	}

	@Test
	public void roleIsUploadedAsNewOrUpdatedAndNotWithAKeyMissing() {
		String role = ROLE + ",\"RoleCreateTime\":\"1700000000\"}";
		send("{\"type\":3,\"RoleCreate\":1," + role);
		send("{\"type\":3,\"RoleCreate\":0," + role);
		// This message lacks RoleID and the other keys, so nothing is uploaded and only the first
		// two calls are logged.
		send("{\"type\":3,\"RoleCreate\":1,\"RoleName\":\"hero\"}");
		// Fields not in the JSON, ServerID through Friendlist, are all sent as "1"; the
		// LinkedHashMap in GameRoleInfo keeps the setter order in the log line.
		String fields = "{GameRoleName=hero, GameRoleID=7, GameBalance=100, RoleCreateTime=1700000000, GameUserLevel=3, "
				+ "ServerID=1, ServerName=1, VipLevel=1, PartyName=1, PartyId=1, GameRoleGender=1, GameRolePower=1, "
				+ "PartyRoleId=1, PartyRoleName=1, ProfessionId=1, Profession=1, Friendlist=1}";
		assertEquals(Arrays.asList("new role " + fields, "update role " + fields), logs("lzxiaomi.User"));
	}

	@Test
	public void unpaidOrderIsLoggedAndStartsALoginOnlyWithoutASession() {
		send(ORDER);
		// The goods name and the server and party fields do not come from the JSON, and the role
		// sent with an order carries eight fields, fewer than a role upload.
		assertEquals(Arrays.asList("pay {CpOrderID=cp-1, Amount=6, Count=60, GoodsID=gem60, ExtrasParams=x, GoodsName=钻石}"
				+ " role {GameRoleName=hero, GameRoleID=7, GameBalance=100, GameUserLevel=3, ServerID=1, ServerName=1,"
				+ " VipLevel=1, PartyName=1}"), logs("lzxiaomi.Payment"));
		// The Payment class shown answers every order "unpaid", and QuickSDKH logs that failure
		// under GameTag.
		assertTrue(logs("GameTag").contains("Pay failed msg: unpaid"));
		// With no session the failed order starts a login; the second order, sent once logged in,
		// starts no other.
		assertEquals(Arrays.asList("login"), logs("lzxiaomi.User"));
		send(ORDER);
		assertEquals(2, logs("lzxiaomi.Payment").size());
		assertEquals(Arrays.asList("login"), logs("lzxiaomi.User"));
	}

	@Test
	@Config(shadows = ChannelAnswers.Paid.class)
	public void paidOrderReachesNativeAsPaySuccess() throws Exception {
		send(ORDER);
		JSONObject paid = new JSONObject(logs("QuickUserSucess").get(0));
		assertEquals("Pay_Success", paid.getString("type"));
		assertEquals("sdk-cp-1", paid.getString("quickOderID"));
		assertEquals("cp-1", paid.getString("cpOderID"));
		assertEquals("x", paid.getString("extrasParams"));
	}

	@Test
	public void exitWithoutTheChannelsDialogAsksWithTheLocalOne() {
		// isShowExitDialog gives false here, so QuickSDKH shows its own dialog and the activity
		// stays open until the player answers.
		send("{\"type\":5}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage());
		assertFalse(controller.get().isFinishing());
	}

	@Test
	@Config(shadows = ChannelAnswers.OwnExitDialog.class)
	public void exitThroughTheChannelsDialogFinishesTheActivity() {
		// With the channel's own dialog the activity finishes at once and no local dialog appears.
		send("{\"type\":5}");
		assertTrue(controller.get().isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void channelConfigComesFromTheManifestAndIsEmptyForAnUnknownKey() {
		// Both values come from the test manifest's meta-data; a key that is not there gives ""
		// rather than null.
		assertEquals("15", QuickSDKH.ChannelTypeID());
		assertEquals("xiaomi", QuickSDKH.getExtrasConfig("plantform_name"));
		assertEquals("", QuickSDKH.getExtrasConfig("no_such_key"));
	}

	@Test
	public void getResIdFindsOnlyTheAppsOwnResources() {
		assertEquals(R.string.app_name, wcdzz.quicksdk.getResId("app_name", "string"));
		// A name that is not among the app's resources gives 0.
		assertEquals(0, wcdzz.quicksdk.getResId("no_such_name", "string"));
	}

	@Test
	public void lifecycleReachesTheSdk() {
		// Clearing the log drops the calls made during setup, so the list starts at onPause.
		ShadowLog.clear();
		controller.pause().stop().restart().resume().newIntent(new Intent("again"));
		Activity activity = controller.get();
		Intent pick = new Intent("pick");
		activity.startActivityForResult(pick, 9);
		// receiveResult delivers request code 9 with RESULT_OK, which is -1, and no data, matching
		// the last SDK line.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
		List<String> sdk = logs("lzxiaomi.Sdk");
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume"), sdk.subList(0, 5));
		// The sixth line carries the new intent's toString.
		assertTrue(sdk.get(5).startsWith("onNewIntent Intent { act=again"));
		assertEquals("onActivityResult 9 -1 null", sdk.get(sdk.size() - 1));
	}

	@Test
	public void emptyOrBadJsonDispatchesNothing() {
		ShadowLog.clear();
		send("");
		// An empty string is logged as "jstr == null" and goes no further.
		assertEquals(Arrays.asList("jstr == null"), logs("GameTag"));
		send("not json");
		send("{\"type\":\"login\"}");
		send("{}");
		// Bad JSON, a type that is not a number and a missing type add no GameTag line and reach
		// neither User nor Sdk.
		assertEquals(Arrays.asList("jstr == null"), logs("GameTag"));
		assertTrue(logs("lzxiaomi.User").isEmpty() && logs("lzxiaomi.Sdk").isEmpty());
	}
}
