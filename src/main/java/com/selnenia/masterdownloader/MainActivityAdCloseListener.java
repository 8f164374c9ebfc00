/*
 * Dismisses MainActivity's dialog after an ad step and logs an AUDIO download event; a closed ad
 * leaves the download pending, while no ad opens the download dialog at once.
 */
package com.selnenia.masterdownloader;

import com.selnenia.masterdownloader.mutils.AdCloseListener;
import com.selnenia.masterdownloader.mutils.FireBaseUtils;

class MainActivityAdCloseListener implements AdCloseListener {

    final MainActivity mainActivity ;

    MainActivityAdCloseListener(MainActivity activity){
        mainActivity = activity;
    }

    @Override
    public void onAdClose() {
        mainActivity.alertDialog.dismiss();
        // This only sets a flag, whereas onNoAd shows the download dialog directly.
        mainActivity.isPendingShowDownload = true;
        FireBaseUtils.getSharedInstance().logEventDownload("AUDIO");
    }

    @Override
    public void onNoAd() {
        mainActivity.alertDialog.dismiss();
        mainActivity.showDirectDialogDownload();
        FireBaseUtils.getSharedInstance().logEventDownload("AUDIO");
    }


}
