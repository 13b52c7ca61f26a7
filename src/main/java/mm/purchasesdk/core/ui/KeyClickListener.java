package mm.purchasesdk.core.ui;

import android.view.View;
import android.widget.Button;

import java.util.HashMap;

/**
 * Digit and delete keys send a key code on a new thread. The hide key closes the popup, makes the
 * parent visible again and scrolls the anchor back to 0,0.
 */
final class KeyClickListener implements View.OnClickListener {

	KeyClickListener(SecureKeyboard owner) {
		this.owner = owner;
	}

	final SecureKeyboard owner;

	@Override
	public final void onClick(View view) {
		Integer tag = (Integer) view.getTag();
		if (tag.intValue() == 0 || tag.intValue() == 1) {
			// A digit key uses its label as the map key, and the delete key uses "delete".
			String key = tag.intValue() == 0 ? String
					.valueOf(((Button) view).getText()) : "delete";
			// map key names to Android key codes
			if (this.owner.keyCodes == null) {
				this.owner.keyCodes = new HashMap();
				// Digits map in order from 7, so "5" is sent as 12.
				this.owner.keyCodes.put("0", Integer.valueOf(7));
				this.owner.keyCodes.put("1", Integer.valueOf(8));
				this.owner.keyCodes.put("2", Integer.valueOf(9));
				this.owner.keyCodes.put("3", Integer.valueOf(10));
				this.owner.keyCodes.put("4", Integer.valueOf(11));
				this.owner.keyCodes.put("5", Integer.valueOf(12));
				this.owner.keyCodes.put("6", Integer.valueOf(13));
				this.owner.keyCodes.put("7", Integer.valueOf(14));
				this.owner.keyCodes.put("8", Integer.valueOf(15));
				this.owner.keyCodes.put("9", Integer.valueOf(16));
				this.owner.keyCodes.put("back", Integer.valueOf(4));
				this.owner.keyCodes.put("clear", Integer.valueOf(28));
				this.owner.keyCodes.put("delete", Integer.valueOf(67));
			}
			// A name that is not in the map sends key code 0.
			int keyCode = 0;
			if (this.owner.keyCodes.get(key) != null) {
				keyCode = ((Integer) this.owner.keyCodes.get(key))
						.intValue();
			}
			new Thread(new KeyPressTask(this, keyCode)).start();
		} else if (tag.intValue() == 2) {
			this.owner.popupWindow.dismiss();
			if (this.owner.parentView != null) {
				this.owner.parentView.setVisibility(0);
			}
			this.owner.anchorView.scrollTo(0, 0);
		}
	}
}
