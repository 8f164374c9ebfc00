/*
 * Hosts the home screen and the YouTube download flow. onCreate reads the unlock flag from the
 * "adsserver" preferences, starts analytics and asks InterstitialUtils for the client config,
 * which calls the home fragment's loadDataGridView once it arrives. downloadYoutube either goes
 * straight to the confirm dialog, when YouTube is unlocked, or offers ad and purchase options
 * whose listeners receive this activity. The confirm dialog then hands the stored URL to the
 * system DownloadManager and records it in the history file.
 */
package com.selnenia.masterdownloader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenia.masterdownloader.mutils.ApiManager;
import com.selnenia.masterdownloader.mutils.FireBaseUtils;
import com.selnenia.masterdownloader.mutils.InterstitialUtils;
import com.selnenia.masterdownloader.mutils.PurchaseUtils;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the options dialog built by downloadYoutube; it stays null when that dialog is never
     * built, as when YouTube is unlocked.
     */
    public AlertDialog alertDialog;
    /**
     * Set elsewhere to ask for the confirm dialog on the next resume. onResume clears it before
     * showing the dialog, so each request shows the dialog once.
     */
    public boolean isPendingShowDownload = false;
    public SharedPreferences mPrefs;

    private boolean youtubeUnlocked;
    private String youtubeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mPrefs = getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        // Read only here, so a purchase that stores this flag later takes effect only when the
        // activity is created again.
        youtubeUnlocked = mPrefs.getInt("youtube", 0) == 1;
        FireBaseUtils.getSharedInstance().init(this);

        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        // The grid fills only after the config loads; a failed load never calls back and leaves
        // the grid empty.
        InterstitialUtils.getSharedInstance().loadClientConfig(this, homeFragment::loadDataGridView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPendingShowDownload) {
            isPendingShowDownload = false;
            showDirectDialogDownload();
        }
    }

    public void downloadYoutube(String url) {
        // Kept for downloadFile, which the dialog buttons reach later without the URL being passed
        // to it.
        youtubeUrl = url;
        if (youtubeUnlocked) {
            showDirectDialogDownload();
            return;
        }
        View options = getLayoutInflater().inflate(R.layout.dialog_download_options, null);
        options.findViewById(R.id.btn_audio).setOnClickListener(v -> InterstitialUtils.getSharedInstance()
                .showInterstitialAds(this, new MainActivityAdCloseListener(this)));
        options.findViewById(R.id.btn_low_video).setOnClickListener(v -> InterstitialUtils.getSharedInstance()
                .showRewardAds(this, new MainActivityRewardListener(this)));
        options.findViewById(R.id.btn_premium).setOnClickListener(v -> PurchaseUtils.purchase(this,
                Constants.purchase_premium, new MainActivityPurchaseDismissListener(this, v)));
        alertDialog = new AlertDialog.Builder(this).setTitle(R.string.download_options).setView(options).show();
    }

    public void showDirectDialogDownload() {
        new AlertDialog.Builder(this)
                .setMessage("Download this video ?")
                .setPositiveButton("DOWNLOAD", (dialog, which) -> downloadFile())
                .setNeutralButton("CANCEL", (dialog, which) -> {
                })
                .show();
    }

    private void downloadFile() {
        try {
            // A single clock reading names both the title and the file: a reading of 1234 gives
            // 1234.mp4 in the public Downloads folder.
            long timeInMl = System.currentTimeMillis();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(youtubeUrl))
                    .setTitle("file " + timeInMl + ".mp4  downloaded")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, timeInMl + ".mp4");
            ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(this, "Downloading " + timeInMl + ".mp4", Toast.LENGTH_SHORT).show();
            // Reached only when enqueue did not throw, so a failed request adds no history entry
            // and shows the failure toast instead.
            ApiManager.getSharedInstance().addToHistory(this, "Youtube Video", youtubeUrl, "youtube");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to download!", Toast.LENGTH_SHORT).show();
        }
    }
}
