/*
 * Robolectric runs of the SDK's login screens against the local SDK server the tests start;
 * requests(path) reports what the server received. openLogin starts LoginProActivity from a plain
 * game activity and rebuilds it from the started intent. The listener stores each delivered User
 * in results, so the counts of results and server requests show which paths logged in. Stopping
 * SdkServer makes the calls fail, and each such test restarts the server in finally.
 */
package com.solvemex.gamesdk;

import static com.velnomex.tw.z.TestSupport.requests;
import static com.velnomex.tw.z.TestSupport.startServer;
import static com.velnomex.tw.z.TestSupport.string;
import static com.velnomex.tw.z.TestSupport.view;
import static com.velnomex.tw.z.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.Session;
import com.facebook.Settings;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.OtherManager;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.CancelAuto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final List<User> results = new ArrayList<User>();
	private Activity game;

	@Before
	public void setUp() {
		startServer();
		// Clears any Facebook session left by an earlier test.
		Session.setActiveSession(null);
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The login screen as the game opens it, with a listener that keeps each user it gets. */
	private LoginProActivity openLogin() {
		LoginProActivity.login(7, new ITopSDKEventsListener() {
			@Override
			public void onEventDispatch(int resultCode, Intent data) {
				// The request code 7 passed to login comes back as resultCode.
				assertEquals(7, resultCode);
				results.add((User) data.getSerializableExtra("user"));
			}
		}, game);
		return Robolectric.buildActivity(LoginProActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	private User quickLogin() {
		// Waits only for a result beyond those already held, so the helper also works on a second
		// call.
		int before = results.size();
		view(openLogin(), "btn_to_quick_login").performClick();
		waitFor(() -> results.size() > before);
		return results.get(before);
	}

	private LoginActivity openAccountLogin() {
		LoginProActivity screen = openLogin();
		view(screen, "btn_to_login").performClick();
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	private void accountLogin(LoginActivity screen, String username, String password) {
		((EditText) view(screen, "p7725_sdk_et_username")).setText(username);
		((EditText) view(screen, "p7725_sdk_et_password")).setText(password);
		view(screen, "p7725_sdk_btn_login").performClick();
	}

	@Test
	public void quickLoginMakesAGuestOnceThenReusesIt() {
		// code 1 is what the first quick login returns. The counts show it created a guest through
		// /user/quicklogin and then logged in through /user/login.
		User first = quickLogin();
		assertEquals(1, first.getCode());
		assertEquals(1, requests("/user/quicklogin").size());
		assertEquals(1, requests("/user/login").size());
		// The stored guest is reused: same userid, no new /user/quicklogin, one more /user/login.
		User second = quickLogin();
		assertEquals(first.getUserid(), second.getUserid());
		assertEquals(1, requests("/user/quicklogin").size());
		assertEquals(2, requests("/user/login").size());
	}

	@Test
	public void boundGuestIsRefusedByQuickLogin() {
		quickLogin();
		// Binding turns the guest into an account; nanoTime keeps the chosen name different on
		// each run.
		P7725SDK.showBindingView(game, "Keep your progress");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(game.getResources().getIdentifier("p7725_sdk_bind_username", "id", game.getPackageName())))
				.setText("bound" + System.nanoTime());
		((EditText) dialog.findViewById(game.getResources().getIdentifier("p7725_sdk_bind_password", "id", game.getPackageName())))
				.setText("pass1");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> string("p7725_sdk_bind_success").equals(ShadowToast.getTextOfLatestToast()));

		view(openLogin(), "btn_to_quick_login").performClick();
		// The bound guest is refused with a hint, and results still hold only the first login.
		assertEquals(string("p7725_sdk_hint_quick_login_has_binding"), ShadowToast.getTextOfLatestToast());
		assertEquals(1, results.size());
	}

	@Test
	public void accountLoginGivesTheUserOrTheServersMessage() {
		accountLogin(openAccountLogin(), "player01", "wrong");
		// The server's own message is shown for a wrong password, and no User is delivered.
		waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(results.isEmpty());

		LoginActivity screen = openAccountLogin();
		accountLogin(screen, "player01", "secret01");
		waitFor(() -> results.size() == 1);
		// The delivered User carries an empty username but does carry the nickname, while the
		// typed name is what OtherManager stores as current.
		assertEquals("", results.get(0).getUsername());
		assertEquals("Player One", results.get(0).getNickname());
		assertTrue(screen.isFinishing());
		assertEquals("player01", OtherManager.getCurrentUserName(game));
	}

	@Test
	public void facebookLoginOpensOnTheServerAndCanBeRetriedAfterAFailure() {
		LoginProActivity screen = openLogin();
		// With the server down, the first Facebook attempt shows the fail hint; restarting in
		// finally keeps the server up for later tests.
		SdkServer.stop();
		try {
			view(screen, "btn_to_fblogin").performClick();
			waitFor(() -> string("p7725_sdk_hint_login_fail").equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			startServer();
		}
		view(screen, "btn_to_fblogin").performClick();
		waitFor(() -> results.size() == 1);
		// The retry delivers a User whose openuid is the Facebook user id, sends that id to
		// /user/openlogin, and turns auto login on.
		assertEquals(Settings.userId, results.get(0).getOpenuid());
		assertTrue(requests("/user/openlogin").get(0).contains("openuid=" + Settings.userId));
		assertTrue(OtherManager.isAuto(game));
	}

	@Test
	public void failedLoginsShowTheServersMessageOrTheFailHint() throws Exception {
		// A reply holding only a message still gives the generic fail hint, not "busy".
		openLogin().loginResult(new JSONObject("{\"message\":\"busy\"}"));
		waitFor(() -> string("p7725_sdk_hint_login_fail").equals(ShadowToast.getTextOfLatestToast()));

		// A stored quick-login record with a stale password makes quick login show the server's
		// refusal.
		new UserManager(game, null).saveQuickLoginData(
				"{\"code\":2,\"username\":\"player01\",\"password\":\"stale\"}", false);
		view(openLogin(), "btn_to_quick_login").performClick();
		waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));

		SdkServer.stop();
		try {
			view(openLogin(), "btn_to_quick_login").performClick();
			waitFor(() -> string("p7725_sdk_hint_login_fail").equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			startServer();
		}
		// None of the three failures delivers a User.
		assertTrue(results.isEmpty());
	}

	@Test
	public void autoLoginFollowsTheFlagUntilCancelled() throws Exception {
		accountLogin(openAccountLogin(), "player01", "secret01");
		waitFor(() -> results.size() == 1);
		// With the flag on, opening the account screen logs in by itself, giving the second
		// result.
		OtherManager.setAuto(game, true);
		openAccountLogin();
		waitFor(() -> results.size() == 2);

		CancelAuto.cancelAuto(game);
		openAccountLogin();
		// The pause gives any background login time to arrive before the counts prove that none
		// was made.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(2, results.size());
		assertEquals(2, requests("/user/login").size());
	}
}
