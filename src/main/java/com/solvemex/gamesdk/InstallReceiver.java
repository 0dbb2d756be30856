/*
 * Handles install broadcasts. It pulls the referrer string extra out of the intent's URI form and
 * substitutes a default when it is missing. It then submits the referrer through ADSManager on a
 * background thread and forwards the original intent to the third-party tracker container.
 */
package com.solvemex.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvemex.gamesdk.manager.ADSManager;
import com.solvemex.gamesdk.thirdPartySDK.ThirdPartySDKPluginsContainer;

public class InstallReceiver extends BroadcastReceiver {
	private static final String TAG = "InstallReceiver";
	public String postBackUrl = "";
	public String deviceId = "0";
	public String androidId = "0";
	public String gaid = "";
	public String ate = "";
	String referrer;
	
	@Override
	public void onReceive(final Context ctx, Intent intent) {
		System.out.println("进入广播");
		Log.d(TAG, intent.toUri(0));
		// toUri(0) writes string extras as S.name=value parts separated by semicolons. Splitting
		// on ';' and then on the first '=' yields the raw referrer; the limit of 2 keeps any '='
		// inside the value.
		String[] datas = intent.toUri(0).split(";");
		
		for (int i = 0; i < datas.length; i++)
		{
			if(datas[i].contains("S.referrer"))
			{
				referrer = datas[i].split("=", 2)[1];
				Log.d(TAG, "1 referrer: " + referrer);
				break;
			}
		}
		
		// A missing, empty or literal null referrer is replaced with a fixed default, so
		// ADSManager always receives a value.
		if(referrer == null||referrer.equals("")||referrer.equals("null")){
		    referrer = "utm_source%3Dothers%26utm_campaign";
		}
		
		// submit runs on a new thread, so onReceive returns without waiting for it; that thread
		// reads the referrer field after this method has ended.
		new Thread(new Runnable() {
            public void run() {
                ADSManager ads=new ADSManager();
                ads.submit(ctx,referrer);
                Log.d(TAG, "2 referrer: " + referrer);
            }
		}).start();
		
		//向第三方渠道发送install
		ThirdPartySDKPluginsContainer.getSingleton().trackerInstall(intent);
	}
}
