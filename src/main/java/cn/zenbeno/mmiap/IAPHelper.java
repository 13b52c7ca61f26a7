/*
 * Holds one shared helper and the latest Activity given to get, and forwards calls to the SDK's
 * Purchase object; init must run before order or query, which use what it sets.
 */
package cn.zenbeno.mmiap;

import android.app.Activity;

import mm.purchasesdk.Purchase;

public class IAPHelper {
	static IAPHelper instance;
	static Activity mAct;
	
	public static Purchase purchase;
	private IAPListener mListener;
	
	public static IAPHelper get(Activity act ) {
		if (instance == null) {
			instance = new IAPHelper();
		}
		if (mAct == null || mAct != act) {
			mAct = act;
		}
		return instance;
	}
	public void init(String appId, String appKey) {
		purchase = Purchase.getInstance();
		purchase.setAppInfo(appId, appKey);
		mListener = new IAPListener(mAct);
		purchase.init(mAct, mListener);
		
	}
	/**
	 * Each order replaces the listener that will receive the billing result.
	 */
	public String order(String paycode,int num,IAPListener.IAPOrderListener l) {
		mListener.setOrderListener(l);
		return purchase.order(mAct, paycode,num,mListener);
	}
	public void query(String paycode,String tradeID) {
		purchase.query(mAct, paycode,tradeID,mListener);
	}
}
