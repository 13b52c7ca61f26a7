/*
 * Stand-in for the billing SDK, which no registry serves; no billing service is behind it. It
 * answers unpaid: an order fails unless a test's own call to setPaid(true) switches it to paid.
 * Its codes and reason texts are its own.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {

	public static final int INIT_FINISHED = 100;
	public static final int QUERY_BOUGHT = 101;
	public static final int ORDER_PAID = 102;
	public static final int ORDER_UNPAID = 401;
	public static final int QUERY_NOT_BOUGHT = 402;

	private static Purchase instance;

	private String appId;
	private String appKey;
	private boolean paid;
	private int orders;
	// paycode -> order id of each bought paycode
	private final HashMap<String, String> bought = new HashMap<String, String>();

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_FINISHED);
	}

	/** Only tests call this; everything else gets the unpaid answer. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** Returns this order's trade id, new for each order. */
	public String order(Context context, String paycode, int num,
			OnPurchaseListener listener) {
		String tradeID = UUID.randomUUID().toString();
		if (!paid) {
			listener.onBillingFinish(ORDER_UNPAID, null);
			return tradeID;
		}
		String orderID = appId + "-" + (++orders);
		bought.put(paycode, orderID);
		HashMap<String, String> details = new HashMap<String, String>();
		details.put("OrderId", orderID);
		details.put("Paycode", paycode);
		details.put("TradeID", tradeID);
		listener.onBillingFinish(ORDER_PAID, details);
		return tradeID;
	}

	public void query(Context context, String paycode, String tradeID,
			OnPurchaseListener listener) {
		if (!bought.containsKey(paycode)) {
			listener.onQueryFinish(QUERY_NOT_BOUGHT, null);
			return;
		}
		HashMap<String, String> details = new HashMap<String, String>();
		details.put("OrderId", bought.get(paycode));
		details.put("Paycode", paycode);
		listener.onQueryFinish(QUERY_BOUGHT, details);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_FINISHED:
			return "billing stand-in started";
		case QUERY_BOUGHT:
			return "bought";
		case ORDER_PAID:
			return "paid";
		case ORDER_UNPAID:
			return "not paid (billing stand-in)";
		case QUERY_NOT_BOUGHT:
			return "not bought";
		default:
			return "unknown code " + code;
		}
	}
}
