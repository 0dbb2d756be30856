/*
 * Gives out one shared instance whose onCreate and trackerInstall each log a line, and keeps the
 * context passed to getSingleton in a static field.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;
import android.content.Intent;

import com.solvemex.gamesdk.util.Print;

/**
 * Enabled tracker: logs in onCreate and trackerInstall; the other hooks stay empty.
 */
public class JpushSDKPluginImpl extends AirPushSDKPluginDoNotingImpl {

	private static Context _context;
	private static JpushSDKPluginImpl _singleton;

	public static JpushSDKPluginImpl getSingleton(Context act) {
		if (_singleton == null) {
			_singleton = new JpushSDKPluginImpl();
		}
		// Set again on every call, so the context from the newest caller wins.
		_context = act;
		return _singleton;
	}

	@Override
	public void onCreate() {
		Print.out("!!!!!!!JpushSDKPluginImpl onCreate !!!!!!!!!");
	}

	@Override
	public void trackerInstall(Intent intent) {
		Print.out("!!!!!!!JpushSDKPluginImpl trackerInstall !!!!!!!!!");
	}
}
