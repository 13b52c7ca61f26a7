/*
 * Calls an IAPListener's billing callbacks directly and checks what reaches the order listener and
 * the toasts. It then goes through IAPHelper to see which listener an order's result reaches.
 * Results are posted, so each check idles the main looper first.
 */
package cn.zenbeno.mmiap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import mm.purchasesdk.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPListenerTest {

	final Activity activity = Robolectric.setupActivity(Activity.class);
	final IAPListener listener = new IAPListener(activity);
	final List<String> billed = new ArrayList<String>();

	IAPListener.IAPOrderListener record(final String name) {
		return new IAPListener.IAPOrderListener() {
			@Override
			public void onBilled(int status) {
				billed.add(name + status);
			}
		};
	}

	@Test
	public void only102And104AreBilled() {
		listener.setOrderListener(record(""));
		listener.onBillingFinish(102, null);
		listener.onBillingFinish(104, new HashMap());
		listener.onBillingFinish(103, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Codes 102 and 104 both give 0 whatever the info map holds, even null; 103 gives 1.
		// Results keep the order of the calls.
		assertEquals(List.of("0", "0", "1"), billed);
	}

	@Test
	public void queryShowsOnlyPresentDetailsOf101AndTheReasonOtherwise() {
		HashMap<String, String> details = new HashMap<String, String>();
		// A blank order id is left out, so the toast names only the paycode.
		details.put("OrderId", " ");
		details.put("Paycode", "p1");
		listener.onQueryFinish(101, details);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("查询成功,该商品已购买,Paycode:p1", ShadowToast.getTextOfLatestToast());
		listener.onQueryFinish(Purchase.QUERY_NOT_BOUGHT, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("查询结果：" + Purchase.getReason(Purchase.QUERY_NOT_BOUGHT),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachOrderReplacesTheOrderListener() {
		IAPHelper helper = IAPHelper.get(activity);
		helper.init("app", "key");
		helper.order("p2", 1, record("first"));
		helper.order("p2", 1, record("second"));
		shadowOf(Looper.getMainLooper()).idle();
		// Both unpaid orders reach the second listener with 1, because it replaces the first
		// before the posted results run. This needs Purchase unpaid, the state ExampleActivityTest
		// leaves it in.
		assertEquals(List.of("second1", "second1"), billed);
	}
}
