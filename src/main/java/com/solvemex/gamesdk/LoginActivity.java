/*
 * Username and password login screen. The static login stores the caller's callback and code in
 * LoginProActivity, then starts this screen. onCreate pre-fills the remembered name; with auto
 * login on and a saved answer for that name, it logs in without a tap. Each attempt calls the
 * server on a new thread and reports back on the UI thread through loginResult.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.p7725.downloadmanager.util.RHelper;
import com.p7725.downloadmanager.util.Toasts;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.HeartManager;
import com.solvemex.gamesdk.manager.OtherManager;
import com.solvemex.gamesdk.manager.UserManager;

import org.json.JSONObject;

/**
 * Account login with username and password. Success goes to the listener LoginProActivity.login
 * stored, with its code. With auto login on and the remembered user saved, it logs in at once.
 */
public class LoginActivity extends Activity {
	private EditText et_username;
	private EditText et_password;
	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "p7725_sdk_activity_login"));
		userManager = new UserManager(this, null);
		et_username = (EditText) findViewById(RHelper.getIdResIDByName(this, "p7725_sdk_et_username"));
		et_password = (EditText) findViewById(RHelper.getIdResIDByName(this, "p7725_sdk_et_password"));
		et_username.setText(OtherManager.getCurrentUserName(this));
		findViewById(RHelper.getIdResIDByName(this, "p7725_sdk_btn_login")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(et_username.getText().toString(), et_password.getText().toString());
			}
		});

		// When nothing is saved, parseJSON gets an unparsable string and returns null, which the
		// check below skips.
		User saved = userManager.parseJSON(UserDeclare.getUserFromSP(this));
		// Comparing the names keeps auto login from using a saved answer that belongs to a
		// different account than the remembered one.
		if (OtherManager.isAuto(this) && saved != null && saved.getUsername().equals(et_username.getText().toString())) {
			et_password.setText(saved.getPassword());
			login(saved.getUsername(), saved.getPassword());
		}
	}

	private void login(final String username, final String password) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject result = userManager.login(username, password);
				final User user = userManager.parseJSON(result);
				// Code 1 marks success. Any other code, or an unparsable answer (null user),
				// changes no stored state.
				if (user != null && user.getCode() == 1) {
					UserManager.currentP7725User = user;
					OtherManager.rememberCurrentUserName(LoginActivity.this, user.getUsername());
					UserDeclare.setUser(user);
					UserDeclare.saveUserToSP(LoginActivity.this, result);
				}
				// Toasts and finish must run on the UI thread, so the result is handed back
				// through runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loginResult(user);
					}
				});
			}
		}).start();
	}

	private void loginResult(User user) {
		if (user == null) {
			Toasts.makeText(this, RHelper.getStringResIDByName(this, "p7725_sdk_hint_login_fail"));
		} else if (user.getCode() != 1) {
			Toasts.makeText(this, user.getMessage());
		} else {
			HeartManager.getHeartManager(this).startHeartbeat();
			// Only the copy has its username blanked before it goes into the intent; the user
			// stored above keeps its name.
			user = user.copy();
			user.setUsername("");
			Intent intent = new Intent();
			intent.putExtra("user", user);
			LoginProActivity.succeed(intent);
			finish();
		}
	}

	public static void login(int requestCode, ITopSDKEventsListener callBack, Activity activity) {
		LoginProActivity.lastCallBack = callBack;
		LoginProActivity.resultCode = requestCode;
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
