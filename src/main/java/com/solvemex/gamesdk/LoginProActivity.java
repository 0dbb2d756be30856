/*
 * Shows a login screen with three paths: Facebook login, a hand-off to LoginActivity's account
 * login, and a quick login. A successful user is reported to the listener that the static login
 * method stored. Facebook login opens a Session whose status callback runs updateView, which
 * fetches business ids and the /me user and submits them on a worker thread through SubmitRunnble.
 * Account and quick login run UserManager calls on worker threads through login and
 * quickLoginRequest. Each login result becomes a Message whose what code is handled on the main
 * thread by LoginHandler: 1 success, 2 rejected, 3 no response, 4 quick account created. The
 * static login must run before the activity starts, because the handler, the lifecycle hooks and
 * succeed read lastCallBack and resultCode.
 */
package com.solvemex.gamesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.AppEventsLogger;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;
import com.solvemex.gamesdk.common.Common;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.HeartManager;
import com.solvemex.gamesdk.manager.OtherManager;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.ImageLoader;
import com.solvemex.gamesdk.util.Print;
import com.p7725.downloadmanager.util.RHelper;
import com.p7725.downloadmanager.util.Toasts;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class LoginProActivity extends Activity
{
	/**
	 * Built in init on the main thread, so handleMessage runs there; worker threads only post
	 * Messages to it.
	 */
	private LoginHandler mHandler;
	
	/**
	 * One instance is used throughout: restoreSession and both open calls receive it, onStart
	 * registers it and onStop removes it.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private ProgressDialog dialog;
	private Button btn_to_fblogin;
	private Button btn_to_login;
	private Button btn_to_quick_login;
	private Button btn_agree_clause;
	private Button btn_agree_privacy;

	/**
	 * Set once the user picks account login, after which both the Facebook and account buttons
	 * ignore clicks.
	 */
	boolean is7725 = false;
	/**
	 * True while a Facebook login submission runs; set in updateView and cleared by LoginHandler
	 * or by a successful cancel from the dialog's back press.
	 */
	boolean isLogining = false;
	boolean isEn = false;
	UserManager userManager;

	/**
	 * Static and true from init until onDestroy, so other code can tell whether this screen is
	 * alive.
	 */
	public static boolean isActivity = false;

	/**
	 * Checked by loginResult and LoginHandler so that results arriving after onDestroy are
	 * dropped.
	 */
	private boolean isDestroy = false;

	boolean isEnable7725Login = true;// 是否开启7725的帐号登录(不开启时只显示Facebook登录)

	RequestAsyncTask task;

	/**
	 * Static, so both survive across instances; set only by login(...), then read by the handler,
	 * the lifecycle hooks and succeed, and passed on unchanged to LoginActivity.login.
	 */
	static ITopSDKEventsListener lastCallBack;
	static int resultCode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
		setupView();
		addListener();

		// Ensures an active session exists: one restored from saved state if possible, otherwise a
		// new one. onStart, onStop and onActivityResult call methods on getActiveSession() without
		// a null check.
		Session session = Session.getActiveSession();
		if (session == null)
		{
			if (savedInstanceState != null)
			{
				session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
			}
			if (session == null)
			{
				session = new Session(this);
			}
			Session.setActiveSession(session);
		}
	}

	private void init()
	{
		mHandler = new LoginHandler();
		userManager = new UserManager(this, mHandler);
		// Starts a background fetch whose result is parsed on that thread; the screen does not
		// wait for it.
		getSdkRuntimeConf();
		isActivity = true;
		// Must run before setupView, which picks English button drawables from it.
		isEn = isEn();

	}

	private void setupView()
	{
		// Resources are looked up by name at runtime through RHelper rather than through generated
		// ids.
		setContentView(RHelper.getLayoutResIDByName(this, "p7725_sdk_activity_login_pro"));

		String enable = getString(RHelper.getStringResIDByName(this, "com_7725_enable_7725_login"));
		Print.out("enable7725 " + enable);
		// Any value other than "false" in any letter case enables account login; for example
		// "FALSE" disables it, while "" or "no" enable it.
		isEnable7725Login = "false".equalsIgnoreCase(enable) ? false : true;
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// 按1280*720的适配，根据屏幕方向交换宽高
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// Common.W and Common.H are static design dimensions shared across the SDK; swapping
			// makes W 720 in portrait and 1280 in landscape, e.g. W=1280,H=720 in portrait becomes
			// W=720,H=1280.
			if (Common.W != 720)
			{
				float temp = Common.W;
				Common.W = Common.H;
				Common.H = temp;
			}
		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if (Common.W != 1280)
			{
				float temp = Common.W;
				Common.W = Common.H;
				Common.H = temp;
			}
		}
		// Each scale is a design size divided by the design dimension, later multiplied by real
		// pixels. In landscape (1280x720 design) on a 1920x1080 screen, height 108/720×1080 = 162
		// px and width 419/1280×1920 = 628 px.
		float h_scale = (108f / Common.H);
		float w_scale = (419f / Common.W);
		float bottom_scale = (220f / Common.H);
		float left_scale = (186f / Common.W);
		float quick_login_bottom_scale = (80f / Common.H);

		// Portrait changes only width and bottom offsets; the button height and the left/right
		// margin scale stay as in landscape.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			w_scale = (350f / Common.W);
			bottom_scale = (416f / Common.H);
			quick_login_bottom_scale = (220f / Common.H);
		}

		btn_to_fblogin = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_to_fblogin"));
		btn_to_fblogin.getLayoutParams().height = (int) (dm.heightPixels * h_scale);
		btn_to_fblogin.getLayoutParams().width = (int) (dm.widthPixels * w_scale);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_to_fblogin
				.getLayoutParams();
		// In landscape the Facebook button gets a left margin and the account button a right
		// margin of the same size, placing them side by side.
		params.setMargins((int) (dm.widthPixels * left_scale),0, 0, (int) (dm.heightPixels * bottom_scale));

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			btn_to_fblogin.setBackgroundResource(RHelper.getDrawableResIDByName(this,
					"p7725_sdk_btn_facebook_login_v"));
			// Portrait drops the side margin, leaving only the bottom offset.
			params.setMargins(0, 0, 0, (int) (dm.heightPixels * bottom_scale));
		}

		btn_to_login = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_to_login"));
		// English locale swaps the landscape drawable here; the portrait drawable is chosen again
		// below for both languages.
		if (isEn) {
			btn_to_login.setBackgroundResource(RHelper.getDrawableResIDByName(this,
					"p7725_sdk_btn_7725_login_en"));
		}
		btn_to_login.getLayoutParams().height = (int) (dm.heightPixels * h_scale);
		btn_to_login.getLayoutParams().width = (int) (dm.widthPixels * w_scale);

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) btn_to_login
				.getLayoutParams();
		params1.setMargins(0, 0, (int) (dm.widthPixels * left_scale), (int) (dm.heightPixels * bottom_scale));

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if (isEn) {
				btn_to_login.setBackgroundResource(RHelper.getDrawableResIDByName(this, "p7725_sdk_btn_7725_login_v_en"));
			}else{
				btn_to_login.setBackgroundResource(RHelper.getDrawableResIDByName(this, "p7725_sdk_btn_7725_login_v"));
			}

			params1.setMargins(0, 0, 0, (int) (dm.heightPixels * bottom_scale));
		}

		btn_to_quick_login = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_to_quick_login"));
		btn_to_quick_login.setBackgroundResource(RHelper.getDrawableResIDByName(this, "p7725_sdk_btn_7725_quick_login"));
		btn_to_quick_login.getLayoutParams().height = (int) (dm.heightPixels * h_scale);
		btn_to_quick_login.getLayoutParams().width = (int) (dm.widthPixels * w_scale);

		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) btn_to_quick_login
				.getLayoutParams();
		// The quick-login button uses its own, smaller bottom offset than the other two buttons.
		params2.setMargins(0, 0, 0, (int) (dm.heightPixels * quick_login_bottom_scale));

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			btn_to_quick_login.setBackgroundResource(RHelper.getDrawableResIDByName(this, "p7725_sdk_btn_7725_quick_login_v"));
			params2.setMargins(0, 0, 0, (int) (dm.heightPixels * quick_login_bottom_scale));
		}

		if (!isEnable7725Login)
		{
			// 不开启时只显示fb登录
			btn_to_login.setVisibility(View.GONE);
			btn_to_quick_login.setVisibility(View.GONE);

			// fb登录按钮居中
			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) btn_to_fblogin
					.getLayoutParams();
			// Centers the Facebook button horizontally, e.g. screen width 1920 and button width
			// 628 give a left margin of (1920 − 628) / 2 = 646.
			int fbLeft = (dm.widthPixels - params3.width) / 2;
			params3.setMargins(fbLeft, 0, 0, (int) (dm.heightPixels * bottom_scale));
		}

		ImageView temp = new ImageView(this);
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.DisplayImage(this.getSharedPreferences("cof", MODE_PRIVATE)
				.getString("image", ""), temp);
	}

	private void addListener()
	{
		btn_to_fblogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Ignored once account login was chosen or while a Facebook submission is in
				// flight.
				if (!is7725 && !isLogining)
				{
					onClickLogin();
					return;
				}
			}
		});

		btn_to_login.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Finishes this screen and starts LoginActivity with the same resultCode and
				// listener, so the original caller still receives the result; is7725 stops repeat
				// taps from launching it twice.
				if (!is7725)
				{
					finish();
					LoginActivity.login(resultCode, lastCallBack, LoginProActivity.this);//恢复原7725登录
					is7725 = true;
				}
			}
		});

		btn_to_quick_login.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				quickLoginResult();
			}
		});
	}

	/**
	 * Uses stored quick-login data when it exists: an unbound stored user logs in with its saved
	 * credentials, and a bound one only gets a hint toast. With nothing stored, it asks the server
	 * to create a quick account.
	 */
	private void quickLoginResult()
	{
		HashMap<String, Object> map = userManager.getQuickLoginData();
		String userJson = (String) map.get("user_json");
		// The map must hold a Boolean under "is_binding"; unboxing a missing value would throw
		// NullPointerException.
		boolean isBinding = (Boolean) map.get("is_binding");

		// Only an empty string counts as nothing stored; a null value would take the parse branch.
		if (!"".equals(userJson))
		{
			if (!isBinding)
			{
				User user = userManager.parseJSON(userJson);
				if (user != null)
				{
					login(user.getUsername(), user.getPassword());
				}
			}
			else
			{
				Toasts.makeTextLong(this, RHelper.getStringResIDByName(this, "p7725_sdk_hint_quick_login_has_binding"));
			}
		}
		else
		{
			quickLoginRequest();
		}
	}

	/**
	 * The server reply goes through loginResult; a code 2 reply saves the new account and comes
	 * back as what 4, which calls login with its credentials.
	 */
	private void quickLoginRequest()
	{
		showDialod("加載中...", true);
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				JSONObject result = userManager.quickLogin();
				loginResult(result);
			}
		}).start();
	}

	private void login(final String username, final String password)
	{
		// Missing credentials, e.g. from a code 2 reply without them, just close the dialog and
		// re-enable the buttons.
		if (username == null || password == null)
		{
			dismissDialod();
			return;
		}
		showDialod("加載中...", false);
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// Each worker thread builds its own UserManager rather than sharing the field.
				UserManager userManager = new UserManager(LoginProActivity.this, mHandler);
				JSONObject result = userManager.login(username, password);
				loginResult(result);
			}
		}).start();
	}

	/**
	 * Runs on a worker thread and maps the server reply to a handler code. User code 1 stores the
	 * user and gives what 1; code 2 saves quick-login data and gives what 4; any other parsed
	 * reply gives 2, and a null reply gives 3. currentP7725User is assigned even on failure.
	 */
	void loginResult(JSONObject result)
	{
		if (isDestroy)
			return;
		Message msg = new Message();
		if (result != null)
		{
			Bundle bundle = new Bundle();
			User user = userManager.parseJSON(result);
			UserManager.currentP7725User = user;
			bundle.putSerializable("user", user);
			msg.setData(bundle);
			if (user != null && user.getCode() == 1)
			{
				Print.out("普通登录结果：" + user.getCode());
				OtherManager.rememberCurrentUserName(this, user.getUsername());
				UserDeclare.setUser(user);
				UserDeclare.saveUserToSP(this, result);
				msg.what = 1;
			}
			else if (user != null && user.getCode() == 2)
			{
				Print.out("快速登录结果：" + user.getCode());
				userManager.saveQuickLoginData(result.toString(), false);
				msg.what = 4;
			}
			else
			{
				msg.what = 2;
			}
		}
		else
		{
			msg.what = 3;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * Compares the language code with endsWith, so "en" matches regardless of country.
	 */
	private boolean isEn()
	{
		Locale locale = this.getResources().getConfiguration().locale;
		return locale.getLanguage().endsWith("en");
	}

	private void getSdkRuntimeConf()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Built with a null handler because this thread only fetches and parses
				// configuration and posts no messages.
				UserManager manager = new UserManager(LoginProActivity.this, null);
				String result = manager.getSdkRuntimeConf();
				manager.parseCof(result);
			}
		}).start();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// While registered, each session state change reaches updateView; onStop removes it, so
		// changes are not handled while the screen is stopped.
		Session.getActiveSession().addCallback(statusCallback);
		// Lifecycle events are forwarded only when the listener also implements
		// ILoginSDKEventsListener.
		if (lastCallBack instanceof ILoginSDKEventsListener)
		{
			((ILoginSDKEventsListener) lastCallBack).onStart();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Logs 'install' and 'app activate' App Events.
		AppEventsLogger.activateApp(this, getResources().getString(
				RHelper.getStringResIDByName(this, "com_7725_facebookSdkApplicationId")));
		if (lastCallBack instanceof ILoginSDKEventsListener)
		{
			((ILoginSDKEventsListener) lastCallBack).onResume();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Logs 'app deactivate' App Event.
		AppEventsLogger.deactivateApp(this, getResources().getString(
				RHelper.getStringResIDByName(this, "com_7725_facebookSdkApplicationId")));
		if (lastCallBack instanceof ILoginSDKEventsListener)
		{
			((ILoginSDKEventsListener) lastCallBack).onPause();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
		if (lastCallBack instanceof ILoginSDKEventsListener)
		{
			((ILoginSDKEventsListener) lastCallBack).onStop();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		isActivity = false;
		isDestroy = true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the Facebook login activity's result to the session so it can finish opening and
		// fire the status callback.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Lets onCreate restore this session after the activity is recreated.
		Session.saveSession(session, outState);
	}

	// Facebook会话打开后获取用户信息并提交到服务器登录
	private void updateView()
	{
		// Called on every session state change and acts only when the session is open. It fetches
		// ids_for_business, then /me. A missing graph object finishes the screen without notifying
		// the listener. task limits the /me request to one until it is cancelled from the dialog or
		// LoginHandler gets the result.
		Session session = Session.getActiveSession();

		if (session.isOpened())
		{
			showDialod("加載中...", true);

			new Request(session, "/me/ids_for_business", null, HttpMethod.GET, new Request.Callback()
			{
				@Override
				public void onCompleted(final Response response)
				{
					if (response == null || response.getGraphObject() == null
							|| response.getGraphObject().getInnerJSONObject() == null)
					{
						finish();
					}
					else
					{
						// The ids response is kept as raw JSON text and sent to the server along
						// with the /me data.
						final String fbids = response.getGraphObject().getInnerJSONObject().toString();
						if (task == null)
						{
							task = Request.newMeRequest(session,
									new Request.GraphUserCallback()
									{
										@Override
										public void onCompleted(GraphUser user, Response response)
										{
											if (user != null)
											{
												// 提交到服务器验证用户登录
												String openuid = user.getId();
												String openidinfo = user.getInnerJSONObject().toString();

												Print.out("openuid: " + openuid);
												Print.out("openidinfo: " + openidinfo);
												Print.out("fbids: " + fbids);

												String appVersion = Settings.getAppVersion();
												Print.out("!!!!!!!!!!!!!!!!!" + appVersion);

												// Guards against a second submission if the /me
												// callback fires again before the first result is
												// handled.
												if (!isLogining)
												{
													showDialod("正在登入...", false);
													isLogining = true;
													new Thread(new SubmitRunnble(openuid, openidinfo, fbids)).start();
												}
											}
										}
									}).executeAsync();
						}
					}
				}
			}).executeAsync();
		}
	}

	/**
	 * Sends the Facebook identity to the server and posts the outcome to mHandler: what 1 for user
	 * code 6, 2 for any other parsed reply, 3 for no reply.
	 */
	private final class SubmitRunnble implements Runnable
	{
		String openuid;
		String openidinfo;
		String fbids;

		public SubmitRunnble(String openuid, String openidinfo, String fbids)
		{
			super();
			this.openuid = openuid;
			this.openidinfo = openidinfo;
			this.fbids = fbids;
		}

		@Override
		public void run()
		{
			UserManager userManager = new UserManager(LoginProActivity.this, mHandler);
			JSONObject result = userManager.openLogin(openuid, openidinfo, fbids);
			if (result != null)
			{
				Message msg = Message.obtain();
				Bundle bundle = new Bundle();
				User user = userManager.parseJSON(result);//facebook验证成功时code == 6
				UserManager.currentP7725User = user;

				// Facebook success is code 6 rather than the code 1 used by account login; only
				// this path calls OtherManager.setAuto with true.
				if (user != null && user.getCode()==6){
					msg.what = 1;
					OtherManager.rememberCurrentUserName(LoginProActivity.this, user.getUsername());
					OtherManager.setAuto(LoginProActivity.this, true);
					UserDeclare.setUser(user);
					UserDeclare.saveUserToSP(LoginProActivity.this, result);
				}
				else
				{
					msg.what = 2;
				}

				bundle.putSerializable("user", user);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
			else
			{
				mHandler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * Fires on every session state change; updateView itself ignores states other than opened.
	 */
	private class SessionStatusCallback implements Session.StatusCallback
	{
		@Override
		public void call(Session session, SessionState state, Exception exception)
		{
			updateView();
		}
	}

	/**
	 * A session that is neither opened nor closed, as created or restored in onCreate, is opened
	 * for reading with the user_friends permission. Otherwise openActiveSession creates and opens
	 * a new active session and may show login UI.
	 */
	private void onClickLogin()
	{
		Session session = Session.getActiveSession();
		if (session != null && !session.isOpened() && !session.isClosed())
		{
			Session.OpenRequest req = new Session.OpenRequest(this);

			req.setPermissions(new String[]{"user_friends"});

			req.setCallback(statusCallback);
			session.openForRead(req);
		}
		else
		{
			Session.openActiveSession(this, true, statusCallback);
		}
	}

	void showDialod(String message, boolean isCancelable)
	{
		// The dialog is created once, so isCancelable only takes effect on the first call; later
		// calls reuse the same dialog.
		if (dialog == null)
		{
			dialog = new ProgressDialog(this)
			{
				@Override
				public void onBackPressed()
				{
					super.onBackPressed();
					// Backing out of the dialog cancels the pending /me request; only if the
					// cancel succeeds are the guard, the task and the Facebook and account buttons
					// reset.
					if (task != null)
					{
						task.cancel(true);
						if (task.isCancelled())
						{
							isLogining = false;
							btn_to_fblogin.setEnabled(true);
							btn_to_login.setEnabled(true);
							task = null;
						}
					}
				}
			};
			if (!isCancelable)
			{
				dialog.setCancelable(false);
			}
			dialog.setCanceledOnTouchOutside(false);
		}
		// A dialog already showing keeps its current message; whenever it is newly shown, all
		// three buttons are disabled.
		if (!dialog.isShowing())
		{
			dialog.setMessage(message);
			dialog.show();
			btn_to_fblogin.setEnabled(false);
			btn_to_login.setEnabled(false);
			btn_to_quick_login.setEnabled(false);
		}
	}

	void dismissDialod()
	{
		// Exceptions from dismiss are swallowed; the buttons are re-enabled even when no dialog
		// exists.
		if (dialog != null && dialog.isShowing())
		{
			try
			{
				dialog.dismiss();
			}
			catch (Exception e)
			{
			}
		}
		btn_to_fblogin.setEnabled(true);
		btn_to_login.setEnabled(true);
		btn_to_quick_login.setEnabled(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed here and not passed on to Activity's handler.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	final class LoginHandler extends Handler
	{
		@Override
		public void handleMessage(final Message msg)
		{
			if (isDestroy)
				return;
			super.handleMessage(msg);
			// Every message clears isLogining and the finished /me request, whatever the outcome.
			isLogining = false;
			task = null;
			// getData returns an empty Bundle for messages sent without data, such as what 3, so
			// user is null there.
			User user = (User) msg.getData().getSerializable("user");
			switch (msg.what)
			{
				case 1://登录成功
					dismissDialod();
					HeartManager.getHeartManager(LoginProActivity.this)
							.startHeartbeat();
					Intent intent = new Intent();
					// A copy handed to the listener has its username blanked; the stored user keeps it.
					user = user.copy();
					user.setUsername("");
					intent.putExtra("user", user);
					if (lastCallBack != null)
					{
						// The listener receives the resultCode stored by login, not a value from
						// this message.
						lastCallBack.onEventDispatch(resultCode, intent);
					}

					finish();
					break;
				case 2://登录失败
					dismissDialod();
					Toasts.makeText(LoginProActivity.this, user == null ? RHelper.getStringResIDByName(LoginProActivity.this, "p7725_sdk_hint_login_fail") : user.getMessage());
					break;
				case 3://没有返回结果
					dismissDialod();
					Toasts.makeText(LoginProActivity.this, RHelper.getStringResIDByName(LoginProActivity.this, "p7725_sdk_hint_login_fail"));
					break;
				case 4://快速登录帐号已创建，继续登录
					// Logs in with the newly created quick account; that reply normally returns as
					// what 1.
					login(user.getUsername(), user.getPassword());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 登陆
	 */
	public static void login(int requestCode, ITopSDKEventsListener callBack, Activity activity)
	{
		// Listener and code are stored before the activity starts, because every later path reads
		// them from these static fields.
		Intent intent = new Intent(activity, LoginProActivity.class);
		lastCallBack = callBack;
		resultCode = requestCode;
		activity.startActivityForResult(intent, requestCode);
	}

	public static void succeed(Intent data)
	{
		// Dispatches the given intent with the stored code; login must have run first, or
		// lastCallBack is null.
		lastCallBack.onEventDispatch(resultCode, data);
	}
}
