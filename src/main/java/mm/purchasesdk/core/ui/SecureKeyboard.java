/*
 * Builds and shows an on-screen digit keypad in a PopupWindow, with the ten digit keys placed in
 * random order when the layout is built. The constructor loads the keypad images from assets into
 * drawables; show picks a three-row or a two-row layout from BitmapAssets.isNumeric, builds the
 * popup once and then reuses it. Every button carries an Integer tag (0 digit, 1 delete, 2 hide)
 * and uses the listener objects held here, which reach back into keyCodes, popupWindow, parentView
 * and anchorView through package access.
 */
package mm.purchasesdk.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

public final class SecureKeyboard {

	/**
	 * Created on the first show and reused afterwards, so the layout and key order stay fixed for
	 * the life of this object.
	 */
	PopupWindow popupWindow;
	/**
	 * Replaced in show from BitmapAssets.isNumeric before any layout is built, so the value given
	 * to the constructor does not pick the layout.
	 */
	private Boolean useRandomLayout = true;

	/**
	 * One instance of each listener serves every button; the listeners tell keys apart by tag, not
	 * by identity.
	 */
	private View.OnTouchListener touchListener = new KeyTouchListener(this);
	private View.OnClickListener clickListener = new KeyClickListener(this);
	private View.OnLongClickListener longClickListener = new KeyLongClickListener(
			this);

	private Context mContext;
	private Drawable backgroundDrawable;
	/**
	 * keyDrawable backs every digit key in the three-row layout; the delete and hide drawables
	 * back those two keys in both layouts.
	 */
	Drawable keyDrawable;
	Drawable deleteDrawable;
	Drawable hideDrawable;
	Drawable pressDrawable;
	Drawable hidePressDrawable;
	Drawable deletePressDrawable;
	// key name -> Android key code, built on first use
	HashMap keyCodes;
	/**
	 * parentView is made visible again by the hide key; anchorView is where show places the popup
	 * and is scrolled back to 0,0 on hide.
	 */
	View parentView;
	View anchorView;

