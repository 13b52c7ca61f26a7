/*
 * Holds a pay panel's context, views and inputs in package-private fields and sets up each given
 * input at construction. The constructor never sets keyboard, so it starts null.
 */
package mm.purchasesdk.core.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * The inputs of a pay panel and the views around them. Each input gets the id 0, 1 or 2 and a
 * FocusTouchListener, so touching it brings up the SecureKeyboard at the anchor and hides the
 * panel. Inputs that the panel does not have are null.
 */
public final class PayInputPanel {

	final Context mContext;
	final View panelView;
	final View anchorView;
	final EditText firstInput;
	final EditText secondInput;
	final EditText thirdInput;
	SecureKeyboard keyboard;

	public PayInputPanel(Context context, View panelView, View anchorView,
			EditText firstInput, EditText secondInput, EditText thirdInput) {
		this.mContext = context;
		this.panelView = panelView;
		this.anchorView = anchorView;
		this.firstInput = firstInput;
		this.secondInput = secondInput;
		this.thirdInput = thirdInput;
		EditText[] inputs = { firstInput, secondInput, thirdInput };
		// Ids follow position, not count, so a lone second input still gets id 1. Any id or touch
		// listener an input had before is replaced.
		for (int i = 0; i < inputs.length; i++) {
			if (inputs[i] != null) {
				inputs[i].setId(i);
				inputs[i].setOnTouchListener(new FocusTouchListener(this));
			}
		}
	}
}
