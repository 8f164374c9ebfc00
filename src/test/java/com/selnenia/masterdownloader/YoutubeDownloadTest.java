/*
 * Tests the YouTube download flow: the storage permission request, the error on a page that is not
 * a watch page, and the options dialog on a watch page. After an option is picked, the "Download
 * this video ?" dialog opens right away when the no_ads preference is 1. When it is 0, the dialog
 * opens only once the activity pauses and resumes. Each option is also checked for its "type="
 * analytics log entry.
 */
package com.selnenia.masterdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class YoutubeDownloadTest extends AppTest {
    static final String DOWNLOAD = "Download this video ?";

    /** Starts the app with the no_ads flag, opens a watch page and picks an option of the dialog. */
    void pickOption(int noAds, int option) throws Exception {
        // commit() writes synchronously, so the no_ads flag is stored before start() launches the
        // activity.
        context().getSharedPreferences("adsserver", 0).edit().putInt("no_ads", noAds).commit();
        start(config(1, 0, 0));
        grantStorage();
        tapDownloadOn(WATCH);
        // Clicks the option's view inside the options dialog by its id.
        activity.alertDialog.findViewById(option).performClick();
    }

    static boolean logged(String type) {
        // FirebaseAnalytics.logEvent logs the event name and its Bundle under this tag, so a
        // "type" parameter of AUDIO shows up as "type=AUDIO" in the message.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains("type=" + type));
    }

    @Test
    public void downloadButtonAsksPermissionThenRefusesTheHomePageAndOffersOptionsOnAWatchPage() throws Exception {
        start(config(1, 0, 0));
        tapDownloadOn(WATCH);
        // Before storage is granted, the tap only requests WRITE_EXTERNAL_STORAGE, and no dialog
        // has been shown yet.
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        grantStorage();
        tapDownloadOn("https://m.youtube.com/");
        assertEquals(context().getString(R.string.error_download_page), latestDialogMessage());
        tapDownloadOn(WATCH);
        assertTrue(activity.alertDialog.isShowing());
        assertSame(activity.alertDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void audioAfterTheAdOpensTheDownloadDialogWhenTheAppResumes() throws Exception {
        pickOption(0, R.id.btn_audio);
        assertFalse(activity.alertDialog.isShowing());
        assertSame(activity.alertDialog, ShadowDialog.getLatestDialog());
        assertTrue(logged("AUDIO"));
        // The download dialog is expected only after this pause and resume cycle, not straight
        // after the pick.
        controller.pause().resume();
        assertEquals(DOWNLOAD, latestDialogMessage());
    }

    @Test
    public void lowVideoAfterTheRewardOpensTheDownloadDialogWhenTheAppResumes() throws Exception {
        pickOption(0, R.id.btn_low_video);
        assertFalse(activity.alertDialog.isShowing());
        assertTrue(logged("LOWVIDEO"));
        controller.pause().resume();
        assertEquals(DOWNLOAD, latestDialogMessage());
    }

    @Test
    public void withNoAdTheAudioDownloadDialogOpensAtOnceAndEnqueuesTheVideo() throws Exception {
        pickOption(1, R.id.btn_audio);
        assertTrue(logged("AUDIO"));
        assertEquals(DOWNLOAD, latestDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the main looper's pending work, so the enqueued download and toast exist
        // before they are checked.
        idle();
        assertEquals(WATCH, lastDownload().getUri().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Downloading "));
        assertTrue(lastHistoryEntry().contains("\"type\":\"youtube\""));
    }

    @Test
    public void withNoRewardedAdTheDownloadDialogOpensAtOnceWithANotice() throws Exception {
        pickOption(1, R.id.btn_low_video);
        assertEquals(DOWNLOAD, latestDialogMessage());
        assertEquals(context().getString(R.string.reward_video_unavailable), ShadowToast.getTextOfLatestToast());
        // When no reward is available, no LOWVIDEO event is logged.
        assertFalse(logged("LOWVIDEO"));
    }
}
