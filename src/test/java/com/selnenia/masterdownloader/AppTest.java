/*
 * Shared Robolectric harness for the app tests. start serves a chosen client config from a local
 * HTTP server on the port of the app's client_config_url. It then launches MainActivity, looks up
 * its home fragment, grid and web view, and pumps the main looper until the grid's adapter
 * appears. Helpers drive the YouTube page and its download button, and read back the latest
 * dialog, DownloadManager request and history line. stopServer closes the server after each test.
 */
package com.selnenia.masterdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/** Starts MainActivity as the launcher does, with its client config served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String WATCH = "https://m.youtube.com/watch?v=abc";

    private HttpServer server;
    private String served;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    HomeFragment home;
    GridView grid;
    WebView webView;

    /**
     * The three URLs are accepted in this order, so in the tests grid positions 0, 1 and 2 are
     * Facebook, YouTube and Instagram. No interstitial or reward ids are sent.
     */
    static String config(int isAccept, int isNoti, int perAdBanner) {
        return String.format("{\"is_accept\":%d,\"is_noti\":%d,\"per_ad_banner\":%d,\"id_banne_ad\":\"banner-1\","
                + "\"urlAccept\":[\"https://m.facebook.com\",\"https://m.youtube.com\",\"https://www.instagram.com\"]}",
                isAccept, isNoti, perAdBanner);
    }

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Serves the config (a 404 when null), starts the app and waits up to 2 s for the grid. */
    void start(String config) throws Exception {
        served = config;
        // The server is built once per test instance. Later start calls only change served, which
        // the handler reads on each request.
        if (server == null) {
            int port = URI.create(context().getString(R.string.client_config_url)).getPort();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> {
                byte[] body = served == null ? new byte[0] : served.getBytes("UTF-8");
                // A length of -1 means no body; it is used for the 404 and for an empty config.
                exchange.sendResponseHeaders(served == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        grid = activity.findViewById(R.id.gridView);
        webView = activity.findViewById(R.id.webView);
        // Runs up to 200 passes of 10 ms, about 2 s in all. Each idle runs the UI-thread work that
        // the config thread posted.
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens YouTube at the page and taps the download button. */
    void tapDownloadOn(String page) {
        // Position 1 is YouTube in config's order. onPageStarted is called directly so the web
        // client sees the page start.
        grid.performItemClick(grid, 1, 1);
        webView.loadUrl(page);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, page, null);
        activity.findViewById(R.id.btnDownload).performClick();
        idle();
    }

    static String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The newest DownloadManager request, or null. */
    ShadowDownloadManager.ShadowRequest lastDownload() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // With no request the count is 0 and the index is -1; tests that expect no download expect
        // null here.
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        return request == null ? null : shadowOf(request);
    }

    String lastHistoryEntry() throws Exception {
        // split drops the trailing empty string left by the final newline, so the last element is
        // the last entry.
        String[] lines = new String(Files.readAllBytes(new File(activity.getFilesDir(), "history").toPath())).split("\n");
        return lines[lines.length - 1];
    }
}
