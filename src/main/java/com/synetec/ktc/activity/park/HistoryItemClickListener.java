/*
 * Opens ParkFinishDetailActivity for a tapped history row, passing the row's id as the "id" extra.
 */
package com.synetec.ktc.activity.park;

import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A history record opens its detail by id.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ParkListActivity activity;

    HistoryItemClickListener(ParkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = parent.getItemAtPosition(position);
        // Rows that are not a Map are ignored and nothing opens.
        if (row instanceof Map) {
            // The id value must be an Integer; another type makes this cast throw.
            activity.startActivity(new Intent(activity.hostActivity, ParkFinishDetailActivity.class)
                    .putExtra("id", (Integer) ((Map<?, ?>) row).get("id")));
        }
    }
}
