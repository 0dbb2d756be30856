/*
 * Entry points that act on a Game. startDownload either enqueues the game's link with the system
 * DownloadManager or, when the link is empty, hands the package name to StartActivityUtils.
 * showDownloadList opens DownloadListActivity from any kind of context.
 */
package com.p7725.downloadmanager.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.p7725.downloadmanager.DownloadListActivity;
import com.p7725.downloadmanager.entity.Game;
import com.p7725.downloadmanager.util.StartActivityUtils;

public class Common {

	/**
	 * A game with a link goes to Android's DownloadManager (title = name, file = alias.apk); a game
	 * with only a package name opens its store page.
	 */
	public static long startDownload(Context context, Game game) {
		if (TextUtils.isEmpty(game.getLink())) {
			StartActivityUtils.startActivity(context, game.getPackage_name());
			// -1 marks that nothing was enqueued; a real download id only comes from enqueue
			// below.
			return -1;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(game.getLink()));
		request.setTitle(game.getName());
		// The file goes to the Downloads folder of the app's external files dir, named after the
		// alias: alias "hero" gives hero.apk.
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, game.getAlias() + ".apk");
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		return manager.enqueue(request);
	}

	public static void showDownloadList(Context context) {
		Intent intent = new Intent(context, DownloadListActivity.class);
		// Starting an activity from a context that is not an Activity, such as the application,
		// needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
