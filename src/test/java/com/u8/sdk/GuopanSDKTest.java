/*
 * Exercises GuopanSDK through MainActivity, whose listener logs under the tag BzGame, so each
 * outcome is read back as the last log line. The LocalGPApi returned by GPApiFactory answers at
 * once and records the player info and payment it receives. Its setNext calls choose its next
 * answer. The tests cover init, login success and failure, logout and account switch, player info
 * upload, payment mapping and errors, and exit on back press.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.UserExtraData;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.LocalGPApi;
import com.lannotec.bzgame.guopan.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class GuopanSDKTest {

	private MainActivity activity;
	private GuopanSDK sdk;
	private LocalGPApi api;

	@Before
	public void start() {
		// Launching the activity already inits GuopanSDK with the asset config, so each test
		// starts with an inited SDK.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		sdk = GuopanSDK.getInstance();
		// The cast holds because GPApiFactory hands out the one LocalGPApi it creates.
		api = (LocalGPApi) GPApiFactory.getGPApi();
	}

	private static String lastLog() {
		// Throws if nothing has been logged under the tag.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BzGame");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void initIsReportedOnceTheApiIsThere() {
		// Clears the setup's logs so that the empty check below means something.
		ShadowLog.clear();
		sdk.initSDK(activity, new SDKParams(new Properties()));
		// Nothing is reported during initSDK itself, because the API callback waits in the main
		// looper.
		assertTrue(ShadowLog.getLogsForTag("BzGame").isEmpty());
		// Running the queued work delivers init success as code 1.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onResult 1: init success", lastLog());
	}

	@Test
	public void loginHandsTheAccountToTheListener() throws Exception {
		sdk.login();

		// The login data is the JSON after the "onLoginResult " prefix, and it must carry the
		// API's uin, token and account name.
		JSONObject data = new JSONObject(lastLog().substring("onLoginResult ".length()));
		assertEquals(api.getLoginUin(), data.getString("game_uin"));
		assertEquals(api.getLoginToken(), data.getString("token"));
		assertEquals(api.getAccountName(), data.getString("accountName"));
		assertTrue(sdk.isLogined());
	}

	@Test
	public void loginFailsOnErrorCodeOrWithoutNetwork() {
		// The next login answers error 1, which is reported as code 5 together with the
		// resultCode.
		api.setNextLoginResult(1);
		sdk.login();
		assertEquals("onResult 5: login failed.resultCode:1", lastLog());
		assertFalse(sdk.isLogined());

		// After a re-init with empty Properties, login reports code 5 with initErrCode:1.
		sdk.initSDK(activity, new SDKParams(new Properties()));
		sdk.login();
		assertEquals("onResult 5: login failed.initErrCode:1", lastLog());

		// Even while the SDK is not inited, having no active network gives code 0, so the network
		// is checked first.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		sdk.login();
		assertEquals("onResult 0: The network now is unavailable", lastLog());
	}

	@Test
	public void logoutAndSwitchLoginEndInOnLogout() {
		sdk.login();
		// logout on LocalGPApi calls the registered inner event observer, and the chain must end
		// in onLogout.
		sdk.logout();
		assertEquals("onLogout", lastLog());

		sdk.login();
		// Switching account must also end in onLogout.
		sdk.switchLogin();
		assertEquals("onLogout", lastLog());
	}

	@Test
	public void submitGameDataUploadsPlayerInfo() {
		// Each value differs from the others, so every field mapping is checked separately.
		UserExtraData data = new UserExtraData();
		data.setDataType(3);
		data.setRoleID("r1");
		data.setRoleName("hero");
		data.setRoleLevel("12");
		data.setServerID(7);
		data.setServerName("s7");
		data.setMoneyNum(50);
		sdk.submitGameData(data);

		GPSDKPlayerInfo info = api.playerInfo;
		assertEquals(3, info.mType);
		assertEquals("r1", info.mPlayerId);
		assertEquals("hero", info.mPlayerNickName);
		assertEquals("12", info.mGameLevel);
		// serverID 7 must arrive as the text "7".
		assertEquals("7", info.mServerId);
		assertEquals("s7", info.mServerName);
		assertEquals(50f, info.mBalance, 0f);
		// UserExtraData has no VIP field, so the VIP level is expected to be "0".
		assertEquals("0", info.mGameVipLevel);
	}

	/**
	 * Builds a request with the given order ID. The other fields are fixed, and ratio, vip and
	 * extension stay unset.
	 */
	private static PayParams payParams(String orderID) {
		PayParams params = new PayParams();
		params.setOrderID(orderID);
		params.setProductId("p1");
		params.setProductName("gems");
		params.setPrice(6);
		params.setBuyNum(2);
		params.setRoleId("r1");
		params.setRoleName("hero");
		params.setServerId("7");
		return params;
	}

	@Test
	public void payPaidHoldsThePayment() {
		sdk.login();
		// An answer of 0 makes the payment succeed, which is reported as code 10.
		api.setNextPayResult(0);
		sdk.pay(payParams("20261212000000000000001"));

		assertEquals("onResult 10: 支付成功", lastLog());
		GPSDKGamePayment payment = api.payment;
		assertEquals("20261212000000000000001", payment.mSerialNumber);
		assertEquals("p1", payment.mItemId);
		assertEquals("gems", payment.mItemName);
		assertEquals(6f, payment.mItemPrice, 0f);
		assertEquals(2, payment.mItemCount);
		assertEquals("r1", payment.mPlayerId);
		assertEquals("hero", payment.mPlayerNickName);
		assertEquals("7", payment.mServerId);
		// The payment carries the current activity itself.
		assertSame(activity, payment.mCurrentActivity);
	}

	@Test
	public void payErrors() {
		// Paying before login is refused with code 2.
		sdk.pay(payParams("20261212000000000000001"));
		assertEquals("onResult 2: The sdk is not logined.", lastLog());

		sdk.login();
		// Cleared so that the assert below shows buy was never reached.
		api.payment = null;
		// A 13-digit order ID, against the 23 digits of the good one, is rejected with a toast
		// that needs the main looper to run.
		sdk.pay(payParams("2026121200001"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("订单号异常,请稍候重试", ShadowToast.getTextOfLatestToast());
		assertNull(api.payment);

		// The default answer of 1000 counts as a failure, reported as code 11.
		sdk.pay(payParams("20261212000000000000001"));
		assertEquals("onResult 11: pay fail. code:1000", lastLog());
		// An answer of 4 counts as a cancel, reported as code 33.
		api.setNextPayResult(4);
		sdk.pay(payParams("20261212000000000000001"));
		assertEquals("onResult 33: pay cancel. code:4", lastLog());
	}

	@Test
	public void backPressedExitsToHome() {
		// Allows every permission but turns any System.exit into a SecurityException that the test
		// can catch.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.onBackPressed();
			fail("no exit");
		} catch (SecurityException e) {
			// With the default exit answer, the first back press exits with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// Before exiting, a home intent was started.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		// With an exit answer of 0, no home intent is started, and because the test keeps running,
		// no exit happened either.
		api.setNextExitResult(0);
		activity.onBackPressed();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
