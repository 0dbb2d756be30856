package com.p7725.downloadmanager.util;

import android.content.Context;

/**
 * Resource ids looked up by name in the context's package, so the code never names R.
 */
public class RHelper {

	public static int getLayoutResIDByName(Context context, String name) {
		return getResID(context, name, "layout");
	}

	public static int getIdResIDByName(Context context, String name) {
		return getResID(context, name, "id");
	}

	public static int getStringResIDByName(Context context, String name) {
		return getResID(context, name, "string");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getResID(context, name, "drawable");
	}

	private static int getResID(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
