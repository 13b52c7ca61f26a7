/*
 * On a press in an input field of its PayInputPanel owner, shows the owner's SecureKeyboard, hides
 * the panel view and moves focus to the field matching the touched view's id.
 */
package mm.purchasesdk.core.ui;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {

	FocusTouchListener(PayInputPanel owner) {
		this.owner = owner;
	}

	final PayInputPanel owner;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return false;

		// Built once and kept on the owner; the true passed here is replaced by show's own layout
		// choice.
		if (owner.keyboard == null) {
			owner.keyboard = new SecureKeyboard(owner.mContext, owner.panelView,
					true);
		}

		try {
			owner.keyboard.show(owner.anchorView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		owner.panelView.setVisibility(View.GONE);

		switch (view.getId()) {
		case 0:
			if (owner.secondInput != null) {
				owner.secondInput.clearFocus();
			}
			if (owner.firstInput != null) {
				owner.firstInput.requestFocus();
			}
			break;
		case 1:
			if (owner.secondInput != null) {
				owner.secondInput.requestFocus();
			}
			if (owner.firstInput != null) {
				owner.firstInput.clearFocus();
			}
			break;
		case 2:
			if (owner.thirdInput != null) {
				owner.thirdInput.requestFocus();
			}
			if (owner.secondInput != null) {
				owner.secondInput.clearFocus();
			}
			if (owner.firstInput != null) {
				owner.firstInput.clearFocus();
			}
			break;
		}
		// Returning false leaves the event to the view for its normal touch handling.
		return false;
	}
}
