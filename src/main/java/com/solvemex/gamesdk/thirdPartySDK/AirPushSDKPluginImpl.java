/*
 * Parses an install referrer intent for a guid parameter and, when the device has an active
 * network, posts that guid with a fixed sdkVersion to a remote tracking endpoint on a background
 * thread. getSingleton must run before trackerInstall, because it stores the Context that
 * trackerInstall later hands to sendData. The other lifecycle and purchase callbacks do nothing.
 * Exceptions at each stage are caught and logged rather than propagated.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class AirPushSDKPluginImpl implements IThirdPartyPlugin {
	/**
	 * Static and replaced on every getSingleton call, so sendData always uses the Context from the
	 * most recent caller.
	 */
	private static Context _context;
	private static AirPushSDKPluginImpl _airPushSDKPluginImplSingleton;

	/**
	 * Lazily creates one shared instance without synchronization, then overwrites the stored
	 * Context with act even when the instance already existed.
	 */
	public static AirPushSDKPluginImpl getSingleton(Context act) {
		if (_airPushSDKPluginImplSingleton == null) {
			_airPushSDKPluginImplSingleton = new AirPushSDKPluginImpl();
		}
		_context = act;
		return _airPushSDKPluginImplSingleton;
	}

	public void onCreate() {

	}

	public void onStart() {

	}

	public void onDestroy() {

	}

	public void onStop() {

	}

	public void onPause() {

	}

	public void onResume() {

	}

	public void onBackPressed() {

	}

	public void onPurchase(String proid, String cash) {

	}

	public void trackerInstall(Intent intent) {
		try {
			// If the intent has no extras, getExtras() returns null and the exception lands in the
			// catch below, so nothing is sent.
			String referrer = intent.getExtras().getString("referrer");
			if (referrer != null && !referrer.equals("")
					&& referrer.contains("guid")) {
				String guid = "";
				Map<String, String> referralParams = new HashMap<String, String>();
				// Decodes the whole referrer before splitting, so guid%3Dabc%26x%3D1 becomes
				// guid=abc&x=1 and fills the map with {guid=abc, x=1}. A parameter with no '='
				// makes pair[1] throw and aborts the whole parse; a repeated key keeps its last
				// value.
				for (String param : URLDecoder.decode(referrer, "UTF-8").split(
						"&")) {
					String[] pair = param.split("=");
					referralParams.put(pair[0], pair[1]);
				}
				guid = referralParams.get("guid");
				// The contains("guid") test above matches the text anywhere, so the key may still
				// be absent; this check is what decides whether anything is sent.
				if (guid != null && !guid.equals("")) {
					sendData(_context, guid);
				}
			} else {
				Log.i("TrackingReceiver", "Referrer is null.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo() returns null when no network is active; the resulting
			// NullPointerException is caught below and reported as no connection.
			if (cm == null
					|| !cm.getActiveNetworkInfo().isConnected()) {
				return false;
			}
		} catch (Exception e) {
			Log.e("TrackingReceiver", "Internet connection not available");
			return false;
		}
		return true;
	}

	private static void sendData(final Context context, final String guid) {
		final List<NameValuePair> list = new ArrayList<NameValuePair>(3);
		list.add(new BasicNameValuePair("guid", guid));
		list.add(new BasicNameValuePair("sdkVersion", "1.1"));
		Log.i("TrackingReceiver", "Values: " + list);
		// When offline the guid is dropped, with no retry or queue.
		if (isConnected(context)) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					HttpClient httpclient = new DefaultHttpClient();
					try {
						HttpPost httppost = new HttpPost(
								"https://api.airpush.com/track/");
						httppost.setEntity(new UrlEncodedFormEntity(list));
						// The params object is attached first and the timeouts are set on that
						// same object afterwards: 15000 ms to connect and 10000 ms waiting for
						// data.
						BasicHttpParams params = new BasicHttpParams();
						httppost.setParams(params);
						int timeoutConnection = 15000;
						HttpConnectionParams.setConnectionTimeout(params,
								timeoutConnection);
						int timeoutSocket = 10000;
						HttpConnectionParams.setSoTimeout(params,
								timeoutSocket);
						HttpResponse response = httpclient.execute(httppost);
						// A null response counts as status 0, which skips the body read below.
						int status = (response == null ? 0 : response
								.getStatusLine().getStatusCode());
						Log.i("TrackingReceiver", "Status code: " + status);

						// Only a 200 reply has its body read and logged; any other code is logged
						// by number only.
						if (status == 200) {
							String responseBody = EntityUtils.toString(
									response.getEntity());
							Log.i("TrackingReceiver", "Response: "
									+ responseBody);
						}
					} catch (UnsupportedEncodingException e) {
						Log.e("TrackingReceiver", "UnsupportedEncodingException: "
										+ e.getMessage());
					} catch (Exception e) {
						Log.e("TrackingReceiver", "Exception: " + e.getMessage());
					} finally {
						// Closes the connection and its socket, whatever the status.
						httpclient.getConnectionManager().shutdown();
					}

				}
			});
			thread.start();
		}
	}

}
