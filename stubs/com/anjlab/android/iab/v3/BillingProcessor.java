// Stand-in for the android-inapp-billing-v3 library (com.anjlab.android.iab.v3.BillingProcessor),
// answering unpaid: initialisation succeeds, a purchase never completes (the handler's
// onBillingError runs with BILLING_UNAVAILABLE) and nothing is owned. Handler calls arrive on the
// main thread, and none after release().
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    /** The billing response code for "billing is not available on this device". */
    public static final int BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IBillingHandler billingHandler;

    public BillingProcessor(Context context, String licenseKey, String merchantId,
                            IBillingHandler handler) {
        this.billingHandler = handler;
        mainHandler.post(() -> {
            if (billingHandler != null) {
                billingHandler.onBillingInitialized();
            }
        });
    }

    /** Returns whether the purchase flow started; it never does. */
    public boolean purchase(Activity activity, String productId) {
        mainHandler.post(() -> {
            if (billingHandler != null) {
                billingHandler.onBillingError(BILLING_UNAVAILABLE, null);
            }
        });
        return false;
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>();
    }

    public void release() {
        billingHandler = null;
    }
}
