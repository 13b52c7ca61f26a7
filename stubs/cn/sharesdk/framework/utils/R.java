/*
 * Stand-in for the share SDK's file helper: the share cache under the app's cache folder.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {

	/** The cache folder, made when missing, ending in a separator; folder may be null. */
	public static String getCachePath(Context context, String folder) {
		File dir = new File(context.getCacheDir(), folder == null ? "sharesdk"
				: "sharesdk" + File.separator + folder);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
