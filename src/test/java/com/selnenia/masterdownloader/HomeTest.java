/*
 * Drives the home screen through a served config. The grid's icons follow urlAccept, and a failed
 * config leaves no grid. A tapped site opens in the web view with a progress bar, and the web
 * client lets only accepted sites load. is_accept 0 refuses YouTube, the download button appears
 * only on YouTube pages, and the back, reload and home buttons move between the page and the grid.
 */
package com.selnenia.masterdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class HomeTest extends AppTest {

    @Test
    public void startShowsOneIconPerAcceptedSite() throws Exception {
        start(config(1, 0, 0));
        // Follows config's urlAccept order: Facebook, YouTube, Instagram.
        int[] icons = {R.drawable.facebook, R.drawable.tube, R.drawable.instagram};
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            ImageView icon = (ImageView) grid.getAdapter().getView(i, null, grid);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void configThatFailsToLoadLeavesTheGridEmpty() throws Exception {
        // null makes the server answer 404, so the config load fails and the wait in start ends
        // after its 2 s with no adapter.
        start(null);
        assertNull(grid.getAdapter());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tapOpensTheSiteAndTheProgressBarFollowsTheLoad() throws Exception {
        start(config(1, 0, 0));
        // Position 2 is the third accepted URL, Instagram; tapping it swaps the grid for the web
        // view and loads that site.
        grid.performItemClick(grid, 2, 2);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("https://www.instagram.com", shadowOf(webView).getLastLoadedUrl());

        View progress = activity.findViewById(R.id.webProgress);
        // At 40 the page is mid-load, so the bar shows; at 100 it hides.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void linksToOtherSitesAreBlocked() throws Exception {
        start(config(1, 0, 0));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false lets the WebView load the link itself; only the unlisted example.com is stopped,
        // with a toast.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/watch"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.instagram.com/p/1"));
        assertFalse(client.shouldOverrideUrlLoading(webView, WATCH));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
        assertEquals("Not support this url!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youtubeIsRefusedWhenTheConfigDoesNotAcceptIt() throws Exception {
        // With is_accept 0 the watch link is stopped with the not-YouTube dialog, and a page start
        // on it still shows no download button.
        start(config(0, 0, 0));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, WATCH));
        assertEquals(context().getString(R.string.message_not_youtube), latestDialogMessage());
        client.onPageStarted(webView, WATCH, null);
        idle();
        assertFalse(activity.findViewById(R.id.btnDownload).isShown());
    }

    @Test
    public void downloadButtonShowsOnYoutubePagesOnly() throws Exception {
        start(config(1, 0, 0));
        View button = activity.findViewById(R.id.btnDownload);
        grid.performItemClick(grid, 1, 1);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://m.youtube.com/", null);
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://m.facebook.com/", null);
        idle();
        assertFalse(button.isShown());
    }

    @Test
    public void backReloadAndHome() throws Exception {
        start(config(1, 0, 0));
        ShadowWebView page = shadowOf(webView);
        grid.performItemClick(grid, 0, 0);
        // With history, back steps the page back; without it, back returns to the grid and hides
        // the web view.
        page.setCanGoBack(true);
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        activity.findViewById(R.id.btn_reload).performClick();
        assertEquals(1, page.getReloadInvocations());

        page.setCanGoBack(false);
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertFalse(webView.isShown());

        grid.performItemClick(grid, 0, 0);
        // Home also loads about:blank, which clears the page from the web view.
        activity.findViewById(R.id.btn_home).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals("about:blank", page.getLastLoadedUrl());
    }
}
