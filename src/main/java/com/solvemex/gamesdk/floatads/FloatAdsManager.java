/*
 * Manages one floating ad window drawn over other apps and rotates ads fetched from a server. init
 * must run first: it stores the context and start position, creates a Handler, adds the view to
 * the WindowManager and fetches the ad configuration on a new thread. If that response holds at
 * least one ad, a one-second Timer alternates the view between hidden for floatAdInterval seconds
 * and shown for floatAdMaintain seconds, loading the next ad while it is hidden. onPause and
 * onResume suspend and restart the cycle, onDestroy removes the view and timer, and addClickLog
 * reports taps.
 */
package com.solvemex.gamesdk.floatads;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solvemex.gamesdk.common.Common;
import com.solvemex.gamesdk.entity.FloatAd;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.HttpUtils;
import com.solvemex.gamesdk.util.PropertiesUtils;
import com.solvemex.gamesdk.util.SignUtils;
import com.solvemex.gamesdk.util.WebUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatAdsManager {
	/**
	 * Created on the first instance() call and kept for the life of the process.
	 */
	private static FloatAdsManager _instance = null;
	private static String tag = "FloatAds";
	
	private FloatAdsView floatAdsView;
	private Context context;
	private Handler handler;
	private int _initX;
	private int _initY;
	private Timer timer;
	/**
	 * Epoch second at which the current shown or hidden phase began; each tick compares it with
	 * floatAdInterval or floatAdMaintain.
	 */
	private int timerCounter;

	static WindowManager windowManager = null;
	static WindowManager.LayoutParams windowManagerParams = null;
	
	private List<FloatAd> floatAdList = new ArrayList<FloatAd>();
	/**
	 * Default phase lengths in seconds, used until the server conf replaces them: 300 hidden, then
	 * 60 shown.
	 */
	private int floatAdInterval = 300;
	private int floatAdMaintain = 60;
	/**
	 * Index of the next ad to hand out; it wraps to 0 once it passes the end of the list.
	 */
	private int curFloatAdIndex = 0;
	private boolean isPause = false;

	public static FloatAdsManager instance() {
		if(_instance == null) {
			_instance = new FloatAdsManager();
		}
		return _instance;
	}
	
	public static void init(Context activity, int x, int y) {
		// A second init while the view exists does nothing, so the first context and position stay
		// in effect until onDestroy clears the view.
		if(instance().floatAdsView == null) {
			instance().context = activity;
			instance()._initX = x;
			instance()._initY = y;
			// The Handler binds to the calling thread's looper, so init must run on the UI thread
			// for posted view changes to run there.
			instance().handler = new Handler();
			instance().show();

			// The network fetch runs off the calling thread, and the timer starts only after it
			// parses at least one ad.
			new Thread(new Runnable() {
				public void run(){
					instance().getFloatAdsConf();
				}
			}).start();
		}
	}
	
	private void show()
	{
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowManagerParams = new WindowManager.LayoutParams();
		floatAdsView = new FloatAdsView(context, null, windowManager, windowManagerParams);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Common.W and Common.H are swapped to suit the current orientation, checked against 720
        // in portrait and 1280 in landscape.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(Common.W != 720.0F) {
                float temp = Common.W;
                Common.W = Common.H;
                Common.H = temp;
            }
        } else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(Common.W != 1280.0F) {
                float temp = Common.W;
                Common.W = Common.H;
                Common.H = temp;
            }
        }
		// A system-alert window floats over other apps and needs the overlay permission. The flags
		// let touches outside the ad reach windows below and keep key focus away from it.
		windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		windowManagerParams.format = PixelFormat.RGBA_8888;
		windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		windowManagerParams.gravity = Gravity.TOP|Gravity.LEFT;
		windowManagerParams.x = _initX;
		windowManagerParams.y = _initY;
		
		//计算浮动广告图片大小
		float h_scale = 104F / Common.H;
		float w_scale = 95F / Common.W;
		int win_h = (int)(dm.heightPixels * h_scale);
		int win_w = (int)(dm.widthPixels * w_scale);
		windowManagerParams.height = win_h;
		windowManagerParams.width = win_w;
		// The view becomes visible at once, before any ad image has been loaded.
		windowManager.addView(floatAdsView, windowManagerParams);
	}
	
	private int getCurrentTime() {
		return (int)(System.currentTimeMillis() / 1000);
	}
	
	private void startTimer() {
		// Only one timer runs, so a call while one exists does nothing; it is a daemon timer and
		// does not keep the process alive.
		if(timer == null){
			Log.i(tag, "startTimer");
			
			timer = new Timer(true);
			timerCounter = getCurrentTime();
			TimerTask task = new TimerTask() {
				public void run() 
				{
					// Runs on the timer thread, so view changes are posted to the handler, which
					// runs them on the thread that created the view.
					if((floatAdsView != null) && (!isPause)) {
						int _curTime = getCurrentTime();
						
						// Hidden phase: once floatAdInterval seconds pass, the view is shown. With
						// the default 300, a view hidden at t=1000 reappears on the first tick at
						// or after t=1300.
						if(floatAdsView.getVisibility() == View.GONE) {
							if(_curTime - timerCounter >= floatAdInterval) {
								//启动浮动广告
								handler.post(new Runnable() {
									@Override
									public void run() {
										if (floatAdsView == null)
											return;
										floatAdsView.setVisibility(View.VISIBLE);
									}
								});
								
								timerCounter = _curTime;
							}
						}else {
							// Shown phase: once floatAdMaintain seconds pass, the view is hidden
							// and the next ad's image is loaded, so it is ready when the view
							// shows again. The view starts visible with no image, so the first ad
							// loads after one maintain period.
							if(_curTime - timerCounter >= floatAdMaintain) {
								timerCounter = _curTime;
								
								//切换新的浮动广告
								handler.post(new Runnable() {
									@Override
									public void run() {
										if (floatAdsView == null)
											return;
										FloatAd floatAd = getNextFloatAd();
										floatAdsView.setVisibility(View.GONE);
										floatAdsView.changeImage(floatAd.getId(), floatAd.getPic(), floatAd.getLink());	
									}
								});
							}
						}
					}
				}
			};
			timer.schedule(task, 1000L, 1000L);
		}
	}
	
	/**
	 * Round-robin: with three ads, successive calls return indexes 0, 1, 2, 0; an empty list gives
	 * null.
	 */
	public FloatAd getNextFloatAd() {
		FloatAd ad;
		if(floatAdList.size() == 0) {
			ad = null;
		} else {
			if(curFloatAdIndex >= floatAdList.size()) {
				curFloatAdIndex = 0;
			}
			ad = floatAdList.get(curFloatAdIndex);
			curFloatAdIndex++;
		}
		
		return ad;
	}
	
	public int getFloatAdInterval() {
		return floatAdInterval;
	}
	
	public int getFloatAdMaintain() {
		return floatAdMaintain;
	}
	
	/**
	 * The timer keeps ticking but skips work until onResume, and because the view is GONE it then
	 * stays hidden until floatAdInterval has passed since the last phase change.
	 */
	public void onPause() {
		isPause = true;
		if(floatAdsView != null) {
			floatAdsView.setVisibility(View.GONE);
		}
	}
	
	public void onResume() {
		isPause = false;
	}
	
	public void onDestroy()
	{
		// Clearing the static window fields lets a later init build a fresh view and window; the
		// singleton itself remains.
		if(windowManager != null && floatAdsView != null) {
			windowManager.removeView(floatAdsView);
			windowManager = null;
			windowManagerParams = null;
			floatAdsView = null;
		}
		if(timer !=null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * Posts the common user params with a signature under sign and passes the body to
	 * parseFloatAdsConf. Any failure is logged and returns null, which leaves the default timing
	 * and no ads.
	 */
	private String getFloatAdsConf() {
		String result = null;
		PropertiesUtils properties = new PropertiesUtils();
		String url = properties.getProerties(context, "floatads_url");
		
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.putAll(UserManager.addCommon(context));
		String sign = SignUtils.getSign(context, paramsMap);
		paramsMap.put("sign", sign);
		try {
			Log.i(tag, "floatAds接口: " + url);

			InputStream in = HttpUtils.postByHttpClient(context, "floatAds", url, paramsMap);
			result = WebUtil.read(in);
			Log.i(tag, "floatAds返回: " + result);
			
			parseFloatAdsConf(result);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} 
		return result;
	}
	
	private void parseFloatAdsConf(String data) {
		// The ads are cleared first, so an empty or unparsable response leaves no ads and no
		// timer.
		floatAdList.clear();
		if (data == null || data.equals("")) {
			return;
		}else {
			try {
				// Expected shape: data holds an ads array of objects with string id, pic and link,
				// plus a conf object with string interval and maintain.
				JSONObject jsonData = new JSONObject(data).getJSONObject("data");
				JSONArray jsAds = jsonData.getJSONArray("ads");
				JSONObject jsConf = jsonData.getJSONObject("conf");

				for (int i=0; i<jsAds.length(); i++) {
					JSONObject obj = jsAds.getJSONObject(i);
					FloatAd floatAd = new FloatAd();
					floatAd.setId(obj.getString("id"));
					floatAd.setPic(obj.getString("pic"));
					floatAd.setLink(obj.getString("link"));
					floatAdList.add(floatAd);
				}
				// A negative interval becomes 0, so a hidden ad reappears on the next tick; a
				// maintain of 0 or less falls back to 60.
				floatAdInterval = Integer.parseInt(jsConf.getString("interval"));
				floatAdMaintain = Integer.parseInt(jsConf.getString("maintain"));
				if(floatAdInterval < 0) {
					floatAdInterval = 0;
				}
				if(floatAdMaintain <= 0) {
					floatAdMaintain = 60;
				}
				
				if(floatAdList.size() > 0) {
					startTimer();
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 浮动广告点击日志, 开启线程处理
	 */
	public void addClickLog(final int type, final String adid){
		new Thread(new Runnable() {
			public void run(){
				
				PropertiesUtils properties = new PropertiesUtils();
				String url = properties.getProerties(context, "adclick_url");
				
				HashMap<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.putAll(UserManager.addCommon(context));
				// The signature covers type and id and is added afterwards, so sign is not part of
				// what is signed; the response is never read.
				paramsMap.put("type",type);
				paramsMap.put("id",adid);
				String sign = SignUtils.getSign(context, paramsMap);
				paramsMap.put("sign", sign);
				try {
					HttpUtils.postByHttpClient(context, "adclick", url, paramsMap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
