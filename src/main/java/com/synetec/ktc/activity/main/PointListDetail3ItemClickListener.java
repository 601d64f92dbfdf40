/*
 * Opens ParkPlaceDetail3Activity for a tapped row of a PointListActivity list and hands over the
 * row's map as the "map" extra.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PointListDetail3ItemClickListener implements
        AdapterView.OnItemClickListener {
    final PointListActivity activity;

    PointListDetail3ItemClickListener(PointListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        // Position 0 is skipped as a non-data row. Only that single leading row is excluded.
        if (position == 0)
            return;
        // The row must be a HashMap, which is Serializable, so it can travel as the intent extra.
        HashMap<String, Object> park = (HashMap<String, Object>) adapterView
                .getItemAtPosition(position);
        Intent intent = new Intent(this.activity.hostActivity,
                ParkPlaceDetail3Activity.class).putExtra("map",
                park);
        this.activity.startActivity(intent);
    }

}
