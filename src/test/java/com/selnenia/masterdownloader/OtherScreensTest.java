/*
 * Checks two screens without the served config. GenkActivity's content root is a FrameLayout, and
 * ItemSettingAdapter gives each of the six settings labels its own text and icon.
 */
package com.selnenia.masterdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class OtherScreensTest extends AppTest {

    @Test
    public void genkActivityShowsItsLayout() {
        Intent intent = new Intent().setClassName(context(), GenkActivity.class.getName());
        // The intent names GenkActivity explicitly, so the activity starts with an intent for its
        // own component.
        ViewGroup content = Robolectric.buildActivity(GenkActivity.class, intent).setup().get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }

    @Test
    public void settingsCellsShowEachLabelWithItsIcon() {
        List<String> labels = Arrays.asList("Youtube file", "Download file", "Premium", "Active code", "History", "Feedback");
        // icons[i] is the drawable expected for labels.get(i); a change in either array's order
        // fails the test.
        int[] icons = {R.drawable.ytb_folder_icon, R.drawable.fb_insta_folder, R.drawable.premium,
                R.drawable.active_code, R.drawable.history, R.drawable.feedback_icon};
        ItemSettingAdapter adapter = new ItemSettingAdapter(context(), labels);
        assertEquals(6, adapter.getCount());
        for (int i = 0; i < 6; i++) {
            // A null convertView forces a fresh inflate, and the null parent works because the
            // adapter inflates with no parent.
            View cell = adapter.getView(i, null, null);
            assertEquals(labels.get(i), ((TextView) cell.findViewById(R.id.text_cell)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) cell.findViewById(R.id.image_cell)).getDrawable()).getCreatedFromResId());
        }
    }
}
