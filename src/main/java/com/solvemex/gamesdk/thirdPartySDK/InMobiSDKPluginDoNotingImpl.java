/*
 * Holds one lazily made instance with no overrides; every hook is inherited from
 * AirPushSDKPluginDoNotingImpl.
 */
package com.solvemex.gamesdk.thirdPartySDK;

public class InMobiSDKPluginDoNotingImpl extends AirPushSDKPluginDoNotingImpl {
	private static InMobiSDKPluginDoNotingImpl _singleton;

	public static InMobiSDKPluginDoNotingImpl getSingleton() {
		if (_singleton == null) {
			_singleton = new InMobiSDKPluginDoNotingImpl();
		}
		return _singleton;
	}
}
