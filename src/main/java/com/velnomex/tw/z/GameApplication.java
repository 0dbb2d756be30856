package com.velnomex.tw.z;

import android.app.Application;

import com.solvemex.gamesdk.P7725SDK;

/**
 * Builds the SDK's third-party plugins before any screen or receiver runs.
 */
public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		P7725SDK.initThirdPartyPlugins(this);
	}
}
