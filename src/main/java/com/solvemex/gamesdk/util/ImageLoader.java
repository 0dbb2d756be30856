/*
 * DisplayImage answers a cached URL at once on the calling thread. Otherwise it starts one thread
 * per call; that thread fills the map and posts the bitmap back through the main-looper handler.
 * clearCache empties the map.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images off the main thread, keeps them in this loader's memory cache and sets them on the
 * main thread.
 */
public class ImageLoader {
	/**
	 * Synchronized because download threads put entries while callers on other threads get them.
	 */
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// A stream that does not decode leaves the view as it was and caches nothing,
					// so the next call for that URL tries again.
					if (bitmap != null) {
						cache.put(url, bitmap);
						handler.post(new Runnable() {
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void clearCache() {
		cache.clear();
	}
}
