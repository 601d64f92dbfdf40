/*
 * Routes a tapped park row from PointListActivity by its isReserve flag. Reservable parks open
 * ParkPlaceDetailActivity with just their areaCode, and the others open ParkPlaceDetail3Activity
 * with the whole row map.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PointListItemClickListener implements AdapterView.OnItemClickListener {
    final PointListActivity activity;

    PointListItemClickListener(PointListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(AdapterView<?> adapterView,
            View view, int position, long id) {
        // Position 0 is not a park row and is ignored.
        if (position == 0)
            return;
        HashMap<String, Object> park = (HashMap<String, Object>) adapterView
                .getItemAtPosition(position);
        // isReserve is unboxed, so each row needs a Boolean there, and a missing value throws.
        if ((Boolean)park.get("isReserve")) {
            // Only the areaCode string is passed to this screen. The other fields of the row are
            // not sent along.
            Intent intent = new Intent(this.activity.hostActivity,
                    ParkPlaceDetailActivity.class).putExtra("areaCode",
                    (String)park.get("areaCode"));
            this.activity.startActivity(intent);
        } else {
            this.activity.startActivity(new Intent(this.activity.hostActivity,
                    ParkPlaceDetail3Activity.class).putExtra("map",
                    park));
        }
    }

}
