/*
 * Purchase outcomes, each given the product id that the billing answer carried.
 */
package com.selnenia.masterdownloader.mutils;

public interface PurchaseListener {
    void purchaseSuccess(String productId);

    void purchaseCancel(String productId);

    void purchaseFailed(String productId);
}
