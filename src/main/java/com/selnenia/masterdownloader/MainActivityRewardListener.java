/*
 * Reacts to rewarded-video results for MainActivity: both paths close its dialog, but only an
 * earned reward marks the download pending and logs a LOWVIDEO event.
 */
package com.selnenia.masterdownloader;

import android.widget.Toast;

import com.selnenia.masterdownloader.mutils.AdRewardListener;
import com.selnenia.masterdownloader.mutils.FireBaseUtils;

class MainActivityRewardListener implements AdRewardListener {
    final  MainActivity mainActivity;

    MainActivityRewardListener(MainActivity activity){
        this.mainActivity = activity;
    }

    @Override
    public void onRewarded() {
        mainActivity.alertDialog.dismiss();
        mainActivity.isPendingShowDownload = true;
        FireBaseUtils.getSharedInstance().logEventDownload("LOWVIDEO");
    }

    @Override
    public void onAdNotAvailable() {
        mainActivity.alertDialog.dismiss();
        // The download dialog still opens without a reward, and this path logs no event.
        mainActivity.showDirectDialogDownload();
        Toast.makeText(mainActivity, R.string.reward_video_unavailable, Toast.LENGTH_SHORT).show();
    }


}
