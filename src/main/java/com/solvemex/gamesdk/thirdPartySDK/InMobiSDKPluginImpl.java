/*
 * Provides a lazily created shared plugin that also acts as an install tracker. Its only actions
 * are printing messages from onCreate and from trackerInstall; every other callback is empty.
 * getSingleton stores the caller's Context in a static field.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;
import android.content.Intent;

import com.solvemex.gamesdk.util.Print;

public class InMobiSDKPluginImpl implements IThirdPartyPlugin,IInMobiAdvertisementTracker {
	
	private static Context _context;
	private static InMobiSDKPluginImpl _inMobiSDKPluginImplSingleton;
	/**
	 * Creates the instance on the first call without synchronization and replaces the static
	 * Context with act each time.
	 */
	public static InMobiSDKPluginImpl getSingleton(Context act){
		if(_inMobiSDKPluginImplSingleton==null){
			_inMobiSDKPluginImplSingleton = new InMobiSDKPluginImpl();
		}
		_context = act;
		return _inMobiSDKPluginImplSingleton;
	}
	@Override
	public void onCreate() {
		try{
			Print.out("!!!!!!!InMobiSDKPluginImpl onCreate !!!!!!!!!");
		}catch(Exception e){
			e.printStackTrace();
			Print.out("!!!!!!!InMobiSDKPluginImpl onCreate 异常 !!!!!!!!!");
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
	
	/**
	 * IThirdPartyPlugin and IInMobiAdvertisementTracker declare identical trackerInstall
	 * signatures, so this single method satisfies both.
	 */
	@Override
	public void trackerInstall(Intent intent) {
		// A printing failure is caught, its stack trace is printed, and a failure message follows,
		// so the caller never sees the exception.
		try{
			Print.out("!!!!!!!InMobiSDKPluginImpl trackerInstall !!!!!!!!!");
		}catch(Exception e){
			e.printStackTrace();
			Print.out("!!!!!!!InMobiSDKPluginImpl trackerInstall 异常 !!!!!!!!!");
		}
	}
	
	@Override
	public void onPurchase(String proid, String cash) {
		
	}

}
