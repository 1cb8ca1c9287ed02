/*
 * Keeps the context and the last-built purchase wrapper in static fields so native code can call
 * pay. Also declares the native success and failure callbacks.
 */
package com.melmebex.billingLib;

import android.content.Context;

public class BillingBase {
	public static Context context;
	BillingYiDongMM payMM;
	public static BillingBase ins;

	public BillingBase(Context cont) {
		context = cont;
		payMM = new BillingYiDongMM();
		ins = this;
	}

	public static void pay(int code) {
		ins.payMM.pay(code);
	}

	public static native void billingSuccess();

	public static native void billingFial();

}
