package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Intent;

/**
 * Separate contract holding only the install-referrer hook.
 */
public interface IMdotMAdvertisementTracker {

	/**
	 * Handles an install referrer broadcast intent.
	 */
	public abstract void trackerInstall(Intent intent);

}
