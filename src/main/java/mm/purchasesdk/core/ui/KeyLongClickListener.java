/*
 * Handles long presses on SecureKeyboard buttons; only the delete key, tag 1, acts, passing the
 * clear key code to a ClearKeyTask run on a new thread.
 */
package mm.purchasesdk.core.ui;

import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;

final class KeyLongClickListener implements View.OnLongClickListener {

	KeyLongClickListener(SecureKeyboard owner) {
		this.owner = owner;
	}

	final SecureKeyboard owner;

	@Override
	public final boolean onLongClick(View view) {

		// long press on the delete key clears the input
		if (((Integer) view.getTag()).intValue() == 1) {
			if (this.owner.keyCodes == null) {
				// Same lazily built map as in the click listener; whichever runs first fills it.
				this.owner.keyCodes = new HashMap();
				this.owner.keyCodes.put("0", Integer.valueOf(KeyEvent.KEYCODE_0));
				this.owner.keyCodes.put("1", Integer.valueOf(KeyEvent.KEYCODE_1));
				this.owner.keyCodes.put("2", Integer.valueOf(KeyEvent.KEYCODE_2));
				this.owner.keyCodes.put("3", Integer.valueOf(KeyEvent.KEYCODE_3));
				this.owner.keyCodes.put("4", Integer.valueOf(KeyEvent.KEYCODE_4));
				this.owner.keyCodes.put("5", Integer.valueOf(KeyEvent.KEYCODE_5));
				this.owner.keyCodes.put("6", Integer.valueOf(KeyEvent.KEYCODE_6));
				this.owner.keyCodes.put("7", Integer.valueOf(KeyEvent.KEYCODE_7));
				this.owner.keyCodes.put("8", Integer.valueOf(KeyEvent.KEYCODE_8));
				this.owner.keyCodes.put("9", Integer.valueOf(KeyEvent.KEYCODE_9));
				this.owner.keyCodes.put("back", Integer.valueOf(KeyEvent.KEYCODE_BACK));
				this.owner.keyCodes.put("clear", Integer.valueOf(KeyEvent.KEYCODE_CLEAR));
				this.owner.keyCodes.put("delete", Integer.valueOf(KeyEvent.KEYCODE_DEL));
			}
			// With the map as built above, this yields KEYCODE_CLEAR.
			int keyCode = this.owner.keyCodes.get("clear") != null ? ((Integer) this.owner.keyCodes
					.get("clear")).intValue() : KeyEvent.KEYCODE_UNKNOWN;

			new Thread(new ClearKeyTask(this, keyCode)).start();
		}
		// Returning true consumes every long press, so Android does not also fire onClick and send
		// a single delete when the finger lifts.
		return true;
	}
}
