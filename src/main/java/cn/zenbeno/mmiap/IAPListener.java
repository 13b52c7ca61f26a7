/*
 * Receives the purchase SDK's callbacks, builds a result string for each, and posts it to itself
 * as a Message, so handling runs on the thread whose Looper this Handler was created on. Billing
 * results reach the current order listener as status 0 or 1. Query and unsubscribe results are
 * shown as toasts. Init results fall to the default branch. The order listener is set per order
 * through the helper and is read only when a message is handled.
 */
package cn.zenbeno.mmiap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener extends Handler implements OnPurchaseListener{
	private final String TAG = "IAPListener";
	
	private Activity mAct;
	/**
	 * These are the Message what codes. BILL_SUCCEESS and BILL_FAILED drive the order listener,
	 * while QUERY_FINISH and UNSUB_FINISH carry their text in obj.
	 */
	public final static int INIT_FINISH = 10000;
	public final static int BILL_SUCCEESS = 10001;
	public final static int BILL_FAILED = 10002;
	public final static int QUERY_FINISH = 10003;
	public final static int UNSUB_FINISH = 10004;
	public IAPListener(Activity act) {
		mAct = act;
		
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case BILL_SUCCEESS:
			// Without a listener set, the billing result is dropped.
			if (orderListener!=null) {
				orderListener.onBilled(0);
			}
			break;
		case BILL_FAILED:
			if (orderListener!=null) {
				orderListener.onBilled(1);
			}
			break;
		case QUERY_FINISH:
			toast((String)msg.obj);
			
			break;
		case UNSUB_FINISH:
			toast((String)msg.obj);
			break;
		default:
			
			break;
		}
	}
	
	/**
	 * Takes a pooled Message bound to this Handler and queues it, so handleMessage runs later on
	 * the Handler's thread rather than inside the SDK callback.
	 */
	private void sendMsg(int what,String msg) {
		Message message = obtainMessage(what);
		message.obj = msg;
		message.sendToTarget();
	}
	private void toast(String msg) {
		Toast.makeText(mAct, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 显示带有确定按钮的对话框
	 * 
	 * @param title
	 * @param msg
	 */
	private void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setTitle(title);
		builder.setMessage(msg == null ? "Undefined error" : msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	@Override
	public void onAfterApply() {
		LogUtil.d(TAG, "onAfterApply");
	}
	@Override
	public void onAfterDownload() {
		LogUtil.d(TAG, "onAfterDownload");
	}
	@Override
	public void onBeforeApply() {
		LogUtil.d(TAG, "onBeforeApply");
	}
	@Override
	public void onBeforeDownload() {
		LogUtil.d(TAG, "onBeforeDownload");
	}
	@Override
	public void onInitFinish(int code) {
		LogUtil.d(TAG, "onInitFinish  code = "+code);
		sendMsg(INIT_FINISH,"初始化结果："+Purchase.getReason(code));
	}
	
	@Override
	public void onBillingFinish(int code, HashMap info) {
		String result = "订购结果：";
		// Codes 102 and 104 take the success path, and every other code is reported as a failure
		// with the SDK's reason text. Present, non-blank info fields are appended in a fixed
		// order. For example, if info holds only OrderId and Paycode, the result is the prefix
		// plus those two fields.
		if(code == 102 || code == 104){
			if (info != null) {
				String leftday = (String) info.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					result += ",剩余时间 ： " + leftday;
				}
				
				String orderID = (String) info.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result += ",OrderID ： " + orderID;
				}
				

				String paycode = (String) info.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				
				String tradeID = (String)info.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0){
					result += ",tradeID:" + tradeID;				
				}
	
				String ordertype = (String)info.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0){
					result += ",ORDERTYPE:" + ordertype;
				}				
			}
			sendMsg(BILL_SUCCEESS,result);
		}else {
			result = "订购结果：" + Purchase.getReason(code);
			sendMsg(BILL_FAILED,result);
		}
		LogUtil.d(TAG, "onBillingFinish  code = "+code+"  result="+result);
	}
	@Override
	public void onQueryFinish(int code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code);
		String result = "查询成功,该商品已购买";
        // Only code 101 keeps the purchased text and appends fields from info. Any other code
        // replaces it with the reason text.
        if(code != 101){
            result = "查询结果：" + Purchase.getReason(code);
        }else{
			String leftday = (String) info.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 ： " + leftday;
			}
			
			String orderID = (String) info.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) {
				result += ",OrderID ： " + orderID;
			}
			

			String paycode = (String) info.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
        }
		LogUtil.d(TAG, "onQueryFinish  code = "+code+"  result="+result);
		sendMsg(QUERY_FINISH,result);
	}
	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		LogUtil.d(TAG, "onQueryFinish  code = "+code+"  result="+result);
		sendMsg(UNSUB_FINISH,result);
	}
	/**
	 * Receives billing outcomes. It is replaced on every order, so only the latest order's
	 * listener is told.
	 */
	IAPOrderListener orderListener;
	public void setOrderListener(IAPOrderListener l) {
		orderListener = l;
	}
	public interface IAPOrderListener {
		public void onBilled(int status);
	}
}
