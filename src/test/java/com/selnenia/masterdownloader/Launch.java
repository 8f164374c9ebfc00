package com.selnenia.masterdownloader;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's host here (the README's start command, left out of the tests): opens the launcher's
 * activity as the launcher would, waits for the client config and prints what the screen shows.
 */
public class Launch extends AppTest {

    @Test
    public void launch() throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        grid = activity.findViewById(R.id.gridView);
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        System.out.println("Started " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            System.out.println("  grid site: " + grid.getAdapter().getItem(i));
        }
        for (int id : new int[]{R.id.gridView, R.id.webView, R.id.btnDownload, R.id.banner_ads}) {
            System.out.println("  " + activity.getResources().getResourceEntryName(id) + ": "
                    + (activity.findViewById(id).isShown() ? "visible" : "hidden"));
        }
        ViewGroup banner = activity.findViewById(R.id.banner_ads);
        if (banner.getChildCount() > 0) {
            System.out.println("  banner: " + banner.getChildAt(0).getClass().getName());
        }
    }
}
