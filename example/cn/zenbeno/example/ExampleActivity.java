/*
 * Builds the whole demo screen in onCreate. Both helpers are initialized first; then the PIN
 * input, a status line and a row of buttons go into a ScrollView that the keypad takes as its
 * anchor. Buy stores the trade id that Query later sends, and the billing and share callbacks
 * write their codes into the status line.
 */
package cn.zenbeno.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenbeno.mmiap.IAPHelper;
import cn.zenbeno.mmiap.IAPListener;
import com.nortetix.common.ShareHelper;
import mm.purchasesdk.core.ui.PayInputPanel;

/**
 * How a game uses the library: billing and sharing start in onCreate, a PIN input types through
 * the secure keypad, and Buy, Query and Share show what the helpers report.
 */
public class ExampleActivity extends Activity {

	static final String PAYCODE = "000000000001";

	ScrollView anchor;
	EditText pin;
	LinearLayout panel;
	TextView status;
	/**
	 * Null until Buy is pressed; each Buy replaces it with the new order's trade id.
	 */
	String tradeID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IAPHelper.get(this).init("example-app-id", "example-app-key");
		ShareHelper.get(this).init(android.R.drawable.ic_menu_share,
				android.R.drawable.ic_menu_gallery, "example_share.jpg");

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		pin = new EditText(this);
		pin.setHint("PIN");
		status = new TextView(this);
		panel = new LinearLayout(this);
		panel.addView(button("Buy", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onBilled reports 0 for a paid order and 1 otherwise, as the tests check.
				tradeID = IAPHelper.get(ExampleActivity.this).order(PAYCODE, 1,
						new IAPListener.IAPOrderListener() {
							@Override
							public void onBilled(int billed) {
								status.setText("onBilled " + billed);
							}
						});
			}
		}));
		panel.addView(button("Query", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IAPHelper.get(ExampleActivity.this).query(PAYCODE, tradeID);
			}
		}));
		panel.addView(button("Share", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareHelper.get(ExampleActivity.this).share(new ShareHelper.ShareListener() {
					@Override
					public void onShared(int resultCode) {
						status.setText("onShared " + resultCode);
					}
				});
			}
		}));
		content.addView(pin);
		content.addView(status);
		content.addView(panel);
		anchor = new ScrollView(this);
		anchor.addView(content);
		setContentView(anchor);
		// Only the pin gets the keypad, because the other two inputs are null; the button row is
		// what hides while the keypad shows.
		new PayInputPanel(this, panel, anchor, pin, null, null);
	}

	private Button button(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	@Override
	protected void onDestroy() {
		// Stopping here ends sharing for the whole process, so another activity's later share
		// reports code 2.
		ShareHelper.get(this).stop();
		super.onDestroy();
	}
}
