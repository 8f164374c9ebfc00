package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for the Play Store's billing (not served here). It answers unpaid: every purchase is
 * cancelled. Only a test's own call to answerForTest makes it answer otherwise.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ERROR = 6;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, String productId);
    }

    private static int answer = USER_CANCELED;
    private final PurchasesUpdatedListener listener;

    public BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void launchBillingFlow(Activity activity, String productId) {
        listener.onPurchasesUpdated(answer, productId);
    }

    public static void answerForTest(int responseCode) {
        answer = responseCode;
    }
}
