/*
 * Feeds a grid of settings cells: each label in the list becomes one cell from the gridcell
 * layout, showing that label as its text and an icon picked by matching it against six known
 * strings. The adapter keeps the caller's list itself, so the count always follows that list's
 * current size.
 */
package com.selnenia.masterdownloader;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ItemSettingAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> items;

    public ItemSettingAdapter(Context context, List<String> items) {

        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled view is reused as it is, and only a missing one is inflated. Inflating with
        // no parent lets getView run even when the ViewGroup is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridcell, null);
        }

        ImageView image = convertView.findViewById(R.id.image_cell);
        TextView textView = convertView.findViewById(R.id.text_cell);

        Log.d(Constants.log_tag, items.get(i));
        // Labels are compared exactly, so any difference in case or spacing matches none. An
        // unmatched label sets nothing, which leaves the cell as inflated or as its reused view
        // last showed it.
        if ("Youtube file".equals(items.get(i))) {
            image.setImageResource(R.drawable.ytb_folder_icon);
            textView.setText("Youtube file");
        } else if ("Download file".equals(items.get(i))) {
            image.setImageResource(R.drawable.fb_insta_folder);
            textView.setText("Download file");
        } else if ("Premium".equals(items.get(i))) {
            image.setImageResource(R.drawable.premium);
            textView.setText("Premium");
        } else if ("Active code".equals(items.get(i))) {
            image.setImageResource(R.drawable.active_code);
            textView.setText("Active code");
        } else if ("History".equals(items.get(i))) {
            image.setImageResource(R.drawable.history);
            textView.setText("History");
        } else if ("Feedback".equals(items.get(i))) {
            image.setImageResource(R.drawable.feedback_icon);
            textView.setText("Feedback");
        }

        return convertView;
    }
}
