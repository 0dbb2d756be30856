/*
 * Robolectric checks of the floating layer that FloatManager.init puts on a game activity: a
 * button window that opens the game centre list, and a FloatAdsView window that shows ads from
 * /ads/float. Tests cover the loaded config, list rows and their downloads, what an ad tap opens
 * and logs, and pause, resume and destroy. Through reflection on the private parser they also
 * cover value clamping and ad rotation. FloatAdsManager is a static singleton, so tearDown
 * destroys the layer and clears _instance.
 */
package com.solvemex.gamesdk.floats;

import static com.velnomex.tw.z.TestSupport.requests;
import static com.velnomex.tw.z.TestSupport.startServer;
import static com.velnomex.tw.z.TestSupport.waitFor;
import static com.velnomex.tw.z.TestSupport.windows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.p7725.downloadmanager.util.RHelper;
import com.solvemex.gamesdk.floatads.FloatAdsManager;
import com.solvemex.gamesdk.floatads.FloatAdsView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FloatLayerTest {
	private Activity game;

	@Before
	public void setUp() {
		startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		FloatManager.onDestroy();
		// Without this, the next test would reuse the ads, timer and settings left here.
		field("_instance").set(null, null);
	}

	private static Field field(String name) throws Exception {
		Field f = FloatAdsManager.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private <T extends View> T window(Class<T> type) {
		// Returns the first view of the given type among windows(game), or null.
		for (View v : windows(game)) {
			if (type.isInstance(v)) {
				return type.cast(v);
			}
		}
		return null;
	}

	private void initAndLoadAds() {
		FloatManager.init(game, 0);
		// 240 is the interval in the config the server sends, so reaching it means /ads/float has
		// been parsed.
		waitFor(() -> FloatAdsManager.instance().getFloatAdInterval() == 240);
	}

	private View child(View row, String idName) {
		return row.findViewById(RHelper.getIdResIDByName(game, idName));
	}

	@Test
	public void initAddsTheButtonAndTheAdAndLoadsTheAdsConf() {
		initAndLoadAds();
		// The button window is anchored at the top-left corner.
		assertEquals(Gravity.TOP | Gravity.LEFT, ((WindowManager.LayoutParams) window(Button.class).getLayoutParams()).gravity);
		assertNotNull(window(FloatAdsView.class));
		assertEquals(30, FloatAdsManager.instance().getFloatAdMaintain());
		assertEquals(1, requests("/ads/float").size());
	}

	@Test
	public void gameCentreListsTheGamesAndARowDownloadsItsGame() {
		FloatManager.init(game, 0);
		window(Button.class).performClick();
		// The dialog's content holds the list as its first child; the three rows arrive
		// asynchronously.
		ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Puzzle Land", ((TextView) child(row, "game_list_name")).getText().toString());
		// Type and size are shown behind fixed labels, and the rating keeps the half star.
		assertEquals("類型：Puzzle", ((TextView) child(row, "game_list_type")).getText().toString());
		assertEquals("大小：25M", ((TextView) child(row, "game_list_size")).getText().toString());
		assertEquals(4.5f, ((RatingBar) child(row, "game_list_good")).getRating(), 0.01f);
		// The row's download button queues the game's APK under the game's name.
		child(row, "game_list_download").performClick();
		DownloadManager.Request request = shadowOf(game.getSystemService(DownloadManager.class)).getRequest(0);
		assertEquals("http://127.0.0.1:18725/files/puzzleland.apk", shadowOf(request).getUri().toString());
		assertEquals("Puzzle Land", shadowOf(request).getTitle().toString());
	}

	private Intent tap(FloatAdsView ad, String id, String link) {
		// Sets the ad's id and link with an empty picture; a down and an up at the same point then
		// count as one tap.
		ad.changeImage(id, "", link);
		ad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void adTapOpensTheLinkTheMarketOrThePackagesStorePageAndIsLogged() {
		FloatManager.init(game, 0);
		FloatAdsView ad = window(FloatAdsView.class);
		Intent web = tap(ad, "1", "http://127.0.0.1:18725/landing");
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://127.0.0.1:18725/landing"), web.getData());
		Intent market = tap(ad, "2", "market://details?id=com.example.puzzle");
		assertEquals(Uri.parse("market://details?id=com.example.puzzle"), market.getData());
		// A market link opens as an implicit intent with no component, while a bare package name
		// becomes a store page sent to the vending package.
		assertNull(market.getComponent());
		Intent store = tap(ad, "3", "com.example.racing");
		assertEquals(Uri.parse("market://details?id=com.example.racing"), store.getData());
		assertEquals("com.android.vending", store.getComponent().getPackageName());
		waitFor(() -> requests("/ads/click").size() == 3);
		String clicks = String.join("\n", requests("/ads/click"));
		// Each tap is reported once; the space and comma around each id keep "id=1" from matching
		// "id=10".
		assertTrue(clicks, clicks.contains(" id=1,") && clicks.contains(" id=2,") && clicks.contains(" id=3,"));
	}

	@Test
	public void pauseHidesResumeShowsAndDestroyRemovesTheWindowsAndStopsTheTimer() throws Exception {
		initAndLoadAds();
		Button button = window(Button.class);
		FloatAdsView ad = window(FloatAdsView.class);
		// Loading the ads leaves a timer running; destroy must clear it as well as remove both
		// windows.
		assertNotNull(field("timer").get(FloatAdsManager.instance()));
		FloatManager.onPause();
		assertEquals(View.GONE, button.getVisibility());
		assertEquals(View.GONE, ad.getVisibility());
		FloatManager.onResume();
		assertEquals(View.VISIBLE, button.getVisibility());
		FloatManager.onDestroy();
		assertFalse(windows(game).contains(button));
		assertFalse(windows(game).contains(ad));
		assertNull(field("timer").get(FloatAdsManager.instance()));
	}

	private void parse(String data) throws Exception {
		Method parse = FloatAdsManager.class.getDeclaredMethod("parseFloatAdsConf", String.class);
		parse.setAccessible(true);
		parse.invoke(FloatAdsManager.instance(), data);
	}

	/**
	 * Builds a config with three ads and the two times given as strings.
	 */
	private static String conf(String interval, String maintain) {
		return "{\"data\":{\"ads\":[{\"id\":\"1\",\"pic\":\"\",\"link\":\"\"},{\"id\":\"2\",\"pic\":\"\",\"link\":\"\"},"
				+ "{\"id\":\"3\",\"pic\":\"\",\"link\":\"\"}],\"conf\":{\"interval\":\"" + interval + "\",\"maintain\":\"" + maintain + "\"}}}";
	}

	@Test
	public void adsConfClampsTheTimesAndBadJsonLeavesNoAds() throws Exception {
		parse(conf("-5", "0"));
		// A negative interval is clamped to 0, and a zero maintain time becomes 60.
		assertEquals(0, FloatAdsManager.instance().getFloatAdInterval());
		assertEquals(60, FloatAdsManager.instance().getFloatAdMaintain());
		// Cut-off JSON leaves no ad to show, and the interval still reads 0.
		parse("{\"data\":");
		assertNull(FloatAdsManager.instance().getNextFloatAd());
		assertEquals(0, FloatAdsManager.instance().getFloatAdInterval());
	}

	@Test
	public void adsRotateInOrderAndWrapAround() throws Exception {
		parse(conf("10", "5"));
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			order.append(FloatAdsManager.instance().getNextFloatAd().getId());
		}
		// Ads come back in list order, and the fourth call wraps around to the first.
		assertEquals("1231", order.toString());
	}
}
