/*
 * Handles clicks on SecureKeyboard buttons by their Integer tag: digit (0) and delete (1) keys
 * become Android key codes passed to a KeyPressTask run on a new thread, and the hide key (2)
 * closes the keypad.
 */
package mm.purchasesdk.core.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

final class KeyClickListener implements View.OnClickListener {

	KeyClickListener(SecureKeyboard owner) {
		this.owner = owner;
	}

	final SecureKeyboard owner;

	@Override
	public final void onClick(View view) {
		Integer tag = (Integer) view.getTag();
		if (tag.intValue() == 0 || tag.intValue() == 1) {
			// A digit key's name is its label, so the button showing 7 maps to KEYCODE_7; the
			// delete key always uses the name delete.
			String key = tag.intValue() == 0 ? String
					.valueOf(((Button) view).getText()) : "delete";
			// map key names to Android key codes
			if (this.owner.keyCodes == null) {
				// The map lives on the owner, and whichever of this listener or the long-click
				// listener runs first fills it.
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
			int keyCode = KeyEvent.KEYCODE_UNKNOWN;
			if (this.owner.keyCodes.get(key) != null) {
				keyCode = ((Integer) this.owner.keyCodes.get(key))
						.intValue();
			}
			new Thread(new KeyPressTask(this, keyCode)).start();
		} else if (tag.intValue() == 2) {
			// Undoes the panel hiding done on touch, then scrolls the anchor back to its origin.
			this.owner.popupWindow.dismiss();
			if (this.owner.parentView != null) {
				this.owner.parentView.setVisibility(View.VISIBLE);
			}
			this.owner.anchorView.scrollTo(0, 0);
		}
	}
}
