/*
 * The root view is fixed when the task is built, either from the click listener's anchor or passed
 * in by ClearKeyTask.
 */
package mm.purchasesdk.core.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Sends a down and an up of one key code to the focused input of the anchor's window. It runs on
 * its own thread and hands the events to the UI thread, which dispatches them to the window's root
 * view.
 */
final class KeyPressTask implements Runnable {

	KeyPressTask(KeyClickListener owner, int keyCode) {
		this(owner.owner.anchorView.getRootView(), keyCode);
	}

	KeyPressTask(View root, int keyCode) {
		this.root = root;
		this.keyCode = keyCode;
	}

	final View root;
	final int keyCode;

	@Override
	public void run() {
		// Posting moves the dispatch onto the UI thread, and down is sent before up so the input
		// sees one whole key press.
		root.post(new Runnable() {
			@Override
			public void run() {
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
			}
		});
	}
}
