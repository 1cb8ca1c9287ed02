// Stand-in for the MM billing SDK's listener: the answers that Purchase gives.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);
	void onBillingFinish(int code, HashMap arg1);
	void onQueryFinish(int code, HashMap arg1);
	void onUnsubscribeFinish(int code);
	void onAfterApply();
	void onAfterDownload();
	void onBeforeApply();
	void onBeforeDownload();
}
