package com.solvemex.gamesdk;

/**
 * A login listener that also follows the login screen's lifecycle.
 */
public interface ILoginSDKEventsListener extends ITopSDKEventsListener {
	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();
}
