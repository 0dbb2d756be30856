/*
 * Provides a lazily created shared plugin whose onCreate looks up two string resources by name
 * through RHelper and reads their text from the stored Context. The other callbacks are empty. Any
 * failure during those lookups is caught and printed.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;
import android.content.Intent;

import com.solvemex.gamesdk.util.Print;
import com.p7725.downloadmanager.util.RHelper;

public class KuADCPASDKPluginImpl implements IThirdPartyPlugin {

	private static Context _context;
	private static KuADCPASDKPluginImpl _kuADCPASDKPluginImplSingleton;

	/**
	 * Must be called with a Context before onCreate, because onCreate dereferences the static
	 * Context; a null Context throws there and is caught.
	 */
	public static KuADCPASDKPluginImpl getSingleton(Context act) {
		if (_kuADCPASDKPluginImplSingleton == null) {
			_kuADCPASDKPluginImplSingleton = new KuADCPASDKPluginImpl();
		}
		_context = act;
		return _kuADCPASDKPluginImplSingleton;
	}

	@Override
	public void onCreate() {
		try {
			Print.out("!!!!!!!KuADCPASDKPluginImpl        onCreate");
			// Resource IDs are resolved by name at run time rather than through generated
			// constants; a failed lookup or getString call ends in the catch below and is only
			// printed.
			String appId = _context.getString(RHelper.getStringResIDByName(_context, "com_7725_kuadcpa_appid"));
			String appKey = _context.getString(RHelper.getStringResIDByName(_context, "com_7725_kuadcpa_appkey"));
		}catch (Exception e){
			e.printStackTrace();
			Print.out("!!!!!!!KuADCPASDKPluginImpl onCreate 异常 !!!!!!!!!");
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
