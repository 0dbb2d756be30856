package com.solvemex.gamesdk.manager;

import static com.velnomex.tw.z.TestSupport.requests;
import static com.velnomex.tw.z.TestSupport.startServer;
import static com.velnomex.tw.z.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.app.Application;

import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.util.SignUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final UserManager userManager = new UserManager(app, null);

	@Before
	public void server() {
		startServer();
	}

	@Test
	public void loginChecksThePasswordAndSignsTheRequest() {
		User user = userManager.parseJSON(userManager.login("player01", "secret01"));
		assertEquals(1, user.getCode());
		assertEquals("Player One", user.getNickname());
		User refused = userManager.parseJSON(userManager.login("player01", "wrong"));
		assertEquals(4, refused.getCode());
		assertEquals("Wrong password", refused.getMessage());
		String line = requests("/user/login").get(0);
		// requests() lines read "METHOD path {params}", with query and body decoded into one
		// sorted map, so plain "key=value" pairs can be matched.
		assertTrue(line, line.contains("appid=7725001") && line.matches(".*sign=[0-9a-f]{32}.*"));
	}

	@Test
	public void quickLoginMakesAGuestAccount() {
		User guest = userManager.parseJSON(userManager.quickLogin());
		assertEquals(2, guest.getCode());
		assertTrue(guest.getUsername().startsWith("guest"));
		assertFalse(guest.getPassword().isEmpty());
	}

	@Test
	public void confFillsTheCofPreferences() {
		userManager.parseCof(userManager.getSdkRuntimeConf());
		assertTrue(app.getSharedPreferences("cof", 0).getString("image", "").endsWith("/img/login_bg.png"));
	}

	@Test
	public void referrerAndHeartbeatReachTheServer() {
		UserManager.currentP7725User = userManager.parseJSON(userManager.login("player01", "secret01"));
		// The server log holds decoded values, so finding "%3D" there shows the referrer arrived
		// encoded once more than it was passed.
		new ADSManager().submit(app, "utm_source%3Dfb");
		assertTrue(requests("/ads/referrer").get(0).contains("referrer=utm_source%3Dfb"));
		HeartManager.getHeartManager(app).startHeartbeat();
		// The heartbeat is not sent at once, so waitFor keeps idling the main looper until a
		// request shows up, failing after 10 seconds.
		waitFor(() -> !requests("/user/heartbeat").isEmpty());
		assertTrue(requests("/user/heartbeat").get(0).contains("userid=" + UserManager.currentP7725User.getUserid()));
	}

	@Test
	public void serverDownGivesNull() {
		SdkServer.stop();
		try {
			assertNull(userManager.login("player01", "secret01"));
			assertNull(userManager.getSdkRuntimeConf());
		} finally {
			// The restart is in finally so a failed assertion still leaves a running server for
			// the tests that follow.
			startServer();
		}
	}

	@Test
	public void badJsonGivesNoUser() throws Exception {
		assertNull(userManager.parseJSON("<html>"));
		assertNull(userManager.parseJSON(new JSONObject("{\"message\":\"no code\"}")));
		// The cast picks the JSONObject overload; a bare null would be ambiguous between the
		// String and JSONObject versions.
		assertNull(userManager.parseJSON((JSONObject) null));
	}

	@Test
	public void signIgnoresParamOrderButNotValues() {
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("b", "2");
		a.put("a", "1");
		Map<String, Object> b = new HashMap<String, Object>();
		b.put("a", "1");
		b.put("b", "2");
		// a iterates "b" before "a" and b holds the same pairs in its own order, so equal signs
		// show that entry order does not change the result.
		assertEquals(SignUtils.getSign(app, a), SignUtils.getSign(app, b));
		b.put("b", "3");
		assertNotEquals(SignUtils.getSign(app, a), SignUtils.getSign(app, b));
	}
}
