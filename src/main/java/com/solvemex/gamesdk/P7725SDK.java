/*
 * Static entry points that forward to the SDK's dialog manager and third-party plugin container,
 * covering a binding dialog, plugin initialisation and purchase reporting.
 */
package com.solvemex.gamesdk;

import android.content.Context;

import com.solvemex.gamesdk.manager.DialogManager;
import com.solvemex.gamesdk.thirdPartySDK.ThirdPartySDKPluginsContainer;

public class P7725SDK {
    public static void showBindingView(Context context, String content) {
        DialogManager manager = new DialogManager();
        manager.show(context, content);
    }

    public static void initThirdPartyPlugins( Context context ){
        ThirdPartySDKPluginsContainer.init( context );
    }

    public static void onPurchase(String currency, String amount){
        ThirdPartySDKPluginsContainer.getSingleton().onPurchase( currency , amount );
    }
}
