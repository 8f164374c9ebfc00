/*
 * Exercises purchases through a static BillingClient answer set with answerForTest. A cancelled
 * premium buy leaves the options dialog open and the preferences empty. A paid one closes the
 * dialog, sets no_ads and youtube, stores the product id and asks for a restart; after the restart
 * the banner is gone and the download goes straight to the confirm dialog. The last test calls
 * PurchaseUtils directly with the remove-ads and unlimited listeners.
 */
package com.selnenia.masterdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.selnenia.masterdownloader.mutils.PurchaseUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends AppTest {
    /**
     * This is the same "adsserver" file the app reads; each test expects it to be empty at the
     * start.
     */
    final SharedPreferences prefs = context().getSharedPreferences("adsserver", 0);

    @After
    public void unpaid() {
        // The answer is static, so it is reset to a cancel after each test; the first test sets no
        // answer and expects a cancel.
        BillingClient.answerForTest(BillingClient.USER_CANCELED);
    }

    private void buyPremiumFromTheOptions() throws Exception {
        start(config(1, 0, 100));
        grantStorage();
        tapDownloadOn(WATCH);
        activity.alertDialog.findViewById(R.id.btn_premium).performClick();
    }

    @Test
    public void premiumAnswersUnpaidAndNothingChanges() throws Exception {
        buyPremiumFromTheOptions();
        assertTrue(activity.alertDialog.isShowing());
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void paidPremiumUnlocksAfterARestart() throws Exception {
        BillingClient.answerForTest(BillingClient.OK);
        buyPremiumFromTheOptions();
        assertFalse(activity.alertDialog.isShowing());
        // With 0-or-1 flags the product is 1 only when both flags are set.
        assertEquals(1, prefs.getInt("no_ads", 0) * prefs.getInt("youtube", 0));
        assertTrue(prefs.contains(Constants.purchase_premium));
        assertEquals(context().getString(R.string.restart_take_effect), ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
        start(config(1, 0, 100));
        assertEquals(View.GONE, activity.findViewById(R.id.banner_ads).getVisibility());
        grantStorage();
        tapDownloadOn(WATCH);
        // The new activity read youtube as 1 in onCreate, so no options dialog was built and
        // alertDialog stays null.
        assertNull(activity.alertDialog);
        assertEquals("Download this video ?", latestDialogMessage());
    }

    @Test
    public void noAdsAndRestartHandlersThroughThePurchaseCode() throws Exception {
        start(config(1, 0, 0));
        PurchaseUtils.purchase(activity, Constants.purchase_unlimited, new MainActivityPurchaseRestartListener(activity));
        BillingClient.answerForTest(BillingClient.ERROR);
        PurchaseUtils.purchase(activity, Constants.purchase_unlimited, new MainActivityPurchaseRestartListener(activity));
        assertTrue("cancel and failure change nothing", prefs.getAll().isEmpty());

        BillingClient.answerForTest(BillingClient.OK);
        PurchaseUtils.purchase(activity, Constants.purchase_remove_ads, new MainActivityPurchaseNoAdsListener(activity));
        assertEquals(1, prefs.getInt("no_ads", 0));
        assertFalse(prefs.contains("youtube"));
        assertTrue(prefs.contains(Constants.purchase_remove_ads));
        PurchaseUtils.purchase(activity, Constants.purchase_unlimited, new MainActivityPurchaseRestartListener(activity));
        assertEquals(1, prefs.getInt("youtube", 0));
    }
}
