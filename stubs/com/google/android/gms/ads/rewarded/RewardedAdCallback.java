package com.google.android.gms.ads.rewarded;

/** Stand-in for AdMob's rewarded ad callback. */
public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward();

    public void onRewardedAdClosed() {
    }
}
