package mm.purchasesdk.core.ui;

import android.view.View;

import java.util.HashMap;

/**
 * Only the delete key, tag 1, reacts here, and it sends the "clear" code on a new thread.
 */
final class KeyLongClickListener implements View.OnLongClickListener {

	KeyLongClickListener(SecureKeyboard owner) {
		this.owner = owner;
	}

	final SecureKeyboard owner;

	@Override
	public final boolean onLongClick(View view) {

		// long press on the delete key clears the input
		if (((Integer) view.getTag()).intValue() == 1) {
			// This is the same lazy map that KeyClickListener builds. Whichever listener runs
			// first builds it, so both copies must stay identical.
			if (this.owner.keyCodes == null) {
				this.owner.keyCodes = new HashMap();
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
			int keyCode = this.owner.keyCodes.get("clear") != null ? ((Integer) this.owner.keyCodes
					.get("clear")).intValue() : 0;

			new Thread(new ClearKeyTask(this, keyCode)).start();
		}
		// This always consumes the long press for every key, so no click follows it.
		return true;
	}
}
