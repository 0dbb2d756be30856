/*
 * Robolectric checks of the download manager screens and Common.startDownload. Typing a URL and
 * pressing download queues a request on the shadow DownloadManager, named after the game. The list
 * screen shows each queued download. A game with just a package name goes to a store page instead,
 * falling back to any market app and then to a toast.
 */
package com.p7725.downloadmanager;

import static com.velnomex.tw.z.TestSupport.string;
import static com.velnomex.tw.z.TestSupport.view;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.p7725.downloadmanager.common.Common;
import com.p7725.downloadmanager.entity.Game;
import com.p7725.downloadmanager.util.PropertiesUtils;
import com.p7725.downloadmanager.view.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Queues two URLs on one activity so the tests can see that each click adds its own request.
	 */
	private DownloadManagerActivity downloadTwice() {
		DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		activity.url.setText("http://127.0.0.1:18725/files/a.apk");
		activity.download.performClick();
		activity.url.setText("http://127.0.0.1:18725/files/b.apk");
		activity.download.performClick();
		return activity;
	}

	@Test
	public void downloadQueuesEachUrlUnderTheGamesName() {
		downloadTwice();
		// Requests are indexed from 0, so index 1 is the b.apk click.
		DownloadManager.Request second = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(1);
		assertEquals(2, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
		assertEquals("http://127.0.0.1:18725/files/b.apk", shadowOf(second).getUri().toString());
		assertEquals("夜王", shadowOf(second).getTitle().toString());
		// The b.apk URL still lands under a file name fixed by the game, not one taken from the
		// URL.
		assertTrue(shadowOf(second).getDestination().toString().endsWith("/yewang.apk"));
	}

	@Test
	public void emptyUrlShowsToastAndQueuesNothing() {
		DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		activity.download.performClick();
		assertEquals("下载地址不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
	}

	@Test
	public void showListsTheDownloadsAndBackClosesTheList() {
		DownloadManagerActivity activity = downloadTwice();
		activity.show.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class, next).setup().get();
		ListView rows = view(list, "download_list");
		assertEquals(2, rows.getAdapter().getCount());
		// Each row reads as the game title, a colon and a space, then further text.
		assertTrue(rows.getAdapter().getItem(1).toString().startsWith("夜王: "));
		TitleView title = view(list, "download_title");
		assertEquals(string("text_download_list"), title.tv_title_text.getText().toString());
		// The title bar's back button finishes the list screen.
		title.btn_title_back.performClick();
		assertTrue(list.isFinishing());
	}

	/**
	 * Only the package name is set, which sends startDownload to the store rather than to the
	 * download queue.
	 */
	private Game packageOnly() {
		Game game = new Game();
		game.setPackage_name("com.example.racing");
		return game;
	}

	@Test
	public void gameWithOnlyAPackageOpensTheStorePage() {
		Common.startDownload(app, packageOnly());
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.example.racing"), store.getData());
		assertEquals("com.android.vending", store.getComponent().getPackageName());
		assertEquals(0, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
	}

	@Test
	public void storePageFallsBackToAnyMarketAppThenToAToast() {
		// Making the shadow resolve intents means the explicit vending-package intent finds no
		// activity, so only the toast path is left.
		shadowOf(app).checkActivities(true);
		Common.startDownload(app, packageOnly());
		assertEquals(string("text_no_appplay"), ShadowToast.getTextOfLatestToast());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.racing"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "org.example.store";
		info.activityInfo.name = "org.example.store.Details";
		// Registering another store for the market URI lets the second attempt open it with an
		// implicit intent, hence the null component.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, info);
		Common.startDownload(app, packageOnly());
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(market.getData(), store.getData());
		assertNull(store.getComponent());
	}

	@Test
	public void downloadAuthorityComesFromItsPropertiesFile() {
		assertEquals("com.velnomex.tw.z.downloads", new PropertiesUtils().getProerties1());
	}
}
