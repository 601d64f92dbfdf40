/*
 * Opens ReserveActivity when a park row in ParkPlaceDetailActivity's list is tapped. It merges the
 * row's map into the activity's requestParams and sends that whole map as the "map" extra.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ParkDetailReserveItemClickListener implements
        AdapterView.OnItemClickListener {
    final ParkPlaceDetailActivity activity;

    ParkDetailReserveItemClickListener(ParkPlaceDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(AdapterView<?> adapterView,
            View view, int position, long id) {
        // The list's header rows (the pull header and the area header) are never read as a park row.
        if (position < this.activity.listView.getHeaderViewsCount())
            return;
        // getItemAtPosition uses list positions that include the header rows, and the row must be
        // a HashMap.
        HashMap<String, Object> parkInfoMap = (HashMap<String, Object>) adapterView.getItemAtPosition(position);
        // putAll writes into the shared requestParams, so row keys overwrite same-named keys such
        // as the rent times. They stay there until the next successful load rebuilds the map.
        this.activity.requestParams.putAll(parkInfoMap);
        this.activity.startActivity(new Intent(this.activity.hostActivity, ReserveActivity.class).putExtra("map", this.activity.requestParams));
    }

}
