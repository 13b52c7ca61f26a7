/*
 * Logs through android.util.Log when the compile-time flag is set; msg must be non-null for
 * toString.
 */
package cn.zenbeno.mmiap;

import android.util.Log;

public class LogUtil {
	

	
	final static boolean flag = true;
	
	
	
	
	
	
	
	
	public static void i(String TAG,Object msg) {
		if (flag)
			Log.i(TAG, msg.toString());
	}
	
	public static void d(String TAG,Object msg) {
		if (flag)
			Log.d(TAG, msg.toString());
	}
}
