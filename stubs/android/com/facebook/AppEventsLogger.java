/* Stand-in for the Facebook SDK 3.x app events: it only logs them. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		Log.i("Facebook", "activateApp " + applicationId);
	}

	public static void deactivateApp(Context context, String applicationId) {
		Log.i("Facebook", "deactivateApp " + applicationId);
	}
}
