/*
 * Binds application-history records, held as string-keyed maps, to reusable list rows. Each row
 * shows the area name, parking number, property name and an approval-status icon. getView reuses
 * recycled rows through a tagged ApplyHistoryViewHolder and picks the icon by matching
 * approveStatusCd against five codes. setData replaces the records and addData appends to them;
 * neither notifies the list view.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.synetec.ktc.R;
import com.synetec.zycjcommon.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ApplyHistoryAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    List<Map<String, Object>> items;

    public ApplyHistoryAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<Map<String, Object>>();
    }

    /**
     * A null list is ignored and keeps the current records; any other list is copied, so later
     * changes to the caller's list do not reach the rows.
     */
    public void setData(List<Map<String, Object>> list) {
        if (list != null)
            this.items = new ArrayList<Map<String, Object>>(list);
    }

    /**
     * Appends to the adapter's own copy and expects a non-null list.
     */
    public void addData(List<Map<String, Object>> list) {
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
        ApplyHistoryViewHolder vh;
        Map<String, Object> map = items.get(position);

        // Inflation and injection happen only when no recycled row is offered; recycled rows bring
        // their holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_apply_history_list_item, null);
            vh = new ApplyHistoryViewHolder(this);
            ViewUtils.inject(vh, convertView);
            convertView.setTag(vh);
        } else {
            vh = (ApplyHistoryViewHolder) convertView.getTag();
        }

        // Concatenation shows a missing value as the text "null" rather than failing.
        vh.nameText.setText("" + map.get("areaName"));

        vh.numberText.setText("" + map.get("parkingNo"));
        
        vh.companyText.setText("" + map.get("propertyName"));

        // Logs the status code at error level each time a row is bound.
        Logger2.error("ApplyHistoryListAdapter", "Status:" + map.get("approveStatusCd"));
        // The codes are tested in order, each against a literal, and each maps to its own
        // drawable; a code outside DONE, FAIL, PND, PTC and SC sets no background.
        if (map.get("approveStatusCd").equals("DONE")) {
            vh.stateImage.setBackgroundResource(R.drawable.tongis);
        } else if (map.get("approveStatusCd").equals("FAIL")) {
            vh.stateImage.setBackgroundResource(R.drawable.tongo);
        } else if (map.get("approveStatusCd").equals("PND")) {
            vh.stateImage.setBackgroundResource(R.drawable.wei);
        } else if (map.get("approveStatusCd").equals("PTC")) {
            vh.stateImage.setBackgroundResource(R.drawable.dgo);
        } else if (map.get("approveStatusCd").equals("SC")) {
            vh.stateImage.setBackgroundResource(R.drawable.xto);
        }

        return convertView;
    }
}
