/*
 * Opens ParkHistoryDetailActivity for a tapped row in the parking history list, passing that row's
 * orderNo as a long extra.
 */
package com.synetec.ktc.activity.park;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ParkHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ParkHistoryListActivity activity;

    ParkHistoryItemClickListener(ParkHistoryListActivity parkHistoryListActivity) {
        this.activity = parkHistoryListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the list header
        if (position != 0) {
            // Each row item is a HashMap whose orderNo must be a Long, since it is cast before
            // unboxing.
            this.activity.startActivity(new Intent(this.activity.hostActivity, ParkHistoryDetailActivity.class).putExtra("orderNo", ((Long) ((HashMap) adapterView.getItemAtPosition(position)).get("orderNo")).longValue()));
        }
    }
}
