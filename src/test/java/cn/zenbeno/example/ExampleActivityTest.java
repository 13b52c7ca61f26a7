/*
 * Drives ExampleActivity under Robolectric through its buttons and a touch on the PIN, then checks
 * the status line, toasts, the picker dialog, the written share image and the keypad popup.
 * Billing and share results arrive as posted callbacks, so clicks idle the main looper. Keypad
 * keys come from a background thread, so those tests poll with waitFor. Purchase is one shared
 * instance, and the @After method sets it back to unpaid so no test passes a paid state on to the
 * next.
 */
package cn.zenbeno.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.zenbeno.mmiap.IAPListener;
import mm.purchasesdk.Purchase;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** One short test of each feature, through the example's own buttons and input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleActivityTest {

	final ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);

	@After
	public void unpaid() {
		Purchase.getInstance().setPaid(false);
	}

	@Test
	public void initStartsBillingAndLogsTheResult() {
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IAPListener")) {
			logged |= item.type == Log.DEBUG && item.msg.startsWith("onInitFinish  code = ");
		}
		assertTrue(logged);
	}

	@Test
	public void buyIsBilledOnlyWhenPaid() {
		click("Buy");
		// While unpaid, billing answers 401 and the status shows 1; once paid it answers 102,
		// which shows as 0.
		assertEquals("onBilled 1", activity.status.getText().toString());
		Purchase.getInstance().setPaid(true);
		click("Buy");
		assertEquals("onBilled 0", activity.status.getText().toString());
	}

	@Test
	public void queryToastsTheBoughtOrder() {
		Purchase.getInstance().setPaid(true);
		click("Buy");
		click("Query");
		String toast = ShadowToast.getTextOfLatestToast();
		// An order id is the app id, a dash and a counter that grows with each paid order in the
		// process, so only the fixed start and the paycode at the end are checked.
		assertTrue(toast, toast.startsWith("查询成功,该商品已购买,OrderID ： "));
		assertTrue(toast, toast.endsWith(",Paycode:" + ExampleActivity.PAYCODE));
	}

	@Test
	public void unsubscribeToastsTheReason() {
		new IAPListener(activity).onUnsubscribeFinish(Purchase.ORDER_UNPAID);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("退订结果：" + Purchase.getReason(Purchase.ORDER_UNPAID),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initWritesTheImageAsJpeg() throws Exception {
		byte[] image = Files.readAllBytes(Paths.get(
				cn.sharesdk.framework.utils.R.getCachePath(activity, null), "example_share.jpg"));
		// Java bytes are signed, so each is masked before the two are joined; a JPEG begins FF D8,
		// which gives 0xFFD8.
		assertEquals(0xFFD8, (image[0] & 0xFF) << 8 | image[1] & 0xFF);
	}

	@Test
	public void sharePickerCompletesAPlainShare() {
		click("Share");
		ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(cn.zenbeno.mmiap.R.string.app_name), picker.getTitle());
		// Item 2 is the plain platform; the WeChat items at 0 and 1 report nothing, so they would
		// leave the status as it was.
		picker.clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onShared 0", activity.status.getText().toString());
	}

	@Test
	public void stopMakesTheNextShareFail() {
		ActivityController<ExampleActivity> other = Robolectric.buildActivity(ExampleActivity.class).setup();
		// The second activity's onDestroy stops sharing for the whole process, so this activity's
		// share ends with error code 2.
		other.pause().stop().destroy();
		click("Share");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onShared 2", activity.status.getText().toString());
	}

	@Test
	public void touchingThePinShowsTheKeypad() {
		PopupWindow popup = touchPin();
		assertTrue(popup.isShowing());
		assertEquals(View.GONE, activity.panel.getVisibility());
		assertTrue(activity.pin.isFocused());
		// Delete and hide carry no text, so only the 10 digits match.
		assertEquals(10, keys(popup, "[0-9]").size());
	}

	@Test
	public void keysTypeDeleteAndClear() {
		PopupWindow popup = touchPin();
		final Button digit = keys(popup, "[0-9]").get(0);
		digit.performClick();
		digit.performClick();
		// Each press goes through a background thread and a post, so the length is polled before
		// the text is checked.
		waitFor(() -> activity.pin.length() == 2);
		assertEquals(digit.getText().toString() + digit.getText(), activity.pin.getText().toString());
		Button delete = keys(popup, "").get(0);
		delete.performClick();
		waitFor(() -> activity.pin.length() == 1);
		delete.performLongClick();
		waitFor(() -> activity.pin.length() == 0);
		assertEquals("", activity.pin.getText().toString());
	}

	@Test
	public void hideKeyClosesTheKeypad() {
		PopupWindow popup = touchPin();
		// Without a taller pin the content fits, and ScrollView clamps scrollTo(0, 40) to 0;
		// idling lets the new height be laid out first.
		activity.pin.setHeight(5000);
		shadowOf(Looper.getMainLooper()).idle();
		activity.anchor.scrollTo(0, 40);
		assertEquals(40, activity.anchor.getScrollY());
		// The second key without text is hide.
		keys(popup, "").get(1).performClick();
		assertFalse(popup.isShowing());
		assertEquals(View.VISIBLE, activity.panel.getVisibility());
		assertEquals(0, activity.anchor.getScrollY());
	}

	private void click(String text) {
		for (int i = 0; i < activity.panel.getChildCount(); i++) {
			Button button = (Button) activity.panel.getChildAt(i);
			if (button.getText().toString().equals(text)) {
				button.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private PopupWindow touchPin() {
		long now = SystemClock.uptimeMillis();
		// This down event makes the pin's touch listener open the keypad, and the popup is then
		// the application's latest one.
		activity.pin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		return shadowOf(activity.getApplication()).getLatestPopupWindow();
	}

	/** The popup's buttons whose text matches, in the order they stand: delete, then hide for "". */
	public static List<Button> keys(PopupWindow popup, String text) {
		List<Button> found = new ArrayList<Button>();
		ViewGroup rows = (ViewGroup) popup.getContentView();
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int k = 0; k < row.getChildCount(); k++) {
				Button key = (Button) row.getChildAt(k);
				if (key.getText().toString().matches(text)) {
					found.add(key);
				}
			}
		}
		return found;
	}

	/** Keys are sent from a thread of their own; runs what it posts until done. */
	private static void waitFor(BooleanSupplier done) {
		// Stops after 500 rounds without failing on its own; the next assertion reports a timeout.
		// Each round sleeps 10 ms, then runs what the key thread has posted.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			SystemClock.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
