/*
 * Reads the images from its SecureKeyboard on every touch, not when the listener is built, and
 * chooses the image pair by the key's tag.
 */
package mm.purchasesdk.core.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A held key shows its pressed image and gets its normal one back on release or cancel; tags: 0
 * digit, 1 delete, 2 hide. It returns false so that click and long click still run.
 */
final class KeyTouchListener implements View.OnTouchListener {

	KeyTouchListener(SecureKeyboard owner) {
		this.owner = owner;
	}

	final SecureKeyboard owner;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The tag must be an Integer, or the cast fails; any value but 1 or 2 counts as a digit,
		// and actions other than down, up and cancel keep the current image.
		int tag = ((Integer) view.getTag()).intValue();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.setBackgroundDrawable(tag == 1 ? owner.deletePressDrawable
					: tag == 2 ? owner.hidePressDrawable : owner.pressDrawable);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			view.setBackgroundDrawable(tag == 1 ? owner.deleteDrawable
					: tag == 2 ? owner.hideDrawable : owner.keyDrawable);
			break;
		}
		return false;
	}
}
