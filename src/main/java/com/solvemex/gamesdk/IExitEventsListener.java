package com.solvemex.gamesdk;

/**
 * Called when the player confirms leaving the game.
 */
public interface IExitEventsListener {
	public abstract void onExitEventDispatch();
}
