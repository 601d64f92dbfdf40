/*
 * Binds a list of string-keyed maps to reusable list rows, each showing an image and a time-range
 * label. The image is loaded by xUtils BitmapUtils from the map's "adTitleImg" value; the label is
 * built from "effectiveFrom" and "effectiveEnd". Each row keeps an ActivityListViewHolder in its
 * tag, filled by ViewUtils injection. Each bind passes a new ActivityListLoadCallback, which
 * writes the computed image size back into this adapter's width and height fields.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ActivityListAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    List<Map<String, Object>> items;

    BitmapUtils bitmapUtils;
    
    /**
     * Written by ActivityListLoadCallback after each completed load, so they hold the size from
     * the most recent load; both start at zero.
     */
    int width = 0;
    int height = 0;

    public ActivityListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<Map<String, Object>>();
        bitmapUtils = new BitmapUtils(activity);
        // The same placeholder serves for both the loading and failed states, and RGB_565 uses two
        // bytes per pixel instead of four, at the cost of transparency.
        bitmapUtils.configDefaultLoadingImage(R.drawable.top_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.top_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the list is copied, so adding to
     * or removing from the caller's list later does not change the rows.
     */
    public void setItems(List<Map<String, Object>> list) {
        if (list != null)
            this.items = new ArrayList<Map<String, Object>>(list);
    }

    /**
     * Appends to the adapter's own copy and expects a non-null list; neither setter refreshes the
     * list view itself.
     */
    public void addItems(List<Map<String, Object>> list) {
        this.items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActivityListViewHolder vh;
        Map<String, Object> map = items.get(position);

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder injected once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_activity_list_item, null);
            vh = new ActivityListViewHolder(this);
            ViewUtils.inject(vh, convertView);
            convertView.setTag(vh);
        } else {
            vh = (ActivityListViewHolder) convertView.getTag();
        }

        // String concatenation turns a missing value into the text "null", so display always
        // receives a non-null URL.
        String url = "" + map.get("adTitleImg");
        bitmapUtils.display(vh.imageView, url,
                new ActivityListLoadCallback(this, vh));
        
        vh.timeText.setText("活动时间："+map.get("effectiveFrom")+" - "+map.get("effectiveEnd"));

        return convertView;
    }
}
