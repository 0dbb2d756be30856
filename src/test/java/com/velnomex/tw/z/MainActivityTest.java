package com.velnomex.tw.z;

import static com.velnomex.tw.z.TestSupport.logged;
import static com.velnomex.tw.z.TestSupport.startServer;
import static com.velnomex.tw.z.TestSupport.view;
import static com.velnomex.tw.z.TestSupport.waitFor;
import static com.velnomex.tw.z.TestSupport.windows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.solvemex.gamesdk.DepositsActivity;
import com.solvemex.gamesdk.ExitActivity;
import com.solvemex.gamesdk.LoginProActivity;
import com.solvemex.gamesdk.floatads.FloatAdsView;
import com.solvemex.gamesdk.floats.FloatManager;
import com.solvemex.gamesdk.manager.UserManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * UpdatePlayerInfo and CreateRole both take this JSON; its zoneId, roleId and roleName come
	 * back as serverid, roleid and rolename in the common request parameters.
	 */
	private static final String PLAYER = "{\"zoneId\":\"s3\",\"zoneName\":\"Server 3\",\"roleId\":\"r9\",\"roleName\":\"Hero\"}";
	private MainActivity game;

	@Before
	public void setUp() {
		startServer();
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		FloatManager.onDestroy();
	}

	@Test
	public void startReadsPayChangeAndStartsAppsFlyerInTwd() {
		assertTrue(logged("Game", "PayChange:google"));
		assertTrue(logged("AppsFlyer", "startTracking"));
		assertTrue(logged("AppsFlyer", "setCurrencyCode TWD"));
	}

	@Test
	public void loginSendsTheUserToUnityAndStartsTheFloatLayer() {
		game.Login();
		Intent login = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginProActivity.class.getName(), login.getComponent().getClassName());
		view(Robolectric.buildActivity(LoginProActivity.class, login).setup().get(), "btn_to_quick_login").performClick();
		waitFor(() -> logged("Unity", "SDKListener.OnLogin(r=sstw&userid="));
		assertTrue(logged("AppsFlyer", "setCustomerUserId"));
		// windows() lists the views held by the shadow WindowManager, so both the float ad and the
		// button labelled "7725" must have been added as windows.
		assertTrue(windows(game).stream().anyMatch(v -> v instanceof FloatAdsView));
		assertTrue(windows(game).stream().anyMatch(v -> v instanceof Button && "7725".equals(((Button) v).getText().toString())));
	}

	@Test
	public void playerInfoGoesWithTheNextRequests() {
		game.UpdatePlayerInfo(PLAYER);
		Map<String, Object> common = UserManager.addCommon(game);
		assertEquals("s3", common.get("serverid"));
		assertEquals("r9", common.get("roleid"));
		assertEquals("Hero", common.get("rolename"));
	}

	@Test
	public void createRoleSendsRegistrationAndTutorialEvents() {
		game.CreateRole(PLAYER);
		assertTrue(logged("AppsFlyer", "trackEvent af_complete_registration {roleId=r9, roleName=Hero, uid=null, zoneId=s3, zoneName=Server 3}"));
		assertTrue(logged("AppsFlyer", "trackEvent af_tutorial_completion {roleId=r9"));
	}

	private String depositUrl(MainActivity activity) {
		// The pipes in the pay info come out as %7C in the deposit URL, as the test below expects.
		activity.Pay("a|b|ORDER1");
		DepositsActivity deposit = Robolectric.buildActivity(DepositsActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// The deposit screen's WebView is the first child of its content view; the shadow records
		// the last URL it was asked to load.
		WebView page = (WebView) ((ViewGroup) deposit.findViewById(android.R.id.content)).getChildAt(0);
		return shadowOf(page).getLastLoadedUrl();
	}

	@Test
	public void payOpensTheDepositPageWithThePaymentFlag() {
		String google = depositUrl(game);
		assertTrue(google, google.startsWith("http://127.0.0.1:18725/pay/deposit?"));
		assertTrue(google, google.contains("payment_flag=0") && google.contains("payinfo=a%7Cb%7CORDER1"));

		// A fresh MainActivity is built after changing the metadata, because the first one already
		// read PayChange while starting, as its "PayChange:google" log shows.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData.putString("PayChange", "mycard");
		String other = depositUrl(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertTrue(other, other.contains("payment_flag=1"));
	}

	@Test
	public void afPayReportsHalfTheAmount() {
		game.AFPay("199");
		// Half of 199, rounded down, gives the logged revenue of 99.
		assertTrue(logged("AppsFlyer", "trackEvent af_purchase {af_content_id=null, af_content_type=category_a, af_currency=TWD, af_revenue=99}"));
	}

	private ExitActivity exitScreen() {
		game.Exit();
		return Robolectric.buildActivity(ExitActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	@Test
	public void exitFinishesTheGameOnlyWhenConfirmed() {
		ExitActivity cancelled = exitScreen();
		view(cancelled, "p7725_sdk_btn_exit_cancel").performClick();
		assertTrue(cancelled.isFinishing());
		// Cancelling finishes only the exit screen; the game keeps running.
		assertFalse(game.isFinishing());

		// exitScreen calls Exit again and builds a new exit screen from the next started intent.
		view(exitScreen(), "p7725_sdk_btn_exit_confirm").performClick();
		assertTrue(game.isFinishing());
	}
}
