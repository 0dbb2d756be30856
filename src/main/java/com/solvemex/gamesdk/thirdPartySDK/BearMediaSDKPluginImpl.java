/*
 * Provides a lazily created shared plugin whose only behaviour is printing a message from
 * onCreate. Every other lifecycle, install-tracking and purchase callback is empty. getSingleton
 * stores the caller's Context in a static field on each call.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;
import android.content.Intent;

import com.solvemex.gamesdk.util.Print;

public class BearMediaSDKPluginImpl implements IThirdPartyPlugin {

	private static Context _context;
	private static BearMediaSDKPluginImpl _bearMediaSDKPluginImplSingleton;

	/**
	 * Creates the instance once, without synchronization, and overwrites the stored Context with
	 * act on every call.
	 */
	public static BearMediaSDKPluginImpl getSingleton(Context act) {

		if (_bearMediaSDKPluginImplSingleton == null) {
			_bearMediaSDKPluginImplSingleton = new BearMediaSDKPluginImpl();
		}

		_context = act;

		return _bearMediaSDKPluginImplSingleton;
	}

	@Override
	public void onCreate() {
		// A failure while printing is caught and a second message is printed instead, so onCreate
		// does not propagate it.
		try {
			Print.out("!!!!!!!!!!BearMediaSDKPluginImpl onCreate!!!!!!!!!!");
		} catch (Exception e) {
			Print.out("!!!!!!!!!!BearMediaSDKPluginImpl 异常了!!!!!!!!!!");
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void trackerInstall(Intent intent) {

	}

	@Override
	public void onPurchase(String proid, String cash) {

	}

}
