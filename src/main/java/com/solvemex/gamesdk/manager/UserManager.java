package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;

import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.util.HttpUtils;
import com.solvemex.gamesdk.util.PropertiesUtils;
import com.solvemex.gamesdk.util.SignUtils;
import com.solvemex.gamesdk.util.WebUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK server's user requests and the user data kept on the device.
 */
public class UserManager {
	public static User currentP7725User;

	private static final String SP_GAME = "p7725_game";
	private static final String SP_QUICK = "p7725_quick_login";

	private Context context;

	public UserManager(Context context, Handler handler) {
		this.context = context;
	}

	/**
	 * The params every request carries: the game, the device, the server and role the engine
	 * reported last, and the logged-in user.
	 */
	public static HashMap<String, Object> addCommon(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_GAME, Context.MODE_PRIVATE);
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("appid", new PropertiesUtils().getProerties(context, "app_id"));
		map.put("device", device == null ? "" : device);
		map.put("serverid", sp.getString("serverid", ""));
		map.put("roleid", sp.getString("roleid", ""));
		map.put("rolename", sp.getString("rolename", ""));
		map.put("userid", currentP7725User == null ? "" : currentP7725User.getUserid());
		return map;
	}

	public static void setServer(Context context, String serverId) {
		context.getSharedPreferences(SP_GAME, Context.MODE_PRIVATE).edit().putString("serverid", serverId).commit();
	}

	public static void setRole(Context context, String roleId, String roleName) {
		context.getSharedPreferences(SP_GAME, Context.MODE_PRIVATE).edit().putString("roleid", roleId)
				.putString("rolename", roleName).commit();
	}

	/**
	 * Posts the common params, the request's own and their sign to the URL stored under urlKey.
	 * Returns the response body, or null on any failure.
	 */
	public static String request(Context context, String urlKey, HashMap<String, Object> params) {
		HashMap<String, Object> map = addCommon(context);
		map.putAll(params);
		map.put("sign", SignUtils.getSign(context, map));
		try {
			String url = new PropertiesUtils().getProerties(context, urlKey);
			return WebUtil.read(HttpUtils.postByHttpClient(context, urlKey, url, map));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private JSONObject requestJSON(String urlKey, HashMap<String, Object> params) {
		String result = request(context, urlKey, params);
		try {
			return result == null ? null : new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public JSONObject login(String username, String password) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("username", username);
		params.put("password", password);
		return requestJSON("login_url", params);
	}

	/**
	 * Asks the server for a new guest account (code 2, with its username and password).
	 */
	public JSONObject quickLogin() {
		return requestJSON("quicklogin_url", new HashMap<String, Object>());
	}

	public JSONObject openLogin(String openuid, String openidinfo, String fbids) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("openuid", openuid);
		params.put("openidinfo", openidinfo);
		params.put("fbids", fbids);
		return requestJSON("openlogin_url", params);
	}

	/**
	 * Binds the guest account userid to a username and password of the player's choice.
	 */
	public JSONObject bind(String userid, String username, String password) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userid);
		params.put("username", username);
		params.put("password", password);
		return requestJSON("bind_url", params);
	}

	public String getSdkRuntimeConf() {
		return request(context, "conf_url", new HashMap<String, Object>());
	}

	/**
	 * Stores each key of the runtime configuration in the "cof" preferences.
	 */
	public void parseCof(String result) {
		if (result == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			SharedPreferences.Editor editor = context.getSharedPreferences("cof", Context.MODE_PRIVATE).edit();
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				editor.putString(key, json.getString(key));
			}
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public User parseJSON(String json) {
		try {
			return parseJSON(new JSONObject(json));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null when json is null or has no numeric "code".
	 */
	public User parseJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		try {
			return new User(json.getInt("code"), json.optString("message"), json.optString("userid"),
					json.optString("username"), json.optString("password"), json.optString("openuid"),
					json.optString("nickname"), json.optString("sex"), json.optString("logintime"),
					json.optString("sign"));
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * "user_json" is "" while no quick account is stored; "is_binding" tells whether it was bound.
	 */
	public HashMap<String, Object> getQuickLoginData() {
		SharedPreferences sp = context.getSharedPreferences(SP_QUICK, Context.MODE_PRIVATE);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_json", sp.getString("user_json", ""));
		map.put("is_binding", sp.getBoolean("is_binding", false));
		return map;
	}

	public void saveQuickLoginData(String userJson, boolean isBinding) {
		context.getSharedPreferences(SP_QUICK, Context.MODE_PRIVATE).edit().putString("user_json", userJson)
				.putBoolean("is_binding", isBinding).commit();
	}
}
