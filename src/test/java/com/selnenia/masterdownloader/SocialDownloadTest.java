/*
 * Follows a Facebook or Instagram video from the injected script to the download. The page's
 * getData callback receives the encoded video URL and the user confirms. With storage permission,
 * a DownloadManager request, a toast and a history line follow; without it, the permission is
 * asked for and nothing downloads.
 */
package com.selnenia.masterdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

public class SocialDownloadTest extends AppTest {
    /**
     * Carries a query with & and =, which URL encoding changes, so the request URL matching it
     * shows that getData decoded the handover.
     */
    static final String VIDEO = "https://video.fbcdn.net/v/clip.mp4?a=1&b=2";

    /** Opens the site, lets a resource load (the script runs), then the page hands the video over. */
    private void pageHandsOverVideo(int site) throws Exception {
        start(config(1, 0, 0));
        grid.performItemClick(grid, site, site);
        String page = shadowOf(webView).getLastLoadedUrl();
        // Any resource load makes the web client run the site's script, which then shows as the
        // last loaded URL.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, page + "/script.js");
        assertEquals(site == 0 ? ScriptUtil.FACEBOOK_SCRIPT : ScriptUtil.INSTAGRAM_SCRIPT, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).pushEntryToHistory(page); // a javascript: load leaves a real WebView's address as it was
        // Calls getData as the script's browser.getData would, with the encoded address.
        home.getData(URLEncoder.encode(VIDEO, "UTF-8"));
        idle();
        assertEquals("What would you like to with this video ?", latestDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void facebookAndInstagramVideosDownloadAndEnterTheHistory() throws Exception {
        // Indexed by site, so position 1, YouTube, is unused. JSONObject writes / as \/, hence the
        // escaped slashes, and the recorded url is the site's address, not the video's.
        String[] entries = {"\"title\":\"Facebook Video\",\"url\":\"https:\\/\\/m.facebook.com\",\"type\":\"facebook\"", "",
                "\"title\":\"Instagram Video\",\"url\":\"https:\\/\\/www.instagram.com\",\"type\":\"instagram\""};
        for (int site : new int[]{0, 2}) {
            shadowOf(context()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            pageHandsOverVideo(site);
            ShadowDownloadManager.ShadowRequest request = lastDownload();
            assertEquals(VIDEO, request.getUri().toString());
            String file = request.getDestination().getLastPathSegment();
            assertTrue(file.matches("\\d+\\.mp4"));
            assertTrue(request.getDestination().getPath().contains(Environment.DIRECTORY_DOWNLOADS));
            assertEquals("Downloading " + file, ShadowToast.getTextOfLatestToast());
            assertTrue(lastHistoryEntry(), lastHistoryEntry().contains(entries[site]));
            // Destroying the activity lets the next pass start a fresh one on the same server.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void withoutStoragePermissionItIsAskedAndNothingDownloads() throws Exception {
        pageHandsOverVideo(0);
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(lastDownload());
        assertNull(ShadowToast.getLatestToast());
    }
}
