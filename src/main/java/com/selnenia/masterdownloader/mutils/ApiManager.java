/*
 * Keeps one shared instance whose addToHistory appends a download record to the app's private
 * "history" file. Each call opens the file in append mode, writes one JSON line with the title,
 * URL, type and current time in milliseconds, then closes the file.
 */
package com.selnenia.masterdownloader.mutils;

import android.content.Context;
import android.util.Log;

import com.selnenia.masterdownloader.Constants;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;

public class ApiManager {
    private static final ApiManager sharedInstance = new ApiManager();

    public static ApiManager getSharedInstance() {
        return sharedInstance;
    }

    /**
     * Appends the entry to the "history" file of the app, one JSON object a line.
     */
    public void addToHistory(Context context, String title, String url, String type) {
        // Any exception, from opening the file to building the JSON, is only logged, so callers
        // never see it.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "history"), true)) {
            writer.write(new JSONObject().put("title", title).put("url", url).put("type", type)
                    .put("time", System.currentTimeMillis()) + "\n");
        } catch (Exception e) {
            Log.d(Constants.log_tag, "addToHistory failed " + e);
        }
    }
}
