/*
 * Wraps one shared analytics handle. init must run before logEventDownload, which sends a
 * "download" event whose "type" parameter carries the given string; MainActivity.onCreate calls
 * init.
 */
package com.selnenia.masterdownloader.mutils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseUtils {
    private static final FireBaseUtils sharedInstance = new FireBaseUtils();
    private FirebaseAnalytics analytics;

    public static FireBaseUtils getSharedInstance() {
        return sharedInstance;
    }

    public void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEventDownload(String type) {
        Bundle params = new Bundle();
        params.putString("type", type);
        analytics.logEvent("download", params);
    }
}
