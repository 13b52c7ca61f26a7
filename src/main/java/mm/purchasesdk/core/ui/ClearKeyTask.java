/*
 * Clears the focused input by posting a press of the given key code, then a second post that
 * empties the focused text.
 */
package mm.purchasesdk.core.ui;

import android.view.View;
import android.widget.TextView;

/**
 * The long press on delete: sends the clear key code to the focused input of the anchor's window
 * and then leaves that input empty, since an EditText does nothing with the clear code.
 */
final class ClearKeyTask implements Runnable {

	ClearKeyTask(KeyLongClickListener owner, int keyCode) {
		this.root = owner.owner.anchorView.getRootView();
		this.keyCode = keyCode;
	}

	final View root;
	final int keyCode;

	@Override
	public void run() {
		new KeyPressTask(root, keyCode).run();
		// This is queued behind the key events on the same view, so the clearing runs after them;
		// a focused view that is not a TextView is left as it is.
		root.post(new Runnable() {
			@Override
			public void run() {
				View input = root.findFocus();
				if (input instanceof TextView) {
					((TextView) input).setText("");
				}
			}
		});
	}
}
