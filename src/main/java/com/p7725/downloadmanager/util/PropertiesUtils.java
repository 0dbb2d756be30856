package com.p7725.downloadmanager.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

	/**
	 * Returns the "authorities" value, or null when the resource or the key is absent or loading
	 * throws IOException.
	 */
	public String getProerties1() {
		String str = null;
		try {

			Properties prop = new Properties();
			
			
			InputStream in = getClass().getClassLoader().getResourceAsStream("p7725sdk_download.properties");
			if (in == null)
				return null;
			prop.load(in);
			str = prop.getProperty("authorities");
			
			in.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	
	
}
