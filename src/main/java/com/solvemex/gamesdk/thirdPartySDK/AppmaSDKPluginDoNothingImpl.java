/*
 * Keeps one lazily created instance that overrides nothing, so every hook is inherited from
 * AirPushSDKPluginDoNotingImpl.
 */
package com.solvemex.gamesdk.thirdPartySDK;

public class AppmaSDKPluginDoNothingImpl extends AirPushSDKPluginDoNotingImpl {
	private static AppmaSDKPluginDoNothingImpl _singleton;

	public static AppmaSDKPluginDoNothingImpl getSingleton() {
		if (_singleton == null) {
			_singleton = new AppmaSDKPluginDoNothingImpl();
		}
		return _singleton;
	}
}
