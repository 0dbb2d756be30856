/*
 * Holds the logged-in User in a static field for the process. It also keeps the server's raw login
 * JSON under user_json, in the same preferences file that OtherManager uses for the remembered
 * username.
 */
package com.solvemex.gamesdk;

import android.content.Context;

import com.solvemex.gamesdk.entity.User;

import org.json.JSONObject;

/**
 * The logged-in user, and the server's answer for it saved on the device.
 */
public class UserDeclare {
	private static User user;

	public static void setUser(User user) {
		UserDeclare.user = user;
	}

	public static User getUser() {
		return user;
	}

	public static void saveUserToSP(Context context, JSONObject json) {
		context.getSharedPreferences("p7725_user", Context.MODE_PRIVATE).edit().putString("user_json", json.toString()).commit();
	}

	public static String getUserFromSP(Context context) {
		return context.getSharedPreferences("p7725_user", Context.MODE_PRIVATE).getString("user_json", "");
	}
}
