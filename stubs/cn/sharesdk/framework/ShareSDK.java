/*
 * Stand-in for the share SDK, which no registry serves; no social network is behind it. It only
 * keeps whether the share service is started, which decides how a share ends.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	static boolean started;

	public static void initSDK(Context context) {
		started = true;
	}

	public static void stopSDK(Context context) {
		started = false;
	}
}
