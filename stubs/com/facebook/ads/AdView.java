package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for Facebook Audience Network's banner (the SDK is not served here): a plain view that shows its placement once loaded. */
public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        setText("Audience Network " + placementId);
    }

    public static class AdViewLoadConfig {
    }

    public static class AdViewLoadConfigBuilder {
        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }
}
