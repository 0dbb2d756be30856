/* Stand-in for a Facebook SDK 3.x Graph response: the answer's JSON, or none. */
package com.facebook;

import com.facebook.model.GraphUser;

import org.json.JSONObject;

public class Response {
	private final GraphUser graphObject;

	Response(final JSONObject json) {
		graphObject = json == null ? null : new GraphUser() {
			public String getId() {
				return json.optString("id");
			}

			public JSONObject getInnerJSONObject() {
				return json;
			}
		};
	}

	public GraphUser getGraphObject() {
		return graphObject;
	}
}
