/*
 * Puts three inputs and a panel view in a vertical anchor, hands them all to a PayInputPanel, and
 * works the keypad by touch. It checks the key layout in both modes, the focus and ids of touched
 * inputs, and the pressed images of held keys. The test shares the package so it can read the
 * non-public fields of PayInputPanel and SecureKeyboard.
 */
package mm.purchasesdk.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.zenbeno.example.ExampleActivityTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureKeyboardTest {

	final Activity activity = Robolectric.setupActivity(Activity.class);
	final EditText[] inputs = { new EditText(activity), new EditText(activity), new EditText(activity) };
	final View panel = new View(activity);
	final PayInputPanel payInputPanel;

	public SecureKeyboardTest() {
		LinearLayout anchor = new LinearLayout(activity);
		anchor.setOrientation(LinearLayout.VERTICAL);
		for (EditText input : inputs) {
			anchor.addView(input);
		}
		anchor.addView(panel);
		activity.setContentView(anchor);
		payInputPanel = new PayInputPanel(activity, panel, anchor, inputs[0], inputs[1], inputs[2]);
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	/** Row sizes, then the digit keys' texts, sorted. */
	List<Object> layout() {
		// The touch opens the keypad, after which keyboard is set.
		touch(inputs[0], MotionEvent.ACTION_DOWN);
		ViewGroup rows = (ViewGroup) payInputPanel.keyboard.popupWindow.getContentView();
		List<Object> found = new ArrayList<Object>();
		for (int r = 0; r < rows.getChildCount(); r++) {
			found.add(((ViewGroup) rows.getChildAt(r)).getChildCount());
		}
		List<String> digits = new ArrayList<String>();
		for (Button key : ExampleActivityTest.keys(payInputPanel.keyboard.popupWindow, "[0-9]")) {
			digits.add(key.getText().toString());
		}
		// Sorting makes the check independent of where each digit stands; the joined string then
		// shows that every digit appears once.
		Collections.sort(digits);
		found.add(String.join("", digits));
		return found;
	}

	@Test
	public void everyDigitOnceIn343Rows() {
		// The rows are 3 digits and delete, 4 digits, then 3 digits and hide.
		assertEquals(List.of(4, 4, 4, "0123456789"), layout());
	}

	@Test
	public void everyDigitOnceInTwoRowsOfFiveWhenNumeric() {
		BitmapAssets.isNumeric = true;
		try {
			assertEquals(List.of(6, 6, "0123456789"), layout());
		} finally {
			// The flag is static, so later tests need it back at false.
			BitmapAssets.isNumeric = false;
		}
	}

	@Test
	public void touchedInputTakesTheFocus() {
		// The inputs are touched out of order to show that focus follows each touch; every id
		// equals the input's position.
		for (int i : new int[] { 2, 0, 1 }) {
			touch(inputs[i], MotionEvent.ACTION_DOWN);
			assertEquals(i, inputs[i].getId());
			assertTrue(inputs[i].isFocused());
		}
	}

	@Test
	public void heldKeysShowTheirPressedImageUntilReleased() {
		touch(inputs[0], MotionEvent.ACTION_DOWN);
		SecureKeyboard keyboard = payInputPanel.keyboard;
		List<Button> keys = ExampleActivityTest.keys(keyboard.popupWindow, ".*");
		// In the 4-4-4 layout, index 3 is delete and index 11 is hide.
		Button digit = keys.get(0), delete = keys.get(3), hide = keys.get(11);
		Object[][] cases = { { digit, keyboard.pressDrawable, keyboard.keyDrawable },
				{ delete, keyboard.deletePressDrawable, keyboard.deleteDrawable },
				{ hide, keyboard.hidePressDrawable, keyboard.hideDrawable } };
		for (Object[] c : cases) {
			View key = (View) c[0];
			// Guards against a missing image, where a null expected value and a null background
			// would still match.
			assertNotNull(c[1]);
			touch(key, MotionEvent.ACTION_DOWN);
			assertSame(c[1], key.getBackground());
			// Hide is released with UP and the others with CANCEL, covering both release cases.
			touch(key, key == hide ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL);
			assertSame(c[2], key.getBackground());
		}
	}
}
