/*
 * Records a no-ads purchase for MainActivity: on success it sets no_ads to 1 in the application's
 * adsserver preferences and shows a restart notice, while cancel and failure are ignored.
 */
package com.selnenia.masterdownloader;

import android.widget.Toast;

import com.selnenia.masterdownloader.mutils.PurchaseListener;

class MainActivityPurchaseNoAdsListener implements PurchaseListener {

    final MainActivity mainActivity;

    MainActivityPurchaseNoAdsListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void purchaseSuccess(String productId) {
        // lưu RemoveAds xuống bộ nhớ của application
        this.mainActivity.getApplicationContext().getSharedPreferences("adsserver", 0).edit().putInt("no_ads", 1).apply();
        // Only no_ads is written here, unlike the restart listener, which also sets youtube.
        Toast.makeText(mainActivity, R.string.restart_take_effect, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void purchaseCancel(String productId) {

    }

    @Override
    public void purchaseFailed(String productId) {

    }



}
