/*
 * Robolectric checks of SDK startup and its side features: which third-party plugins the
 * application builds, how the enable flag is read, purchase and install-referrer reporting,
 * AirPush referrer parsing when offline, and sharing to LINE. Results are read from logged lines
 * and from the requests the local server received.
 */
package com.solvemex.gamesdk;

import static com.velnomex.tw.z.TestSupport.logged;
import static com.velnomex.tw.z.TestSupport.requests;
import static com.velnomex.tw.z.TestSupport.startServer;
import static com.velnomex.tw.z.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.solvemex.gamesdk.thirdPartySDK.AirPushSDKPluginImpl;
import com.solvemex.gamesdk.thirdPartySDK.JpushSDKPluginDoNoghingImpl;
import com.solvemex.gamesdk.thirdPartySDK.JpushSDKPluginImpl;
import com.solvemex.gamesdk.thirdPartySDK.ThirdPartySDKPluginsContainer;
import com.solvemex.gamesdk.util.Print;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	private static final String INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() {
		startServer();
	}

	@Test
	public void appStartCreatesOnlyTheEnabledPlugins() throws Exception {
		// The container is a static singleton; nulling it makes app.onCreate build the plugins
		// again, so their onCreate lines are logged within this test.
		Field container = ThirdPartySDKPluginsContainer.class.getDeclaredField("_thirdPartySDKPluginsContainer");
		container.setAccessible(true);
		container.set(null, null);
		app.onCreate();
		assertTrue(logged(Print.TAG, "AppsFlyerSDKPluginImpl onCreate"));
		assertTrue(logged(Print.TAG, "JpushSDKPluginImpl onCreate"));
		// No line at all from the Chartboost or InMobi plugin classes shows that those stayed
		// disabled.
		assertFalse(logged(Print.TAG, "ChartboostSDKPluginImpl"));
		assertFalse(logged(Print.TAG, "InMobiSDKPluginImpl"));
	}

	@Test
	public void onlyTheExactTextTrueEnablesAPlugin() throws Exception {
		ThirdPartySDKPluginsContainer container = new ThirdPartySDKPluginsContainer();
		Field flag = ThirdPartySDKPluginsContainer.class.getDeclaredField("_enableJpush");
		flag.setAccessible(true);
		// The flag is compared case-sensitively: "TRUE" yields the do-nothing plugin and "true"
		// yields the real one.
		flag.set(container, "TRUE");
		assertTrue(container.getJpushSDKPlugin() instanceof JpushSDKPluginDoNoghingImpl);
		flag.set(container, "true");
		assertTrue(container.getJpushSDKPlugin() instanceof JpushSDKPluginImpl);
	}

	@Test
	public void purchaseIsReportedToAppsFlyer() {
		P7725SDK.onPurchase("TWD", "150");
		// AppsFlyer's log line shows the event name and both values as they were passed.
		assertTrue(logged("AppsFlyer", "trackEvent af_purchase {af_currency=TWD, af_revenue=150}"));
	}

	@Test
	public void installReferrerGoesToTheServerAndTheTrackers() {
		app.sendBroadcast(new Intent(INSTALL_REFERRER).putExtra("referrer", "utm_source=fb"));
		waitFor(() -> requests("/ads/referrer").size() == 1);
		// %3D is the encoded '='; the trailing comma pins the value's end, so a longer referrer
		// would not match.
		assertTrue(requests("/ads/referrer").get(0).contains("referrer=utm_source%3Dfb,"));
		// The same broadcast also reaches the plugins' trackerInstall.
		assertTrue(logged(Print.TAG, "AppsFlyerSDKPluginImpl trackerInstall"));
	}

	@Test
	public void missingEmptyOrNullReferrerBecomesTheDefaultCampaign() {
		// An absent extra, the text "null" and an empty string all send the same default
		// source-and-campaign referrer.
		app.sendBroadcast(new Intent(INSTALL_REFERRER));
		app.sendBroadcast(new Intent(INSTALL_REFERRER).putExtra("referrer", "null"));
		app.sendBroadcast(new Intent(INSTALL_REFERRER).putExtra("referrer", ""));
		waitFor(() -> requests("/ads/referrer").size() == 3);
		for (String line : requests("/ads/referrer")) {
			assertTrue(line, line.contains("referrer=utm_source%3Dothers%26utm_campaign,"));
		}
	}

	@Test
	public void airPushReadsTheGuidAndSendsNothingOffline() {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// The referrer arrives URL-encoded. The log shows it decoded and split into guid plus the
		// SDK version, then shows the send skipped for lack of a network.
		AirPushSDKPluginImpl.getSingleton(app).trackerInstall(new Intent().putExtra("referrer", "guid%3Dabc%26x%3D1"));
		assertTrue(logged("TrackingReceiver", "Values: [guid=abc, sdkVersion=1.1]"));
		assertTrue(logged("TrackingReceiver", "Internet connection not available"));
	}

	private Intent sentToLine(Activity host) {
		ShareByLINEActivity share = Robolectric.buildActivity(ShareByLINEActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		// The share screen only forwards the intent and then finishes itself.
		assertTrue(share.isFinishing());
		Intent line = shadowOf(share).getNextStartedActivity();
		assertEquals("jp.naver.line.android", line.getComponent().getPackageName());
		assertEquals(Intent.ACTION_SEND, line.getAction());
		return line;
	}

	@Test
	public void lineShareSendsTextOrImage() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ShareByLINEActivity.shareText(host, "hello");
		Intent text = sentToLine(host);
		assertEquals("text/plain", text.getType());
		assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));
		ShareByLINEActivity.shareImage(host, "/sdcard/shot.jpg");
		Intent image = sentToLine(host);
		assertEquals("image/jpeg", image.getType());
		assertEquals(Uri.parse("file:///sdcard/shot.jpg"), image.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void lineInstalledCheckLooksForLinesPackage() {
		// Returns false until the shadow package manager has a package with LINE's name installed.
		assertFalse(ShareByLINEActivity.checkLineInstalled(app));
		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		line.applicationInfo = new ApplicationInfo();
		line.applicationInfo.packageName = line.packageName;
		shadowOf(app.getPackageManager()).installPackage(line);
		assertTrue(ShareByLINEActivity.checkLineInstalled(app));
	}
}
