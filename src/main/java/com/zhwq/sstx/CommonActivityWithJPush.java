package com.zhwq.sstx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.solvemex.gamesdk.thirdPartySDK.ThirdPartySDKPluginsContainer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity base: the engine calls Login, UpdatePlayerInfo, CreateRole, Pay and Exit on
 * it. Its lifecycle and back key go on to the SDK's third-party plugins.
 */
public class CommonActivityWithJPush extends UnityPlayerActivity {
	protected String zoneId;
	protected String zoneName;
	protected String roleId;
	protected String roleName;

	public void Login() {
		Print("Login");
	}

	/**
	 * playerInfo is the engine's JSON: zoneId, zoneName, roleId, roleName. A key it lacks keeps
	 * its last value.
	 */
	public void UpdatePlayerInfo(String playerInfo) {
		Print("UpdatePlayerInfo " + playerInfo);
		readPlayer(playerInfo);
	}

	public void CreateRole(String roleData) {
		Print("CreateRole " + roleData);
		readPlayer(roleData);
	}

	public void Pay(String payInfo) {
		Print("Pay " + payInfo);
	}

	public void Exit() {
		Print("Exit");
	}

	private void readPlayer(String json) {
		try {
			JSONObject player = new JSONObject(json);
			zoneId = player.optString("zoneId", zoneId);
			zoneName = player.optString("zoneName", zoneName);
			roleId = player.optString("roleId", roleId);
			roleName = player.optString("roleName", roleName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void Print(String msg) {
		Log.i("Game", msg);
	}

	/**
	 * The application's meta-data value for name, or null.
	 */
	public String getManifestMeta(Context context, String name) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ThirdPartySDKPluginsContainer.getSingleton().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ThirdPartySDKPluginsContainer.getSingleton().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ThirdPartySDKPluginsContainer.getSingleton().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ThirdPartySDKPluginsContainer.getSingleton().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThirdPartySDKPluginsContainer.getSingleton().onDestroy();
	}

	@Override
	public void onBackPressed() {
		ThirdPartySDKPluginsContainer.getSingleton().onBackPressed();
		super.onBackPressed();
	}
}
