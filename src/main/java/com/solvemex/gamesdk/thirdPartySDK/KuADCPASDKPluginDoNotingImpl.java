/*
 * Keeps one lazily created instance without overrides, so all hooks come unchanged from
 * AirPushSDKPluginDoNotingImpl.
 */
package com.solvemex.gamesdk.thirdPartySDK;

public class KuADCPASDKPluginDoNotingImpl extends AirPushSDKPluginDoNotingImpl {
	private static KuADCPASDKPluginDoNotingImpl _singleton;

	public static KuADCPASDKPluginDoNotingImpl getSingleton() {
		if (_singleton == null) {
			_singleton = new KuADCPASDKPluginDoNotingImpl();
		}
		return _singleton;
	}
}
