/*
 * Hands out one shared instance whose onCreate and trackerInstall each write a line to the SDK
 * log. The context passed to getSingleton is kept in a static field.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;
import android.content.Intent;

import com.solvemex.gamesdk.util.Print;

/**
 * Enabled tracker: logs in onCreate and trackerInstall; the other hooks stay empty.
 */
public class AppmaSDKPluginImpl extends AirPushSDKPluginDoNotingImpl {

	private static Context _context;
	private static AppmaSDKPluginImpl _singleton;

	public static AppmaSDKPluginImpl getSingleton(Context act) {
		if (_singleton == null) {
			_singleton = new AppmaSDKPluginImpl();
		}
		// The context is replaced on every call, even when the instance already exists, so the
		// latest caller's context is the one kept.
		_context = act;
		return _singleton;
	}

	@Override
	public void onCreate() {
		Print.out("!!!!!!!AppmaSDKPluginImpl onCreate !!!!!!!!!");
	}

	@Override
	public void trackerInstall(Intent intent) {
		Print.out("!!!!!!!AppmaSDKPluginImpl trackerInstall !!!!!!!!!");
	}
}
