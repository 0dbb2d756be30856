/*
 * Stores two login preferences: the last logged-in username, in the file shared with UserDeclare,
 * and the auto-login flag in its own isauto file.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;

/**
 * The last logged-in name and the auto-login flag (the "isauto" preference CancelAuto clears).
 */
public class OtherManager {

	public static void rememberCurrentUserName(Context context, String username) {
		context.getSharedPreferences("p7725_user", Context.MODE_PRIVATE).edit().putString("username", username).commit();
	}

	public static String getCurrentUserName(Context context) {
		return context.getSharedPreferences("p7725_user", Context.MODE_PRIVATE).getString("username", "");
	}

	public static void setAuto(Context context, boolean auto) {
		context.getSharedPreferences("isauto", Context.MODE_PRIVATE).edit().putBoolean("isauto", auto).commit();
	}

	public static boolean isAuto(Context context) {
		// Auto login stays off until setAuto(true) has been called.
		return context.getSharedPreferences("isauto", Context.MODE_PRIVATE).getBoolean("isauto", false);
	}
}
