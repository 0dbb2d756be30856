/*
 * Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt): it logs each call under
 * the tag "AppsFlyer" and sends nothing.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void startTracking(Application application, String devKey) {
		Log.i("AppsFlyer", "startTracking " + devKey);
	}

	public void setCurrencyCode(String currencyCode) {
		Log.i("AppsFlyer", "setCurrencyCode " + currencyCode);
	}

	public void setCustomerUserId(String id) {
		Log.i("AppsFlyer", "setCustomerUserId " + id);
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i("AppsFlyer", "trackEvent " + eventName + " " + new TreeMap<String, Object>(eventValues));
	}
}
