/*
 * Interstitial callbacks: one runs after a shown ad closes, the other when no ad can be shown.
 */
package com.selnenia.masterdownloader.mutils;

public interface AdCloseListener {
    void onAdClose();

    void onNoAd();
}
