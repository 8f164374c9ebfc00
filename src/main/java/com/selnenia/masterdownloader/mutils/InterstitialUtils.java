/*
 * Holds, in one shared instance, the client config and the interstitial and rewarded ads built
 * from its ad unit ids. loadClientConfig fetches the config on a background thread. Back on the UI
 * thread it stores the config, loads both ads unless the no_ads flag was set, and runs the
 * caller's callback. The show methods fall back to their listener's no-ad callback when ads are
 * off or not yet loaded, and start loading a fresh ad after each one closes.
 */
package com.selnenia.masterdownloader.mutils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.selnenia.masterdownloader.Constants;
import com.selnenia.masterdownloader.R;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public class InterstitialUtils {
    private static final InterstitialUtils sharedInstance = new InterstitialUtils();

    private ClientConfig client;
    /**
     * Copied from the preferences on each loadClientConfig call, so a later purchase is not seen
     * until the config is loaded again.
     */
    private boolean noAds;
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    public static InterstitialUtils getSharedInstance() {
        return sharedInstance;
    }

    public ClientConfig getClient() {
        return client;
    }

    /**
     * Reads the no_ads flag, then loads the client config off the UI thread; once it has arrived,
     * the ads load and onLoaded runs on the UI thread. A failed load leaves the config empty.
     */
    public void loadClientConfig(Activity activity, Runnable onLoaded) {
        noAds = activity.getSharedPreferences("adsserver", Context.MODE_PRIVATE).getInt("no_ads", 0) == 1;
        String configUrl = activity.getString(R.string.client_config_url);
        new Thread(() -> {
            try (Scanner in = new Scanner(new URL(configUrl).openStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole response as one token; an empty
                // body throws and lands in the catch.
                ClientConfig config = new ClientConfig(new JSONObject(in.useDelimiter("\\A").next()));
                // client is assigned before the ads load because both loaders read their ad unit
                // ids from it.
                activity.runOnUiThread(() -> {
                    client = config;
                    if (!noAds) {
                        loadInterstitial(activity);
                        loadRewarded(activity);
                    }
                    onLoaded.run();
                });
            } catch (Exception e) {
                // On any failure client keeps its previous value, which is null on the first load,
                // and onLoaded never runs.
                Log.d(Constants.log_tag, "load client config failed " + e);
            }
        }).start();
    }

    private void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(client.id_inter_ad);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadRewarded(Context context) {
        rewardedAd = new RewardedAd(context, client.id_reward_ad);
        rewardedAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAds(Activity activity, AdCloseListener listener) {
        if (noAds || interstitialAd == null || !interstitialAd.isLoaded()) {
            listener.onNoAd();
            return;
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                listener.onAdClose();
                // Starts loading the next interstitial so a later call can show one.
                loadInterstitial(activity);
            }
        });
        interstitialAd.show();
    }

    public void showRewardAds(Activity activity, AdRewardListener listener) {
        if (noAds || rewardedAd == null || !rewardedAd.isLoaded()) {
            listener.onAdNotAvailable();
            return;
        }
        rewardedAd.show(activity, new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward() {
                listener.onRewarded();
            }

            @Override
            public void onRewardedAdClosed() {
                loadRewarded(activity);
            }
        });
    }
}
