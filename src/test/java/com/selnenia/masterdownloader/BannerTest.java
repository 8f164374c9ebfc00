/*
 * Checks the banner slot under each client config. It is hidden when is_noti is 1 or a remove-ads
 * purchase is stored. Otherwise it holds an AdMob banner with the config's unit id when
 * per_ad_banner is 100, and a Facebook banner when it is 0.
 */
package com.selnenia.masterdownloader;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

public class BannerTest extends AppTest {

    private ViewGroup banner() {
        return activity.findViewById(R.id.banner_ads);
    }

    @Test
    public void hiddenWhenTheConfigSaysSo() throws Exception {
        start(config(1, 1, 100));
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void hiddenAfterARecordedPurchase() throws Exception {
        // commit writes before start, so the activity finds the purchase on its first read.
        context().getSharedPreferences("adsserver", 0).edit().putInt(Constants.purchase_remove_ads, 1).commit();
        start(config(1, 0, 100));
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void admobBannerWithTheConfigsAdUnit() throws Exception {
        start(config(1, 0, 100));
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(com.google.android.gms.ads.AdView.class, banner().getChildAt(0).getClass());
        // banner-1 is the id_banne_ad value that config always sends.
        assertEquals("AdMob banner-1", ((TextView) banner().getChildAt(0)).getText().toString());
    }

    @Test
    public void facebookBannerOtherwise() throws Exception {
        start(config(1, 0, 0));
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(com.facebook.ads.AdView.class, banner().getChildAt(0).getClass());
    }
}
