/*
 * Binds car-park maps to reusable list rows. Each row shows the area image from "areaImg", loaded
 * by xUtils BitmapUtils, together with the name, free and total space counts, address and
 * formatted distance. Even and odd positions get alternating backgrounds. Each bind passes a new
 * CarParkListLoadCallback for the image. Only setItems changes the data; there is no append.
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
import com.synetec.ktc.util.FormatUtil;
import com.synetec.zycjcommon.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CarParkListAdapter extends BaseAdapter {

    Activity activity;
    private LayoutInflater inflater;
    List<Map<String, Object>> items;
    
    /**
     * One loader per adapter, configured in the constructor and used for every row's area image.
     */
    BitmapUtils bitmapUtils;

    public CarParkListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<Map<String, Object>>();
        bitmapUtils = new BitmapUtils(activity);
        // The same head placeholder is used while loading and after a failure; RGB_565 keeps two
        // bytes per pixel.
        bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * A null list leaves the current rows in place; any other list is copied into a new ArrayList.
     */
    public void setItems(List<Map<String, Object>> list) {
        if (list != null)
            this.items = new ArrayList<Map<String, Object>>(list);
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
        CarParkListViewHolder vh;
        Map<String, Object> map = items.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_car_park_list_item, null);
            vh = new CarParkListViewHolder(this);
            ViewUtils.inject(vh, convertView);
            convertView.setTag(vh);
        } else {
            vh = (CarParkListViewHolder) convertView.getTag();
        }
        
        // Logs each row's image URL at error level on every bind.
        Logger2.error("CarParkAdapter", "url:" + map.get("areaImg"));
        // Even positions use list_item_bg and head_bg, odd ones list_item_bg2 and head_bg2. Both
        // branches set both views, so a recycled row never keeps the stripe of its previous
        // position.
        if (position % 2 == 0) {
            vh.layout.setBackgroundColor(activity.getResources().getColor(
                    R.color.list_item_bg));
            vh.headBg.setBackgroundResource(R.drawable.head_bg);
        } else {
            vh.layout.setBackgroundColor(activity.getResources().getColor(
                    R.color.list_item_bg2));
            vh.headBg.setBackgroundResource(R.drawable.head_bg2);
        }
        
        String url = ""+map.get("areaImg");
        bitmapUtils.display(vh.image, url, new CarParkListLoadCallback(this,vh));

        vh.nameText.setText("" + map.get("areaName"));

        // A missing isReserve counts as true, so the free count is shown unless the value is
        // false; when present the value must be a Boolean for the cast.
        if (map.get("isReserve") == null || ((Boolean)map.get("isReserve"))) {
            vh.freeNumberText.setVisibility(View.VISIBLE);
            vh.freeNumberText.setText(" " + map.get("freeParkingNumber"));
        }else{
            vh.freeNumberText.setVisibility(View.GONE);
        }
        vh.totalNumberText.setText(" "
                + map.get("totalParkingNumber"));

        // The address is set on every bind, so recycled rows never keep the previous text.
        vh.addressText.setText("" + map.get("areaAddr"));

        // FormatUtil.formatDistance receives the raw map value, and the result is prefixed with a
        // space like the two counts above.
        vh.distanceText.setText(" "
                + FormatUtil.formatDistance(map.get("distance")));

        return convertView;
    }
}
