/*
 * Shares one instance that logs its onCreate and trackerInstall calls and turns onPurchase into an
 * af_purchase event sent through AppsFlyerLib. The event uses the context held from the latest
 * getSingleton call.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.solvemex.gamesdk.util.Print;

import java.util.HashMap;
import java.util.Map;

/**
 * Enabled tracker: logs in onCreate and trackerInstall, and reports purchases to AppsFlyer.
 */
public class AppsFlyerSDKPluginImpl extends AirPushSDKPluginDoNotingImpl {

	private static Context _context;
	private static AppsFlyerSDKPluginImpl _singleton;

	public static AppsFlyerSDKPluginImpl getSingleton(Context act) {
		if (_singleton == null) {
			_singleton = new AppsFlyerSDKPluginImpl();
		}
		// Overwritten on every call, even when the instance already exists, so onPurchase reports
		// with the most recent context.
		_context = act;
		return _singleton;
	}

	@Override
	public void onCreate() {
		Print.out("!!!!!!!AppsFlyerSDKPluginImpl onCreate !!!!!!!!!");
	}

	@Override
	public void trackerInstall(Intent intent) {
		Print.out("!!!!!!!AppsFlyerSDKPluginImpl trackerInstall !!!!!!!!!");
	}

	/**
	 * P7725SDK.onPurchase hands the currency first, then the amount.
	 */
	@Override
	public void onPurchase(String proid, String cash) {
		// Both values stay strings: onPurchase("TWD", "150") sends {af_currency=TWD,
		// af_revenue=150}.
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_currency", proid);
		eventValue.put("af_revenue", cash);
		AppsFlyerLib.getInstance().trackEvent(_context, "af_purchase", eventValue);
	}
}
