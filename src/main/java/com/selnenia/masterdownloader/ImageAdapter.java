/*
 * Adapter that turns a list of site URLs into icon tiles for HomeFragment's grid, picking each
 * tile's drawable by a substring of its URL and reusing tiles the grid recycles.
 */
package com.selnenia.masterdownloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private List<String> sites;
    private Context mContext;

    public ImageAdapter(Context context, List<String> sites) {
        this.mContext = context;
        this.sites = sites;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, but getItem and getView still assume the list is
        // non-null.
        return sites == null ? 0 : sites.size();
    }

    @Override
    public Object getItem(int i) {
        return sites.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A new ImageView gets padding and crop scaling once; a recycled view keeps those settings
        // and only has its image replaced.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setPadding(8,8,8,8);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
        } else {
            imageView = (ImageView) convertView;
        }

        // Checked in order, so a URL containing both "facebook" and "youtube" gets the Facebook
        // icon. A URL matching none keeps the image a recycled view already had, or no image on a
        // new view.
        if (sites.get(position).contains("facebook")){
            imageView.setImageResource(R.drawable.facebook);
        }  else if (sites.get(position).contains("youtube")){
            imageView.setImageResource(R.drawable.tube);
        } else if (sites.get(position).contains("instagram")) {
            imageView.setImageResource(R.drawable.instagram);
        }
        return imageView;
    }
}
