/*
 * Binds car-park maps to a simpler row with no remote images: a local head icon chosen by isFree,
 * an alternating row colour, and the name, free and total counts and formatted distance. Rows are
 * reused through a tagged CarParkSimpleViewHolder. Unlike the other adapters' append methods,
 * addItems here ignores null or empty lists.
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
import com.synetec.zycjcommon.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CarParkSimpleAdapter extends BaseAdapter {

    Activity activity;
    private LayoutInflater inflater;
    List<Map<String, Object>> items;

    public CarParkSimpleAdapter(Activity activity) {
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
     * Null or empty input is ignored, so appending a failed or empty page leaves the rows
     * unchanged.
     */
    public void addItems(List<Map<String, Object>> list) {
        if (list != null && list.size() > 0)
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
        CarParkSimpleViewHolder vh;
        Map<String, Object> map = items.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_car_park_list_item1, null);
            vh = new CarParkSimpleViewHolder(this);
            ViewUtils.inject(vh, convertView);
            convertView.setTag(vh);
        } else {
            vh = (CarParkSimpleViewHolder) convertView.getTag();
        }


        Logger2.error("CarParkAdapter", "url:" + map.get("areaImg"));
        // The cast requires isFree to be a String. "1" selects park_list_head1 and any other value
        // selects park_list_head2.
        if (((String) map.get("isFree")).equals("1")) {
            vh.image.setImageResource(R.drawable.park_list_head1);
        } else {
            vh.image.setImageResource(R.drawable.park_list_head2);
        }

        // Both branches set the colour, so recycled rows always take the stripe of their new
        // position.
        if (position % 2 == 0) {
            vh.layout.setBackgroundColor(activity.getResources().getColor(
                    R.color.list_item_bg));
        } else {
            vh.layout.setBackgroundColor(activity.getResources().getColor(
                    R.color.list_item_bg2));
        }

        vh.nameText.setText("" + map.get("areaName"));

        // The comparison converts the value to text first. When it is "1", the free count is
        // cleared and hidden with GONE; otherwise it is shown again with the current number.
        if ("1".equals("" + map.get("isFree"))) {
            vh.freeNumberText.setText("");
            vh.freeNumberText.setVisibility(View.GONE);
        } else {
            vh.freeNumberText.setVisibility(View.VISIBLE);
            vh.freeNumberText.setText(" " + map.get("freeParkingNumber"));
        }
        // The total count is set on every bind, with the same leading space as the free count.
        vh.totalNumberText.setText(" "
                + map.get("totalParkingNumber"));

        vh.distanceText.setText(" "
                + FormatUtil.formatDistance(map.get("distance")));

        return convertView;
    }
}
