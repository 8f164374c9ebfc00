/*
 * Fragment that shows a grid of site shortcuts taken from the shared client configuration, and
 * opens the tapped site in an embedded WebView. Navigation is filtered by host. YouTube pages are
 * allowed only when the config's is_accept is nonzero, Facebook and Instagram pages are always
 * allowed, and every other URL is blocked with a toast. On Facebook and Instagram pages a
 * ScriptUtil script is loaded for each resource, and page scripts can call getData through the
 * "browser" interface; a confirmed link is queued with DownloadManager and recorded in history.
 * The WebView callbacks read clientConfig, so loadDataGridView has to set it before any page
 * loads.
 */
package com.selnenia.masterdownloader;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selnenia.masterdownloader.mutils.ApiManager;
import com.selnenia.masterdownloader.mutils.ClientConfig;
import com.selnenia.masterdownloader.mutils.InterstitialUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Random;

public class HomeFragment extends Fragment {

    private WebView webView;
    private GridView gridView;
    /**
     * Set just before leaving to about:blank; onPageFinished then wipes the back history once and
     * resets the flag, so Back cannot return to the earlier site.
     */
    public boolean clearHistory = false;
    private ProgressBar webProgress;
    private RelativeLayout bannerView;

    /**
     * Assigned only in loadDataGridView from InterstitialUtils; it gates YouTube access, the
     * download button and banner ads.
     */
    private ClientConfig clientConfig;
    private SharedPreferences mPrefs;

    FloatingActionButton fab_download;
    /**
     * Written by onLoadResource from the current page's host and read by downloadSocial to label
     * the history entry as Facebook or Instagram.
     */
    private boolean isFbLink = false;

    public HomeFragment() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment lifecycle so the WebView pauses and resumes together with the
        // screen.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // banner ads

        bannerView = rootView.findViewById(R.id.banner_ads);