	public SecureKeyboard(Context context, View parentView, Boolean useRandomLayout) {
		this.keyCodes = null;
		this.useRandomLayout = useRandomLayout;
		this.parentView = parentView;
		this.mContext = context;
		// Loading stops at the first image that fails: the exception is caught and printed, and
		// that drawable and every one after it stay null, so buttons built later get no background
		// from them.
		try {
			if (this.backgroundDrawable == null) {
				// The background goes straight through BitmapAssets.load and fails with the
				// message written here; the other images fail inside loadBitmap with its own
				// message.
				Bitmap bitmap = BitmapAssets.load(this.mContext,
						"mmiap/image/vertical/keyboard_bg.png");
				if (null == bitmap)
					throw new Exception(
							"error!mmiap/image/vertical/keyboard_bg.pngread failed!");
				this.backgroundDrawable = new BitmapDrawable(bitmap);
			}
			if (this.keyDrawable == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button.png");
				if (bitmap == null)
					throw new Exception(
							"error!mmiap/image/vertical/keyboard_button.pngread failed!");
				this.keyDrawable = new BitmapDrawable(bitmap);
			}
			if (this.deleteDrawable == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_delete.png");
				if (bitmap == null)
					throw new Exception(
							"error!mmiap/image/vertical/keyboard_button_delete.pngread failed!");
				this.deleteDrawable = new BitmapDrawable(bitmap);
			}
			if (this.hideDrawable == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_hide.png");
				if (bitmap == null)
					throw new Exception(
							"error!mmiap/image/vertical/keyboard_button_hide.pngread failed!");
				this.hideDrawable = new BitmapDrawable(bitmap);
			}
			if (this.pressDrawable == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_press.png");
				if (bitmap == null)
					throw new Exception(
							"error!mmiap/image/vertical/keyboard_button_press.pngread failed!");
				this.pressDrawable = new BitmapDrawable(bitmap);
			}
			if (this.hidePressDrawable == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_hide_press.png");
				if (bitmap == null)
					throw new Exception(
							"error!mmiap/image/vertical/keyboard_button_hide_press.pngread failed!");
				this.hidePressDrawable = new BitmapDrawable(bitmap);
			}
			if (this.deletePressDrawable == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_delete_press.png");
				if (bitmap == null)
					throw new Exception(
							"error!mmiap/image/vertical/keyboard_button_delete_press.pngread failed!");
				this.deletePressDrawable = new BitmapDrawable(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a null load into an exception naming the path, so callers never receive null.
	 */
	private Bitmap loadBitmap(String path) throws Exception {
		Bitmap bitmap = BitmapAssets.load(this.mContext, path);
		if (bitmap == null)
			throw new Exception("error," + path + " is not exist!");
		return bitmap;
	}

	// Rows of 3, 4 and 3 shuffled digit keys; tags: 0 digit, 1 delete, 2 hide
	private View buildRandomLayout(Context context) {
		LinearLayout root = new LinearLayout(context);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(rootParams);
		root.setBackgroundDrawable(this.backgroundDrawable);
		root.setPadding(5, 5, 5, 5);
		// All ten digit keys are created in order first; the rows then draw from this list at
		// random.
		LinkedList keys = new LinkedList();
		for (int i = 0; i < 10; i++) {
			Button key = new Button(context);
			key.setPadding(1, 1, 1, 1);
			key.setBackgroundDrawable(this.keyDrawable);
			key.setText(String.valueOf(i));
			key.setTextSize(25.0F);
			key.setOnClickListener(this.clickListener);
			key.setOnTouchListener(this.touchListener);
			key.setTag(Integer.valueOf(0));
			keys.add(key);
		}
		Random random = new Random();
		LinearLayout row1 = new LinearLayout(context);
		// Each row has height 0 with weight 1, so the three rows share the popup height equally.
		LinearLayout.LayoutParams row1Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
		row1.setLayoutParams(row1Params);
		row1.setBackgroundColor(Color.TRANSPARENT);
		for (int i = 0; i < 3; i++) {
			// The counters run on across rows, 0 to 2, 3 to 6, then 7 to 9, so 10 minus the
			// counter always equals the keys still in the list: the first pick is nextInt(10), and
			// the last, at k = 9, is nextInt(1), which takes the one key left.
			Button key = (Button) keys.remove(random.nextInt(10 - i));
			// Width 0 with weight 1 gives every cell in a row equal width; here three digits plus
			// delete make four cells.
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
			keyParams.rightMargin = 5;
			keyParams.bottomMargin = 5;
			key.setLayoutParams(keyParams);
			row1.addView(key);
		}
		Button deleteButton = new Button(context);
		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		// Delete and hide end their rows, so they get a bottom margin but no right margin.
		deleteParams.bottomMargin = 5;
		deleteButton.setLayoutParams(deleteParams);
		deleteButton.setBackgroundDrawable(this.deleteDrawable);
		deleteButton.setTag(Integer.valueOf(1));
		deleteButton.setOnTouchListener(this.touchListener);
		// Only delete gets the long-click listener, which sends a clear instead of a single
		// delete.
		deleteButton.setOnLongClickListener(this.longClickListener);
		deleteButton.setOnClickListener(this.clickListener);
		row1.addView(deleteButton);
		root.addView(row1);
		LinearLayout row2 = new LinearLayout(context);
		LinearLayout.LayoutParams row2Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
		row2.setLayoutParams(row2Params);
		row2.setBackgroundColor(Color.TRANSPARENT);
		for (int j = 3; j < 7; j++) {
			Button key = (Button) keys.remove(random.nextInt(10 - j));
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
			// Row two has no trailing button, so its last key, at j = 6, drops the right margin.
			if (j != 6) {
				keyParams.rightMargin = 5;
			}
			keyParams.bottomMargin = 5;
			key.setLayoutParams(keyParams);
			row2.addView(key);
		}
		root.addView(row2);
		LinearLayout row3 = new LinearLayout(context);
		LinearLayout.LayoutParams row3Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
		row3.setLayoutParams(row3Params);
		row3.setBackgroundColor(Color.TRANSPARENT);
		for (int k = 7; k < 10; k++) {
			Button key = (Button) keys.remove(random.nextInt(10 - k));
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
			keyParams.rightMargin = 5;
			keyParams.bottomMargin = 5;
			key.setLayoutParams(keyParams);
			row3.addView(key);
		}
		// The hide button gets no long-click listener; a click dismisses the popup.
		Button hideButton = new Button(context);
		LinearLayout.LayoutParams hideParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		hideParams.bottomMargin = 5;
		hideButton.setLayoutParams(hideParams);
		hideButton.setBackgroundDrawable(this.hideDrawable);
		hideButton.setTag(Integer.valueOf(2));
		hideButton.setOnTouchListener(this.touchListener);
		hideButton.setOnClickListener(this.clickListener);
		row3.addView(hideButton);
		root.addView(row3);
		return root;
	}

	// Two rows of 5 shuffled digit keys
	private View buildNumericLayout(Context context) throws Exception {
		LinearLayout root = new LinearLayout(context);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(rootParams);
		root.setBackgroundDrawable(this.backgroundDrawable);
		root.setPadding(5, 5, 5, 5);
		// Loads the key image again and gives each key its own BitmapDrawable instead of sharing
		// keyDrawable; a missing image throws out of this method and on out of show.
		Bitmap keyBitmap = loadBitmap("mmiap/image/vertical/keyboard_button.png");
		LinkedList keys = new LinkedList();
		for (int i = 0; i < 10; i++) {
			Button key = new Button(context);
			key.setPadding(1, 1, 1, 1);
			if (keyBitmap != null) {
				key.setBackgroundDrawable(new BitmapDrawable(keyBitmap));
			}
			key.setText(String.valueOf(i));
			key.setTextSize(25.0F);
			key.setOnClickListener(this.clickListener);
			key.setOnTouchListener(this.touchListener);
			key.setTag(Integer.valueOf(0));
			keys.add(key);
		}
		Random random = new Random();
		LinearLayout row1 = new LinearLayout(context);
		LinearLayout.LayoutParams row1Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
		row1.setLayoutParams(row1Params);
		row1.setBackgroundColor(Color.TRANSPARENT);
		// Each row holds five digits plus one control button, six equal cells; the counters run 0
		// to 4, then 5 to 9, keeping each nextInt bound equal to the keys left, from nextInt(10)
		// down to nextInt(1).
		for (int i = 0; i < 5; i++) {
			Button key = (Button) keys.remove(random.nextInt(10 - i));
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
			keyParams.rightMargin = 5;
			keyParams.bottomMargin = 5;
			key.setLayoutParams(keyParams);
			row1.addView(key);
		}
		Button deleteButton = new Button(context);
		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		deleteParams.bottomMargin = 5;
		deleteButton.setLayoutParams(deleteParams);
		deleteButton.setBackgroundDrawable(this.deleteDrawable);
		deleteButton.setTag(Integer.valueOf(1));
		deleteButton.setOnLongClickListener(this.longClickListener);
		deleteButton.setOnTouchListener(this.touchListener);
		deleteButton.setOnClickListener(this.clickListener);
		row1.addView(deleteButton);
		root.addView(row1);
		LinearLayout row2 = new LinearLayout(context);
		LinearLayout.LayoutParams row2Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
		row2.setLayoutParams(row2Params);
		row2.setBackgroundColor(Color.TRANSPARENT);
		for (int j = 5; j < 10; j++) {
			Button key = (Button) keys.remove(random.nextInt(10 - j));
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
			keyParams.rightMargin = 5;
			keyParams.bottomMargin = 5;
			key.setLayoutParams(keyParams);
			row2.addView(key);
		}
		Button hideButton = new Button(context);
		LinearLayout.LayoutParams hideParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		hideParams.bottomMargin = 5;
		hideButton.setLayoutParams(hideParams);
		hideButton.setBackgroundDrawable(this.hideDrawable);
		hideButton.setTag(Integer.valueOf(2));
		hideButton.setOnTouchListener(this.touchListener);
		hideButton.setOnClickListener(this.clickListener);
		row2.addView(hideButton);
		root.addView(row2);
		return root;
	}

	public final void show(View anchorView) throws Exception {
		// Stored on every call, so the hide key scrolls whichever anchor was passed last.
		this.anchorView = anchorView;

		// Read on every call but only matters before the first build, since a later change to
		// isNumeric does not rebuild an existing popup.
		this.useRandomLayout = !BitmapAssets.isNumeric;
		if (popupWindow == null) {
			View content = this.useRandomLayout ? buildRandomLayout(this.mContext)
					: buildNumericLayout(this.mContext);
			// The popup spans the full width, and its height comes from
			// BitmapAssets.keyboardHeight, which the row weights then split.
			this.popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT,
					BitmapAssets.keyboardHeight);
		}
		// A second show while the popup is up returns here, so it is never placed twice.
		if (this.popupWindow.isShowing())
			return;
		// Gravity.BOTTOM pins the keypad to the bottom of the anchor's window.
		this.popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
	}

}
