/*
 * Drives the purchase SDK. The constructor sets the app info and initialises the SDK with one
 * shared listener, pay orders a product by index, and the listener reports every billing result
 * back through BillingBase's native callbacks. BillingBase.context must be set before
 * construction.
 */
package com.melmebex.billingLib;

import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class BillingYiDongMM {

	public static Purchase purchase = Purchase.getInstance();
	String Appid = "YOUR_MM_APP_ID";
	String AppKey = "YOUR_MM_APP_KEY";

	/**
	 * Parallel to codeName: one index picks both the pay code and the logged name, so valid
	 * indices are 0 to 16. An index outside that range throws at the log line in pay, before any
	 * order is placed.
	 */
	String[] payCode = new String[] { "30000875966001", "30000875966002",
			"30000875966003", "30000875966004", "30000875966005",
			"30000875966006", "30000875966007", "30000875966008",
			"30000875966009", "30000875966010", "0", "0", "0",
			"30000875966011", "30000875966012", "30000875966013",
			"30000875966015" };
	String[] codeName = new String[] { "2000金币", "6000金币", "15000金币", "40000金币",
			"60钻石", "130钻石", "200钻石", "300钻石", "解锁女孩", "解锁钢铁侠",
			"解锁第3大关", "解锁第4大关", "解锁第5大关", "解锁无尽模式", "礼包1", "礼包2", "礼包3", };

	OnPurchaseListener listener = new OnPurchaseListener() {


	
		public void onInitFinish(int code) {
			Log.d("game", "MM初始化成功");
		}


	
		public void onBillingFinish(int code, HashMap arg1) {
			// Only these three result codes count as a purchase; every other code goes to the
			// failure callback.
			if (code == 102 || code == 104 || code == 1001) {
				Log.d("game", "--购买成功");
				BillingBase.billingSuccess();
			} else {
				Log.d("game", "--购买失败");
				BillingBase.billingFial();
			}
		}


	
		public void onQueryFinish(int code, HashMap arg1) {

		}


	
		public void onUnsubscribeFinish(int code) {

		}


	
		public void onAfterApply() {

		}


	
		public void onAfterDownload() {

		}


	
		public void onBeforeApply() {

		}


	
		public void onBeforeDownload() {

		}
	};

	public BillingYiDongMM() {
		purchase = Purchase.getInstance();
		Log.d("game", "" + purchase);
		// Each SDK step is caught separately, so a setAppInfo failure still lets init run.
		try {
			purchase.setAppInfo(Appid, AppKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			purchase.init(BillingBase.context, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pay(int code) {
		Log.d("game", codeName[code]);
		purchase.order(BillingBase.context, payCode[code], listener);
	}
}
