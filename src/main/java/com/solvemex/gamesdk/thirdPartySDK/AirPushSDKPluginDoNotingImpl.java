package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Intent;

/**
 * The plugin of a disabled tracker: every hook is empty. The other plugins extend it for the hooks
 * they leave empty.
 */
public class AirPushSDKPluginDoNotingImpl implements IThirdPartyPlugin {
	private static AirPushSDKPluginDoNotingImpl _singleton;

	public static AirPushSDKPluginDoNotingImpl getSingleton() {
		if (_singleton == null) {
			_singleton = new AirPushSDKPluginDoNotingImpl();
		}
		return _singleton;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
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
