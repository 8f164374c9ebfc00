/*
 * Handles a purchase made from MainActivity's dialog: on success it closes the dialog, stores the
 * no_ads and youtube flags in the activity's preferences and shows a restart notice, while cancel
 * and failure do nothing.
 */
package com.selnenia.masterdownloader;

import android.view.View;
import android.widget.Toast;

import com.selnenia.masterdownloader.mutils.PurchaseListener;

class MainActivityPurchaseDismissListener implements PurchaseListener {

    final MainActivity mainActivity;
    final View view;

    MainActivityPurchaseDismissListener(MainActivity activity, View view){
        mainActivity = activity;
        this.view = view;
    }

    @Override
    public void purchaseSuccess(String productId) {

        // đóng dialog
        this.mainActivity.alertDialog.dismiss();

        // lưu RemoveAds và UnlockAdsAndYoutube xuống bộ nhớ của application
        mainActivity.mPrefs.edit().putInt("no_ads", 1).apply();
        // Both flags are stored as 1, each through its own editor applied asynchronously, and the
        // toast shows the restart_take_effect message.
        mainActivity.mPrefs.edit().putInt("youtube", 1).apply();
        // thông báo
        Toast.makeText(view.getContext(), R.string.restart_take_effect, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void purchaseCancel(String productId) {

    }

    @Override
    public void purchaseFailed(String productId) {

    }

}
