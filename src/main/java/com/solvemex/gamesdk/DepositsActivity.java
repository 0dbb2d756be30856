/*
 * Opens the deposit page for one order in a full-screen WebView. pay passes payInfo and ext as
 * intent extras. onCreate starts from UserManager.addCommon, adds payinfo and every key of the ext
 * JSON, then signs the whole map. It then appends each entry as a query parameter to the URL
 * stored under deposit_url.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.PropertiesUtils;
import com.solvemex.gamesdk.util.SignUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's deposit page for one order, in a WebView. The order carries the game's payInfo, the
 * fields of ext (payment_flag), the common params with the user, and their sign.
 */
public class DepositsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);

		HashMap<String, Object> params = UserManager.addCommon(this);
		params.put("payinfo", getIntent().getStringExtra("payInfo"));
		try {
			JSONObject ext = new JSONObject(getIntent().getStringExtra("ext"));
			for (Iterator<String> keys = ext.keys(); keys.hasNext();) {
				String key = keys.next();
				// Ext keys go in after the common ones, so an ext key with the same name, such as
				// userid, replaces the common value.
				params.put(key, ext.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The sign is computed only once every param, ext fields included, is in the map.
		params.put("sign", SignUtils.getSign(this, params));
		Uri.Builder url = Uri.parse(new PropertiesUtils().getProerties(this, "deposit_url")).buildUpon();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			url.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
		}
		webView.loadUrl(url.toString());
	}

	public static void pay(Activity activity, String payInfo, String ext) {
		Intent intent = new Intent(activity, DepositsActivity.class);
		intent.putExtra("payInfo", payInfo);
		intent.putExtra("ext", ext);
		activity.startActivity(intent);
	}
}
