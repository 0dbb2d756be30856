/*
 * Stand-in for the Facebook SDK 3.x session (a sign-in service, not rebuilt). Opening a session
 * signs in the user that Settings names at once and tells the callbacks; no login screen, no network.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Session {
	private static final String STATE_KEY = "com.facebook.stub.SessionState";
	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		/**
		 * The permissions are ignored in this stub; the real SDK asks the user to grant them when
		 * the session opens.
		 */
		public OpenRequest setPermissions(String[] permissions) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.open(callback);
		return session;
	}

	public static Session restoreSession(Context context, Object cachingStrategy, StatusCallback callback, Bundle bundle) {
		String saved = bundle.getString(STATE_KEY);
		if (saved == null) {
			return null;
		}
		Session session = new Session(context);
		session.state = SessionState.valueOf(saved);
		session.addCallback(callback);
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session != null) {
			bundle.putString(STATE_KEY, session.state.name());
		}
	}

	public void openForRead(OpenRequest request) {
		open(request.callback);
	}

	private void open(StatusCallback callback) {
		state = SessionState.OPENED;
		Log.i("Facebook", "session opened for " + Settings.userName + " (" + Settings.userId + ")");
		List<StatusCallback> told = new ArrayList<StatusCallback>(callbacks);
		if (callback != null && !told.contains(callback)) {
			told.add(callback);
		}
		for (StatusCallback c : told) {
			c.call(this, state, null);
		}
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	/**
	 * This stub always returns false; the real SDK uses the result to finish a pending
	 * authorization and returns true when the request code matches it.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
