/*
 * One shared instance that logs its onCreate and trackerInstall calls to the SDK log, keeping the
 * context from getSingleton in a static field.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;
import android.content.Intent;

import com.solvemex.gamesdk.util.Print;

/**
 * Enabled tracker: logs in onCreate and trackerInstall; the other hooks stay empty.
 */
public class ChartboostSDKPluginImpl extends AirPushSDKPluginDoNotingImpl {

	private static Context _context;
	private static ChartboostSDKPluginImpl _singleton;

	public static ChartboostSDKPluginImpl getSingleton(Context act) {
		if (_singleton == null) {
			_singleton = new ChartboostSDKPluginImpl();
		}
		// Reassigned on each call, so the context from the last caller replaces any earlier one.
		_context = act;
		return _singleton;
	}

	@Override
	public void onCreate() {
		Print.out("!!!!!!!ChartboostSDKPluginImpl onCreate !!!!!!!!!");
	}

	@Override
	public void trackerInstall(Intent intent) {
		Print.out("!!!!!!!ChartboostSDKPluginImpl trackerInstall !!!!!!!!!");
	}
}
