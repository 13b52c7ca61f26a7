/*
 * Shares through ShareHelper, then picks a platform in the picker or cancels it, recording each
 * reported code. The tests check the code for each way a share ends and whether init writes, keeps
 * or skips the image file.
 */
package com.nortetix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

	final ShareHelper helper = ShareHelper.get(Robolectric.setupActivity(Activity.class));
	final List<Integer> shared = new ArrayList<Integer>();

	/** Shares, then picks the platform at that index, or cancels the picker for -1. */
	void shareAndPick(int index) {
		helper.share(new ShareHelper.ShareListener() {
			@Override
			public void onShared(int resultCode) {
				shared.add(resultCode);
			}
		});
		ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The picker lists the two WeChat platforms at 0 and 1 and a plain one at 2.
		if (index < 0) {
			ShadowAlertDialog.getLatestAlertDialog().cancel();
		} else {
			picker.clickOnItem(index);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void weChatCompletionIsHeldBackAndCancelIsReported() {
		helper.init(android.R.drawable.ic_menu_share, android.R.drawable.ic_menu_gallery, "a.jpg");
		shareAndPick(0);
		shareAndPick(1);
		shareAndPick(2);
		shareAndPick(-1);
		// WeChat picks report nothing, the plain platform completes with 0, and cancelling gives
		// 1.
		assertEquals(List.of(0, 1), shared);
	}

	@Test
	public void imageIsWrittenOnceAndANonImageLeavesNone() throws Exception {
		helper.init(android.R.drawable.ic_menu_share, android.R.drawable.ic_menu_gallery, "b.jpg");
		Files.write(Paths.get(helper.imagePath), new byte[] { 1 });
		// With the same name again the file stays one byte, so an existing image is not written
		// over.
		helper.init(android.R.drawable.ic_menu_share, android.R.drawable.ic_menu_gallery, "b.jpg");
		assertEquals(1, Files.size(Paths.get(helper.imagePath)));
		// A string resource where the image belongs leaves no image path, and a share still
		// completes with 0.
		helper.init(android.R.drawable.ic_menu_share, android.R.string.ok, "c.jpg");
		assertNull(helper.imagePath);
		shareAndPick(2);
		assertEquals(List.of(0), shared);
	}
}
