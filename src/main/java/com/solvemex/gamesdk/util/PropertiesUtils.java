package com.solvemex.gamesdk.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

	/**
	 * Returns the key's value from p7725sdk.properties, or null when the resource or the key is
	 * absent or loading throws IOException.
	 */
	public String getProerties(Context context, String key) {
		String str = null;
		try {
			Properties prop = new Properties();
			InputStream in = getClass().getClassLoader().getResourceAsStream("p7725sdk.properties");
			if (in == null)
				return null;
			prop.load(in);
			str = prop.getProperty(key);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}
}
