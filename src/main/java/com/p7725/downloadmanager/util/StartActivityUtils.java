/*
 * Opens a store details page for a package. It first targets a named store activity, then retries
 * as a plain view intent, and shows a toast when neither one starts.
 */
package com.p7725.downloadmanager.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StartActivityUtils {
	public static void startActivity(Context context, String packageName) {
		// A null or empty package name returns at once without building any intent.
		if(packageName==null||"".equals(packageName))
			return;
		String url = "market://details?id=" + packageName;
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.setClassName("com.android.vending",
					"com.android.vending.AssetBrowserActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} catch (Exception e) {
			// Any exception from the first launch falls back to letting the system choose a
			// handler for the same market URI.
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e1) {
				Toasts.makeText(
						context,
						context.getString(RHelper.getStringResIDByName(
								context, "text_no_appplay")));
			}
		}

	}
}
