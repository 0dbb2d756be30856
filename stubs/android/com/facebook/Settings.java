/*
 * Stand-in for the Facebook SDK 3.x settings; it also names the user the stand-in signs in.
 */
package com.facebook;

public class Settings {
	public static String userId = "100000000000725";
	public static String userName = "Test Player";

	public static String getAppVersion() {
		return "3.x-stand-in";
	}
}
