/*
 * Opens RentalHistoryDetailActivity for a tapped row of the rental history list in
 * HistoryListActivity, passing the row's pltid as an int extra.
 */
package com.synetec.ktc.activity.rental;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 历史记录列表点击监听
 */
final class HistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HistoryListActivity activity;

    HistoryItemClickListener(HistoryListActivity HistoryListActivity) {
        super();
        activity = HistoryListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Position 0 is skipped and opens nothing; rows are read only from position 1 up.
        if (position == 0) {
            return;
        } else {
            // Each item is cast to HashMap, so the adapter's rows must be HashMap instances, and
            // their pltid must be an Integer or the unboxing throws.
            HashMap<String, Object> rental = (HashMap<String, Object>) adapterview.getItemAtPosition(position);
            activity.startActivity((new Intent(activity.hostActivity, com.synetec.ktc.activity.rental.RentalHistoryDetailActivity.class))
                    .putExtra("pltid", ((Integer) rental.get("pltid")).intValue()));
            return;
        }
    }
}
