/*
 * Shows the dialog that binds the current guest account to a named account. show inflates the
 * layout by name, sets the prompt text and adds one button that reads both fields and calls bind.
 * bind sends the request on a new thread, saves the answer as quick-login data on success, and
 * posts a toast to the main thread.
 */
package com.solvemex.gamesdk.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.p7725.downloadmanager.util.RHelper;
import com.p7725.downloadmanager.util.Toasts;
import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.User;

import org.json.JSONObject;

/**
 * The binding view: the current guest account gets a username and password of the player's choice.
 */
public class DialogManager {

	public void show(final Context context, String content) {
		// Inflated with a null parent because the AlertDialog supplies the container.
		View view = LayoutInflater.from(context).inflate(RHelper.getLayoutResIDByName(context, "p7725_sdk_dialog_binding"), null);
		((TextView) view.findViewById(RHelper.getIdResIDByName(context, "p7725_sdk_bind_content"))).setText(content);
		final EditText username = (EditText) view.findViewById(RHelper.getIdResIDByName(context, "p7725_sdk_bind_username"));
		final EditText password = (EditText) view.findViewById(RHelper.getIdResIDByName(context, "p7725_sdk_bind_password"));
		new AlertDialog.Builder(context).setView(view)
				.setPositiveButton(RHelper.getStringResIDByName(context, "p7725_sdk_bind"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						bind(context, username.getText().toString(), password.getText().toString());
					}
				}).show();
	}

	/**
	 * On success the bound account is stored as the quick-login account, marked bound, so quick
	 * login refuses it from then on. A refusal shows the server's message.
	 */
	private void bind(final Context context, final String username, final String password) {
		// A Handler on the main looper lets bind post its toast even when context is not an
		// Activity.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				UserManager manager = new UserManager(context, null);
				User guest = UserDeclare.getUser();
				// With no logged-in user, the request goes out with an empty userid and the
				// server's answer decides the result.
				JSONObject result = manager.bind(guest == null ? "" : guest.getUserid(), username, password);
				final User user = manager.parseJSON(result);
				if (user != null && user.getCode() == 1) {
					manager.saveQuickLoginData(result.toString(), true);
				}
				handler.post(new Runnable() {
					public void run() {
						if (user == null) {
							Toasts.makeText(context, RHelper.getStringResIDByName(context, "p7725_sdk_hint_login_fail"));
						} else if (user.getCode() == 1) {
							Toasts.makeText(context, RHelper.getStringResIDByName(context, "p7725_sdk_bind_success"));
						} else {
							Toasts.makeText(context, user.getMessage());
						}
					}
				});
			}
		}).start();
	}
}
