package com.solvemex.gamesdk.manager;

import android.content.Context;

import com.solvemex.gamesdk.util.Print;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tells the server every minute that the logged-in user is still playing.
 */
public class HeartManager {
	private static final long PERIOD = 60 * 1000L;
	private static HeartManager heartManager;

	private Context context;
	private Timer timer;

	public static synchronized HeartManager getHeartManager(Context context) {
		if (heartManager == null) {
			heartManager = new HeartManager();
		}
		heartManager.context = context.getApplicationContext();
		return heartManager;
	}

	/**
	 * One daemon timer for the whole process, started again at each login so that the first beat
	 * for the new user goes at once.
	 */
	public synchronized void startHeartbeat() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				Print.out("heartbeat: " + UserManager.request(context, "heartbeat_url", new HashMap<String, Object>()));
			}
		}, 0, PERIOD);
	}
}