        this.gridView = rootView.findViewById(R.id.gridView);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                // The position indexes urlAccept directly; this works because the adapter was
                // built from the same list.
                String site = InterstitialUtils.getSharedInstance().getClient().urlAccept.get(pos);
                loadUrl(site);
            }
        });
        this.fab_download = rootView.findViewById(R.id.btnDownload);
        this.fab_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadYoutube();
            }
        });
        // Stays hidden until onPageStarted sees a YouTube URL while is_accept is nonzero.
        this.fab_download.hide();
        this.webProgress = rootView.findViewById(R.id.webProgress);
        this.webProgress.setVisibility(View.GONE);

        this.webView = rootView.findViewById(R.id.webView);
        // Hidden until loadUrl shows it in place of the grid.
        this.webView.setVisibility(View.GONE);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Requires a tap before media plays, so opened video pages do not autoplay.
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        // Exposes this fragment's @JavascriptInterface methods to page scripts under the name
        // "browser", so a script can call browser.getData(value).
        this.webView.addJavascriptInterface(this,
                "browser");
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(Constants.log_tag, "onPageStarted " + url);

                if (url.contains("youtube.com") && clientConfig.is_accept != 0) {
                    fab_download.show();
                } else {
                    fab_download.hide();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(Constants.log_tag, "shouldOverrideUrlLoading " + url);
                if (url.contains("youtube.com")) {
                    if (clientConfig.is_accept == 0) {
                        showNotSupportYoutube();
                        return true;
                    }

                } else if (url.contains("facebook.com") || url.contains("instagram.com")) {
                    // do nothing
                } else {
                    Toast.makeText(getContext(), "Not support this url!!!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Clearing here rather than when loadUrl is called waits until about:blank has
                // committed, so the history being cleared already includes it.
                if (clearHistory) {
                    clearHistory = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                try {
                    String currentUrl = view.getUrl();

                    if (currentUrl.contains("instagram.com")) {
                        isFbLink = false;
                        view.loadUrl(ScriptUtil.INSTAGRAM_SCRIPT);
                    } else if (currentUrl.contains("facebook.com")) {
                        isFbLink = true;
                        webView.loadUrl(ScriptUtil.FACEBOOK_SCRIPT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(Constants.log_tag, "loadresource failed");
                }
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // For example, progress 30 makes the bar visible at 30; progress 100 resets it to
                // 0 and hides it, ready for the next load.
                if (progress < 100 && webProgress.getVisibility() == ProgressBar.GONE) {
                    webProgress.setVisibility(ProgressBar.VISIBLE);
                }

                webProgress.setProgress(progress);
                if (progress == 100) {
                    webProgress.setProgress(0);
                    webProgress.setVisibility(ProgressBar.GONE);
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Falls back to a blank 50x50 ARGB_8888 bitmap when the platform has no default
                // poster, so a poster image always exists.
                if (super.getDefaultVideoPoster() == null) {
                    return Bitmap.createBitmap(50, 50,
                            Bitmap.Config.ARGB_8888);
                }
                return super.getDefaultVideoPoster();
            }
        });

        ImageButton btnBack = rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener((l) -> onBackPress());
        ImageButton btnReload = rootView.findViewById(R.id.btn_reload);
        btnReload.setOnClickListener((l) -> reloadWebView());
        ImageButton btnHome = rootView.findViewById(R.id.btn_home);
        btnHome.setOnClickListener((l) -> goHomeWebView());

        // Read by addBannerAds: the presence of a purchase key in this file suppresses the banner.
        mPrefs = getContext().getSharedPreferences("adsserver", Context.MODE_PRIVATE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // load data
        if (this.clientConfig != null && this.gridView.getAdapter() == null) {
            ImageAdapter adapter = new ImageAdapter(getActivity(),
                    InterstitialUtils.getSharedInstance().getClient().urlAccept);
            if (this.gridView != null) {
                this.gridView.setAdapter(adapter);
            }
        }
    }

    /**
     * Returns true when it handled Back inside the WebView. With no page to go back to, it blanks
     * the page, schedules a history clear and returns to the grid; when the WebView is not visible
     * it returns false so the caller can handle Back.
     */
    private boolean onBackPress() {
        if (this.webView.getVisibility() == View.VISIBLE) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                clearHistory = true;
                this.webView.loadUrl("about:blank");
                this.webView.setVisibility(View.INVISIBLE);
                this.gridView.setVisibility(View.VISIBLE);
                this.fab_download.hide();
            }
            return true;
        }

        return false;
    }

    /**
     * Re-reads the shared config on each call. It fills the grid and adds the banner only when the
     * config exists and the fragment is attached, because getActivity and getContext need an
     * attached fragment.
     */
    public void loadDataGridView() {
        // load data
        this.clientConfig = InterstitialUtils.getSharedInstance().getClient();
        if (this.clientConfig != null && isAdded()) {
            ImageAdapter adapter = new ImageAdapter(getActivity(),
                    InterstitialUtils.getSharedInstance().getClient().urlAccept);
            if (this.gridView != null) {
                this.gridView.setAdapter(adapter);
            }

            // add banner ads
            addBannerAds();
        }
    }

    /**
     * Switches from the grid to the WebView the first time a page is shown, then loads the URL.
     */
    public void loadUrl(String url) {
        if (this.webView.getVisibility() != View.VISIBLE) {
            this.webView.setVisibility(View.VISIBLE);
            this.gridView.setVisibility(View.GONE);
        }
        this.webView.loadUrl(url);
    }

    private void reloadWebView() {
        if (this.webView.getVisibility() == View.VISIBLE) {
            this.webView.reload();
        }
    }

    /**
     * Works whatever the current visibility is: it blanks the page, schedules a history clear and
     * brings back the grid.
     */
    private void goHomeWebView() {
        this.webView.loadUrl("about:blank");
        clearHistory = true;
        this.webView.setVisibility(View.GONE);
        this.gridView.setVisibility(View.VISIBLE);
    }

    @JavascriptInterface
    public void getData(String value) {
        getMainActivity().runOnUiThread(() -> {
            try {
                String getUrl = URLDecoder.decode(value, "UTF-8");
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("What would you like to with this video ?");
                builder.setPositiveButton("DOWNLOAD", (dialog, which) -> {
                    downloadSocial(getUrl);
                    dialog.dismiss();
                });

                builder.setNeutralButton("CANCEL", (dialog, which) -> {
                });

                builder.create();
                builder.show();
                Log.d(Constants.log_tag, "get link successful!" + getUrl);
            } catch (Exception e) {
                Log.d(Constants.log_tag, "Cant get link to download");
                e.printStackTrace();
            }
        });

    }

    /**
     * Without the storage permission it requests it and returns without downloading, so the user
     * has to choose Download again after granting it. The file name comes from the current millis:
     * a value of 12345 saves Download/12345.mp4 and shows "Downloading 12345.mp4".
     */
    private void downloadSocial(String downloadUrl) {
        if (checkStoragePermissionGranted()) {
            try {
                long timeInMl = System.currentTimeMillis();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                request.setTitle("file " + timeInMl + ".mp4  downloaded");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, timeInMl + ".mp4");
                request.allowScanningByMediaScanner();
                DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                // getSystemService can return null, so the request is queued only when a
                // DownloadManager exists; the toast and history entry still follow.
                if (downloadManager != null) {
                    downloadManager.enqueue(request);
                }
                Toast.makeText(getContext(), "Downloading " + timeInMl + ".mp4", Toast.LENGTH_SHORT).show();

                // When the WebView has no current URL, the site's mobile home page is recorded in
                // place of the page URL.
                if (isFbLink) {
                    if (this.webView.getUrl() == null) {
                        ApiManager.getSharedInstance().addToHistory(getContext(), "Facebook Video", "https://m.facebook.com", "facebook");
                    } else {
                        ApiManager.getSharedInstance().addToHistory(getContext(), "Facebook Video", this.webView.getUrl(), "facebook");
                    }

                } else {
                    if (this.webView.getUrl() == null) {
                        ApiManager.getSharedInstance().addToHistory(getContext(), "Instagram Video", "https://m.instagram.com", "instagram");
                    } else {
                        ApiManager.getSharedInstance().addToHistory(getContext(), "Instagram Video", this.webView.getUrl(), "instagram");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Failed to download!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showNotSupportYoutube() {
        AlertDialog.Builder builder = null;
        // Uses the Material alert theme on Lollipop and later, and the default dialog theme on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setTitle(R.string.title_not_youtube)
                .setMessage(R.string.message_not_youtube)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .create();
        builder.show();
    }

    public void showErrorDownload() {
        // Posts to the UI thread so it can be called from any thread; it needs an attached
        // activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.error_download_title)
                        .setMessage(R.string.error_download_page)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .create();
                builder.show();
            }
        });
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * A URL passes only if java.net.URL parses it, URLUtil accepts it and it fully matches
     * Patterns.WEB_URL.
     */
    private boolean isValidUrl(String url) {
        try {
            new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }

        return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    private void downloadYoutube() {
        if (checkStoragePermissionGranted()) {
            if (this.webView.getUrl() == null || this.webView.getUrl().endsWith("youtube.com/")) {
                showErrorDownload();
            } else if (this.webView.getUrl().contains("youtube.com")) {
                getMainActivity().downloadYoutube(this.webView.getUrl());
            }
        }
    }


    /**
     * Returns false while a permission request (request code 1) is pending, so callers must not
     * proceed in that case.
     */
    private boolean checkStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getMainActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getMainActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    private void addBannerAds() {
        // The banner is hidden when there is no config, when is_accept is 0, when is_noti is
        // nonzero, or when either purchase key is stored.
        if (clientConfig == null || clientConfig.is_accept == 0 || clientConfig.is_noti != 0 || mPrefs.contains(Constants.isAccept)
                || mPrefs.contains(Constants.purchase_remove_ads)) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);

            // nextInt(100) yields 0 to 99, so with per_ad_banner 70 the values 0 to 69 (70%) load
            // an AdMob banner and the rest load a Facebook banner; 0 always picks Facebook and 100
            // always picks AdMob.
            if (new Random().nextInt(100) < clientConfig.per_ad_banner) {
                //  set Admob banner ads
                AdView adView = new AdView(getContext());
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                // DEBUG selects a fixed test unit id; otherwise the id comes from the client
                // config.
                if (Constants.DEBUG) {
                    adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                } else {
                    adView.setAdUnitId(clientConfig.id_banne_ad);
                }

                bannerView.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

            } else {
                // Decodes the placement id from Constants.ID_F_1 using the platform default
                // charset.
                String placementId = new String(Base64.decode(Constants.ID_F_1, Base64.DEFAULT));

                // FB banner ads
                com.facebook.ads.AdView adView;

                adView = new com.facebook.ads.AdView(getContext(), placementId, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);

                // Create the loadAdConfigBuilder
                com.facebook.ads.AdView.AdViewLoadConfigBuilder loadAdConfigBuilder = adView.buildLoadAdConfig();

                adView.loadAd(loadAdConfigBuilder.build());

                bannerView.addView(adView);
            }
        }
    }
}
