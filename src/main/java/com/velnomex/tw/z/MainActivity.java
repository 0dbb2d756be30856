/*
 * Activity that turns the game's calls for login, role updates, payment and exit into game SDK
 * calls and AppsFlyer events. Login results come back through a listener, are packed into a query
 * string and are sent to Unity as ON_LOGIN. The open uid saved at login and the order id saved by
 * Pay are read later by CreateRole and AFPay. The floating menu starts after login and follows the
 * activity's pause, resume and destroy.
 */
package com.velnomex.tw.z;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.solvemex.gamesdk.DepositsActivity;
import com.solvemex.gamesdk.ExitActivity;
import com.solvemex.gamesdk.IExitEventsListener;
import com.solvemex.gamesdk.ITopSDKEventsListener;
import com.solvemex.gamesdk.LoginProActivity;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.floats.FloatManager;
import com.solvemex.gamesdk.manager.UserManager;
import com.unity3d.player.UnityPlayer;
import com.zhwq.sstx.CommonActivityWithJPush;
import com.zhwq.sstx.MessageType;
import com.zhwq.sstx.U3DInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends CommonActivityWithJPush {

	private Activity context;
	private int LOGIN_CODE = 1;
	private String payChange;
	private String mySex;
	private String uid;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once at startup. In Pay, "google" selects payment flag 0 and any other value
		// selects flag 1.
		payChange = getManifestMeta(this, "PayChange");
		Print("PayChange:"+payChange);
		context = this;
		AppsFlyerLib.getInstance().startTracking(this.getApplication(),
				"YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.getInstance().setCurrencyCode("TWD");
	}

	@Override
	public void Login() {
		super.Login();
		// The login screen is opened on the UI thread through the current Unity activity.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoginProActivity.login(LOGIN_CODE, new ITopSDKEventsListener() {
					@Override
					public void onEventDispatch(int resultCode, Intent data) {
						User user = (User) data.getSerializableExtra("user");
						// A result without a user sends nothing to Unity and leaves uid unchanged.
						if (user != null) {
							String myNickname = user.getNickname();
							try {
								// Sex and nickname are URL-encoded. If encoding fails, mySex keeps its
								// previous value, which is null before the first login and is then
								// appended as the text "null".
								mySex = URLEncoder.encode(user.getSex(), "utf-8");
								myNickname = URLEncoder.encode(myNickname, "utf-8");
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
							// Example: userid 5, openuid abc and nickname Tom give
							// r=sstw&userid=5&openuid=abc&nickname=Tom&sex=..., followed by
							// logintime and Sign, which are appended without encoding.
							String userInfo = "r=sstw"
									+ "&userid="
									+ user.getUserid()
									+ "&openuid="
									+ user.getOpenuid()
									+ "&nickname="
									+ myNickname
									+ "&sex="
									+ mySex
									+ "&logintime=" + user.getLogintime()
									+ "&Sign=" + user.getSign();
							// Kept for CreateRole, which reports it with role events. It is null
							// until a login succeeds.
							uid = user.getOpenuid();
							Print("userInfo" + userInfo + "sex++++"
									+ user.getSex());
							AppsFlyerLib.getInstance().setCustomerUserId(
									user.getOpenuid());
							U3DInterface.SendMessage(MessageType.ON_LOGIN,
									userInfo);
							FloatManager.init(MainActivity.this, 0);
						}
					}
				}, context);
			}
		});
	}

	@Override
	public void UpdatePlayerInfo(String playerInfo) {
		super.UpdatePlayerInfo(playerInfo);
		// Uses the inherited zoneId, roleId and roleName after the superclass call has run.
		UserManager.setServer(context, zoneId);
		UserManager.setRole(context, roleId, roleName);
		Print("服务器ID--" + zoneId);
		}

	@Override
	public void CreateRole(String roleData) {
		super.CreateRole(roleData);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("roleId", roleId);
		eventValue.put("roleName", roleName);
		eventValue.put("uid", uid);
		eventValue.put("zoneId", zoneId);
		eventValue.put("zoneName", zoneName);
		// One map is sent with both AppsFlyer events, so both carry the same role, zone and uid
		// values.
		AppsFlyerLib.getInstance().trackEvent(this,
				"af_complete_registration", eventValue);
		AppsFlyerLib.getInstance().trackEvent(this,
				"af_tutorial_completion", eventValue);
	}

	@Override
	public void Pay(String payInfo) {
		super.Pay(payInfo);
		// orderId is the third '|'-separated field, so "p|10|A1|x" gives "A1". Input with fewer
		// than three fields throws before the payment screen opens.
		orderId = payInfo.split("\\|")[2];
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (payChange.equals("google")) {
					DepositsActivity.pay(context, payInfo, "{\"payment_flag\":\"0\"}");
				} else {
					DepositsActivity.pay(context, payInfo, "{\"payment_flag\":\"1\"}");
				}
			}
		});
	}

	@Override
	public void Exit() {
		// The activity finishes only when the exit screen reports back through the listener.
		ExitActivity.exit(this, new IExitEventsListener() {
			@Override
			public void onExitEventDispatch() {
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		FloatManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FloatManager.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FloatManager.onDestroy();
	}

	public void AFPay(String payInfo) {
		// Integer division: "150" gives revenue 75, and "151" also gives 75. Text that is not a
		// number throws NumberFormatException.
		int money = Integer.parseInt(payInfo) / 2;
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", money);
		eventValue.put("af_content_type", "af_purchase");
		eventValue.put("af_content_type", "category_a");
		// orderId comes from the latest Pay call, or is null if Pay has not been called.
		eventValue.put("af_content_id", orderId);
		eventValue.put("af_currency", "TWD");
		AppsFlyerLib.getInstance().trackEvent(this,
				"af_purchase", eventValue);
		Print("购买事件--" + money);
	}
}
