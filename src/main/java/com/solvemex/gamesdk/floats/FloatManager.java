/*
 * Manages the floating layer shown after login. init adds a small button as an application window
 * in a chosen corner and starts the floating ad; tapping the button opens a dialog. The dialog's
 * game list is fetched on a worker thread and filled on the UI thread. The activity and button are
 * static, so the lifecycle hooks must come from the activity passed to init. onDestroy clears both
 * so init can run again.
 */
package com.solvemex.gamesdk.floats;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.p7725.downloadmanager.util.RHelper;
import com.solvemex.gamesdk.adapter.FloatGameCenterAdapter;
import com.solvemex.gamesdk.entity.RecommendGame;
import com.solvemex.gamesdk.floatads.FloatAdsManager;
import com.solvemex.gamesdk.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The float layer after login: a floating button that opens the game centre, and the floating ad.
 */
public class FloatManager {
	/** Corners for init's position: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
	private static final int[] GRAVITY = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };

	private static Activity activity;
	private static Button floatButton;

	/**
	 * Only the first call while no button exists has any effect. The ad's window starts below the
	 * button.
	 */
	public static void init(Activity act, int position) {
		if (floatButton != null) {
			return;
		}
		activity = act;
		// 56 dp in pixels: on a screen with density 2.0 the button is 112 by 112 px.
		int size = (int) (56 * act.getResources().getDisplayMetrics().density);
		floatButton = new Button(act);
		floatButton.setText(RHelper.getStringResIDByName(act, "p7725_sdk_float"));
		floatButton.setTextColor(Color.WHITE);
		floatButton.setBackgroundResource(RHelper.getDrawableResIDByName(act, "p7725_sdk_float_button"));
		floatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGameCenter();
			}
		});
		// FLAG_NOT_FOCUSABLE leaves key input with the game, and FLAG_NOT_TOUCH_MODAL lets touches
		// outside the button reach the windows behind it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.RGBA_8888);
		// position must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException here.
		params.gravity = GRAVITY[position];
		act.getWindowManager().addView(floatButton, params);
		FloatAdsManager.init(act, 0, size);
	}

	/**
	 * The recommended games from the server in a list; closing it clears the list's image cache.
	 */
	static void showGameCenter() {
		final Activity act = activity;
		final Dialog dialog = new Dialog(act);
		final ListView list = new ListView(act);
		dialog.setContentView(list);
		// The dialog shows empty at once; the list fills in when the request returns.
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				// request returns null on failure; parseGames then returns an empty list, so the
				// dialog just stays empty.
				final ArrayList<RecommendGame> games = parseGames(UserManager.request(act, "gamelist_url",
						new HashMap<String, Object>()));
				act.runOnUiThread(new Runnable() {
					public void run() {
						final FloatGameCenterAdapter adapter = new FloatGameCenterAdapter(games, act);
						list.setAdapter(adapter);
						// The dismiss listener is set only after the adapter exists, so closing
						// the dialog before the answer arrives clears no cache.
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface d) {
								adapter.cleanImageCache();
							}
						});
					}
				});
			}
		}).start();
	}

	/**
	 * Expects {"data":[{name, alias, icon, picture, type, size, star, link, package_name}]}; what
	 * was read before an error is kept.
	 */
	static ArrayList<RecommendGame> parseGames(String result) {
		ArrayList<RecommendGame> games = new ArrayList<RecommendGame>();
		try {
			JSONArray data = new JSONObject(result).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.getJSONObject(i);
				RecommendGame game = new RecommendGame();
				// A missing text field becomes an empty string and a missing star becomes 0, so
				// one incomplete game does not end the loop.
				game.name = obj.optString("name");
				game.alias = obj.optString("alias");
				game.icon = obj.optString("icon");
				game.picture = obj.optString("picture");
				game.type = obj.optString("type");
				game.size = obj.optString("size");
				game.star = (float) obj.optDouble("star", 0);
				game.link = obj.optString("link");
				game.packageName = obj.optString("package_name");
				games.add(game);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return games;
	}

	public static void onPause() {
		// The null checks let these hooks run before init or after onDestroy; the ad manager is
		// called in every case.
		if (floatButton != null) {
			floatButton.setVisibility(View.GONE);
		}
		FloatAdsManager.instance().onPause();
	}

	public static void onResume() {
		if (floatButton != null) {
			floatButton.setVisibility(View.VISIBLE);
		}
		FloatAdsManager.instance().onResume();
	}

	public static void onDestroy() {
		if (floatButton != null) {
			activity.getWindowManager().removeView(floatButton);
			floatButton = null;
			activity = null;
		}
		FloatAdsManager.instance().onDestroy();
	}
}
