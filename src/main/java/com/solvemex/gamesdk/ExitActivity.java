/*
 * Confirmation screen for leaving the game. exit stores the caller's listener in a static field
 * and starts this activity. The confirm button closes the screen and then calls
 * onExitEventDispatch; cancel only closes it.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.p7725.downloadmanager.util.RHelper;

/**
 * Asks the player to confirm leaving; confirming calls the listener, either button closes it.
 */
public class ExitActivity extends Activity {
	/**
	 * Static, so it holds the listener from the latest exit call; a second call replaces the
	 * first.
	 */
	static IExitEventsListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "p7725_sdk_activity_exit"));
		findViewById(RHelper.getIdResIDByName(this, "p7725_sdk_btn_exit_confirm")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				listener.onExitEventDispatch();
			}
		});
		findViewById(RHelper.getIdResIDByName(this, "p7725_sdk_btn_exit_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public static void exit(Activity activity, IExitEventsListener exitListener) {
		listener = exitListener;
		activity.startActivity(new Intent(activity, ExitActivity.class));
	}
}
