package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for AdMob's banner (the SDK is not served here): a plain view that shows its ad unit once loaded. */
public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText("AdMob " + adUnitId);
    }
}
