package com.selnenia.masterdownloader.mutils;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;

public class PurchaseUtils {

    /**
     * Asks the store's billing for the product; a bought product id is recorded in the "adsserver"
     * preferences before the listener hears of it.
     */
    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        new BillingClient((responseCode, id) -> {
            if (responseCode == BillingClient.OK) {
                activity.getSharedPreferences("adsserver", Context.MODE_PRIVATE).edit().putInt(id, 1).apply();
                listener.purchaseSuccess(id);
            } else if (responseCode == BillingClient.USER_CANCELED) {
                listener.purchaseCancel(id);
            } else {
                listener.purchaseFailed(id);
            }
        }).launchBillingFlow(activity, productId);
    }
}
