/*
 * A single lazily made instance that declares no overrides, leaving every hook as
 * AirPushSDKPluginDoNotingImpl has it.
 */
package com.solvemex.gamesdk.thirdPartySDK;

public class ChartboostSDKPluginDoNothingImpl extends AirPushSDKPluginDoNotingImpl {
	private static ChartboostSDKPluginDoNothingImpl _singleton;

	public static ChartboostSDKPluginDoNothingImpl getSingleton() {
		if (_singleton == null) {
			_singleton = new ChartboostSDKPluginDoNothingImpl();
		}
		return _singleton;
	}
}
