/*
 * Wraps Android Log at info and debug levels, logging msg.toString() only while flag is true.
 */
package com.nortetix.common;

import android.util.Log;

public class LogUtil {

	final static boolean flag = true;

	public static void i(String TAG, Object msg) {
		if (flag)
			Log.i(TAG, msg.toString());
	}

	public static void d(String TAG, Object msg) {
		if (flag)
			Log.d(TAG, msg.toString());
	}

}
