// Stand-in for the MM billing SDK: no billing service behind it; init succeeds, every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 0;
	public static final int UNPAID = -1;
	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		// no billing service to register with
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		listener.onBillingFinish(UNPAID, new HashMap());
	}
}
