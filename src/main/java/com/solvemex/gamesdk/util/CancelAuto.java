/*
 * Writes false under the isauto key in the isauto preferences and commits it synchronously.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *退出防止一键自动登陆
 */
public class CancelAuto {
	
	public static final void cancelAuto(Context context){
		SharedPreferences sp = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isauto", false).commit();
	}
}
