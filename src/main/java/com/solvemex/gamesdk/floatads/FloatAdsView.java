/*
 * An ImageView shown as its own floating window that the user can drag and tap. Dragging moves the
 * window by updating the shared layout params through the WindowManager. A press that moves less
 * than 5 pixels on both axes counts as a tap: it opens the ad's link and logs the click through
 * FloatAdsManager. changeImage sets which ad is shown and what a tap opens.
 */
package com.solvemex.gamesdk.floatads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.p7725.downloadmanager.common.Common;
import com.p7725.downloadmanager.entity.Game;
import com.solvemex.gamesdk.util.ImageLoader;

public class FloatAdsView extends ImageView {
	/**
	 * Static, so every instance shares and moves the same params; the four-argument constructor
	 * sets them.
	 */
	public static WindowManager.LayoutParams windowManagerParams;
	
	String mUrl;
	String mLink;
	String mAdid;
	
	Context mContext;
	ImageLoader imageLoader;
	WindowManager windowManager;
	OnClickListener mClickListener;
	
	/**
	 * This constructor sets no ImageLoader or WindowManager, so changeImage and dragging work only
	 * after the other constructor.
	 */
	public FloatAdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public FloatAdsView(Context context, AttributeSet attrs, WindowManager windowManager, WindowManager.LayoutParams windowManagerParams) {
		super(context, attrs);
		mContext = context;
		imageLoader = new ImageLoader(context);
		this.windowManager = windowManager;
		FloatAdsView.windowManagerParams = windowManagerParams;
	}
	
	float startX;
	float startY;
	float mTouchStartX;
	float mTouchStartY;
	float x;
	float y;
	
	public boolean onTouchEvent(MotionEvent event) {
		Rect frame = new Rect();
		getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		x = event.getRawX();
		// The status bar height is subtracted so the raw screen y lines up with the window's y
		// offset.
		y = event.getRawY() - statusBarHeight;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The touch offset inside the view keeps the window's corner fixed relative to the
			// finger; for example, grabbing at (20,30) with the finger at (500,400) places the
			// window at (480,370).
			mTouchStartX = event.getX();
			mTouchStartY = event.getY();
			startX = x;
			startY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			updateViewPosition();
			break;
		case MotionEvent.ACTION_UP:
			// Only y is applied again on release; x stays where the last move left it.
			windowManagerParams.y = (int) (y - mTouchStartY);
			windowManager.updateViewLayout(this, windowManagerParams);
			mTouchStartY = mTouchStartX = 0;
			
			// a small movement counts as a click
			if(Math.abs(x - startX) < 5 && Math.abs(y - startY) < 5){
				if(!TextUtils.isEmpty(mLink)){
					// A link starting with com. is treated as a package name to download; market:
					// links and all other links open through ACTION_VIEW.
					if(mLink.startsWith("com.")){
						Game game = new Game();
						game.setPackage_name(mLink);
						Common.startDownload(mContext, game);
					}else if(mLink.startsWith("market:")){
						Intent marketItent = new Intent(Intent.ACTION_VIEW);
						marketItent.setData(Uri.parse(mLink));
						mContext.startActivity(marketItent);
					}else{
						Uri content_url = Uri.parse(mLink);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setData(content_url);
						mContext.startActivity(browserIntent);
					}
				}
				//浮动广告点击日志
				FloatAdsManager.instance().addClickLog(0, mAdid);
				
				if(mClickListener != null){
					mClickListener.onClick(this);
				}
			}
			break;
		default:
			break;
		}
		// Returning true consumes every event, so the ImageView's own click handling never runs.
		return true;
	}
	
	/**
	 * The listener is stored here and not given to the superclass, so it fires only from the tap
	 * check in onTouchEvent.
	 */
	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
	}
	
	void updateViewPosition() {
		windowManagerParams.x = (int) (x - mTouchStartX);
		windowManagerParams.y = (int) (y - mTouchStartY);
		windowManager.updateViewLayout(this, windowManagerParams);
	}
	
	/**
	 * Stores the id and link used by the next tap and hands the image URL to the loader.
	 */
	public void changeImage(String adid, String url, String link){
		mAdid = adid;
		mUrl = url;
		mLink = link;
		imageLoader.DisplayImage(url, this);
	}
}
