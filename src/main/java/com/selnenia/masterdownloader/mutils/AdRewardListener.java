/*
 * Rewarded-ad callbacks: one runs when the reward is earned, the other when no ad is ready.
 */
package com.selnenia.masterdownloader.mutils;

public interface AdRewardListener {
    void onRewarded();

    void onAdNotAvailable();
}
