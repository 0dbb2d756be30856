package com.solvemex.gamesdk.manager;

import android.content.Context;

import java.util.HashMap;

public class ADSManager {

	/**
	 * Posts the install referrer to the server; returns its answer, or null on failure.
	 */
	public String submit(Context context, String referrer) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("referrer", referrer);
		return UserManager.request(context, "referrer_url", params);
	}
}
