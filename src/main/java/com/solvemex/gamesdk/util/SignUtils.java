/*
 * Builds a request signature from the parameters and the app_key property.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

	/**
	 * MD5 (32 hex digits) of "k1=v1&k2=v2&..." over the params sorted by key, followed by the
	 * game's app_key.
	 */
	public static String getSign(Context context, Map<String, Object> params) {
		StringBuilder text = new StringBuilder();
		// TreeMap orders the keys, so {b=2, a=1} with app_key K hashes "a=1&b=2&K". A missing
		// app_key appends the text "null".
		for (Map.Entry<String, Object> e : new TreeMap<String, Object>(params).entrySet()) {
			text.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		text.append(new PropertiesUtils().getProerties(context, "app_key"));
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
			// Signum 1 keeps the number positive, and %032x restores any leading zeros.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
