/*
 * Opens ApplyHistoryDetailActivity for a tapped row of the application list, passing that row's
 * afrId as an int extra.
 */
package com.synetec.ktc.activity.rental;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 申请列表点击监听
 */
final class ApplyItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HistoryListActivity activity;

    ApplyItemClickListener(HistoryListActivity HistoryListActivity) {
        super();
        activity = HistoryListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Position 0 is ignored and never opens a detail screen; only positions from 1 up are read
        // as rows.
        if (position == 0) {
            return;
        } else {
            // The item must be a map holding an Integer afrId; a missing afrId makes the unboxing
            // throw.
            Map<String, Object> apply = (Map<String, Object>) adapterview.getItemAtPosition(position);
            activity.startActivity((new Intent(activity.hostActivity, ApplyHistoryDetailActivity.class))
                    .putExtra("afrId", ((Integer) apply.get("afrId")).intValue()));
            return;
        }
    }
}
