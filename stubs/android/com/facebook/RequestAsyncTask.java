/*
 * Stand-in for the Facebook SDK 3.x request task: the answer waits on the main thread's queue;
 * cancelling before it runs drops it.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable delivery;
	private boolean done;
	private boolean cancelled;

	RequestAsyncTask(final Runnable answer) {
		delivery = new Runnable() {
			public void run() {
				done = true;
				answer.run();
			}
		};
		handler.post(delivery);
	}

	/**
	 * False once the answer was delivered, as a finished task cannot be cancelled.
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {
		if (done) {
			return false;
		}
		handler.removeCallbacks(delivery);
		cancelled = true;
		return true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
