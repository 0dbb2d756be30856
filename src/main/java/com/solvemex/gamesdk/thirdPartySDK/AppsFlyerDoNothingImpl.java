/*
 * One lazily built instance with no overrides; all of its behaviour comes from
 * AirPushSDKPluginDoNotingImpl.
 */
package com.solvemex.gamesdk.thirdPartySDK;

public class AppsFlyerDoNothingImpl extends AirPushSDKPluginDoNotingImpl {
	private static AppsFlyerDoNothingImpl _singleton;

	public static AppsFlyerDoNothingImpl getSingleton() {
		if (_singleton == null) {
			_singleton = new AppsFlyerDoNothingImpl();
		}
		return _singleton;
	}
}
