/*
 * Loads key images from the app's assets and holds two static keypad settings that every keypad in
 * the process shares.
 */
package mm.purchasesdk.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import java.io.InputStream;

/**
 * Key images read from the app's assets, and the keypad's layout settings.
 */
public final class BitmapAssets {

	/** True chooses two rows of five keys instead of rows of 3, 4 and 3. */
	public static boolean isNumeric = false;
	/** Height of the keypad popup; wrap content shows every row. */
	public static int keyboardHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * Returns null when the image can't be read.
	 */
	static Bitmap load(Context context, String path) {
		// Null covers both a file that can't be opened and data that BitmapFactory cannot decode,
		// since decodeStream returns null for the latter.
		try {
			InputStream in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
