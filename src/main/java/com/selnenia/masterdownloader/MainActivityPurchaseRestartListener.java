/*
 * Records a purchase that removes ads and unlocks youtube: on success it writes no_ads and youtube
 * as 1 into the application's adsserver preferences, then shows a restart notice, while cancel and
 * failure do nothing.
 */
package com.selnenia.masterdownloader;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.selnenia.masterdownloader.mutils.PurchaseListener;

class MainActivityPurchaseRestartListener implements PurchaseListener {


    final MainActivity mainActivity;

    MainActivityPurchaseRestartListener(MainActivity activity) {
        this.mainActivity = activity;

    }

    @Override
    public void purchaseSuccess(String productId) {
        // lưu UnlockAdsAndYoutube xuống bộ nhớ của application
        SharedPreferences adsServer = this.mainActivity.getApplicationContext().getSharedPreferences("adsserver", 0);
        // Mode 0 is Context.MODE_PRIVATE, and each key is written by its own editor and applied
        // asynchronously.
        adsServer.edit().putInt("no_ads", 1).apply();
        adsServer.edit().putInt("youtube", 1).apply();
        Toast.makeText(mainActivity, R.string.restart_take_effect, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void purchaseCancel(String productId) {

    }

    @Override
    public void purchaseFailed(String productId) {

    }



}
