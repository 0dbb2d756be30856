/*
 * Declares the callbacks each third-party plugin receives: activity lifecycle events, the back
 * key, install-referrer intents, and purchases identified by product id and amount.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Intent;

public interface IThirdPartyPlugin {

    /**
     * sdk onCreate
     */
    public abstract void onCreate();

    /**
     * sdk onStart
     */
    public abstract void onStart();

    public abstract void onDestroy();

    /**
     * sdk onPause
     */
    public abstract void onPause();

    /**
     * sdk onResume
     */
    public abstract void onResume();

    public abstract void onStop();

    /**
     * 系统返回键
     */
    public abstract void onBackPressed();

    /**
     * Receives the broadcast intent carrying the install referrer.
     */
    public abstract void trackerInstall(Intent intent);
    /**
     * 计费
     */
    public abstract void onPurchase(String proid, String cash);

}
