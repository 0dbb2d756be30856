/*
 * Sends a form-encoded POST and gives back the raw response body. Each call builds its own client
 * with 15-second connect and read limits. Reading and closing the returned stream is left to the
 * caller, as WebUtil.read does.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtils {

	/**
	 * Posts the params as a UTF-8 form and returns the response body's stream. The tag names the
	 * request in the log.
	 */
	public static InputStream postByHttpClient(Context context, String tag, String url, Map<String, Object> params)
			throws Exception {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			// String.valueOf turns each value into text, so a null value is sent as "null" and an
			// Integer 5 is sent as "5".
			list.add(new BasicNameValuePair(e.getKey(), String.valueOf(e.getValue())));
		}
		Print.out(tag + " -> " + url);
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
		HttpConnectionParams.setSoTimeout(httpParams, 15000);
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
		HttpResponse response = new DefaultHttpClient(httpParams).execute(post);
		// The HTTP status is not checked; whatever body the server returns comes back.
		return response.getEntity().getContent();
	}
}
