/*
 * Stand-in for a Facebook SDK 3.x Graph request. On an open session it answers "/me" and
 * "/me/ids_for_business" from the user that Settings names; any other path, or a session that is
 * not open, gets no graph object. The answer comes on the main thread.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	private final Session session;
	private final String graphPath;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "/me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				callback.onCompleted(response.getGraphObject(), response);
			}
		});
	}

	public RequestAsyncTask executeAsync() {
		final Response response = new Response(answer());
		return new RequestAsyncTask(new Runnable() {
			public void run() {
				callback.onCompleted(response);
			}
		});
	}

	private JSONObject answer() {
		if (session == null || !session.isOpened()) {
			return null;
		}
		try {
			JSONObject me = new JSONObject().put("id", Settings.userId).put("name", Settings.userName);
			if ("/me".equals(graphPath)) {
				return me;
			}
			if ("/me/ids_for_business".equals(graphPath)) {
				return new JSONObject().put("data", new JSONArray().put(me));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
