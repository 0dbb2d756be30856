package com.solvemex.gamesdk;

import android.content.Intent;

/**
 * Receives the SDK's results: the request code given to the call and an intent carrying them.
 */
public interface ITopSDKEventsListener {
	public abstract void onEventDispatch(int resultCode, Intent data);
}
