/*
 * Shows short or long toasts from either a string resource id or a String.
 */
package com.p7725.downloadmanager.util;

import android.content.Context;
import android.widget.Toast;

public class Toasts {

	public static void makeText(Context context, Object obj){
		
		// An Integer is treated as a string resource id and resolved through the context's
		// resources; any type other than Integer or String, including null, shows nothing.
		if(obj instanceof Integer){
			Toast.makeText(context, context.getResources().getString((Integer)obj), Toast.LENGTH_SHORT).show();
		}else if(obj instanceof String){
			Toast.makeText(context, (String)obj, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public static void makeTextLong(Context context, Object obj){
		
		if(obj instanceof Integer){
			Toast.makeText(context, context.getResources().getString((Integer)obj), Toast.LENGTH_LONG).show();
		}else if(obj instanceof String){
			Toast.makeText(context, (String)obj, Toast.LENGTH_LONG).show();
		}
		
	}
}
