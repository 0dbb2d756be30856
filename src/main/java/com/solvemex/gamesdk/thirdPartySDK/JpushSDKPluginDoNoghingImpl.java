/*
 * One instance, created on first request, that overrides nothing and so behaves exactly like
 * AirPushSDKPluginDoNotingImpl.
 */
package com.solvemex.gamesdk.thirdPartySDK;

public class JpushSDKPluginDoNoghingImpl extends AirPushSDKPluginDoNotingImpl {
	private static JpushSDKPluginDoNoghingImpl _singleton;

	public static JpushSDKPluginDoNoghingImpl getSingleton() {
		if (_singleton == null) {
			_singleton = new JpushSDKPluginDoNoghingImpl();
		}
		return _singleton;
	}
}
