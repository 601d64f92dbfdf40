/*
 * Binds parking-space maps to reusable list rows. Each row shows the space number, type name,
 * maximum rental time and optional day and night rental sections, with prices converted by
 * MoneyUtil. Night sections show the hours last passed to setRentHours rather than per-item
 * values, so that call should come before rows are bound. Rows are reused through a tagged
 * ParkingItemHolder.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.synetec.ktc.R;
import com.synetec.ktc.util.FormatUtil;
import com.synetec.ktc.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GarageListAdapter extends BaseAdapter {
    Activity activity;

    private LayoutInflater inflater;

    List<Map<String, Object>> items;

    /**
     * Night-rental hours shared by every row; both stay null until setRentHours is called.
     */
    String startTime;
    String endTime;

    public void setRentHours(String start, String end) {
        this.startTime = start;
        this.endTime = end;
    }

    public GarageListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<Map<String, Object>>();
    }

    /**
     * A null list keeps the current rows; any other list is copied.
     */
    public void setItems(List<Map<String, Object>> list) {
        if (list != null)
            this.items = new ArrayList<Map<String, Object>>(list);
    }

    /**
     * Appends to the adapter's own copy and expects a non-null list.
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
        ParkingItemHolder vh;
        Map<String, Object> map = items.get(position);

        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.activity_garage_list_item, null);
            vh = new ParkingItemHolder(this);
            ViewUtils.inject(vh, convertView);
            convertView.setTag(vh);
        } else {
            vh = (ParkingItemHolder) convertView.getTag();
        }

        vh.parkingNoView.setText("停车位：" + map.get("parkingNo"));
        vh.parkingTypeView.setText("["
                + FormatUtil.parkingTypeName("" + map.get("parkingTypeCd"))
                + "]");

        // maxTime must be a Double. Zero or less shows a fixed label; otherwise the number is
        // printed with an hour suffix, so 2.0 prints as "2.0" followed by the suffix.
        if (((Double) map.get("maxTime")) <= 0) {
            vh.maxTimeView.setText("小于半小时");
        } else
            vh.maxTimeView.setText(map.get("maxTime") + "小时");

        // isDayRental must be a Boolean. GONE removes the section's space when false, and VISIBLE
        // restores it on recycled rows when true.
        if (((Boolean) map.get("isDayRental"))) {
            vh.dayLayout.setVisibility(View.VISIBLE);
            vh.dayTimeView.setText(map.get("rentBeginHour") + "-"
                    + map.get("rentEndHour"));
            // The day price is converted with MoneyUtil.fenToYuanInt from the raw
            // priceForEveryTime value.
            vh.dayPriceView.setText(""
                    + MoneyUtil.fenToYuanInt(map.get("priceForEveryTime")));
        } else
            vh.dayLayout.setVisibility(View.GONE);

        // The same show-or-hide rule applies to the night section, keyed by isNightRental.
        if (((Boolean) map.get("isNightRental"))) {
            vh.nightLayout.setVisibility(View.VISIBLE);
            vh.nightPriceView.setText(""
                    + MoneyUtil.fenToYuanInt(map.get("nightPrice")));
            // Uses the adapter-wide hours, so every night section shows the same range.
            vh.nightTimeView.setText(startTime + "-" + endTime);
        } else
            vh.nightLayout.setVisibility(View.GONE);

        return convertView;
    }

}
