/*
 * Opens ParkFinishActivity when a row of ParkListActivity's current records is tapped.
 */
package com.synetec.ktc.activity.park;

import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A current record opens the fee and payment of the member's parking.
 */
final class CurrentItemClickListener implements AdapterView.OnItemClickListener {
    final ParkListActivity activity;

    CurrentItemClickListener(ParkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a Map row opens the screen, and no id or other extra is put on the intent.
        if (parent.getItemAtPosition(position) instanceof Map) {
            activity.startActivity(new Intent(activity.hostActivity, ParkFinishActivity.class));
        }
    }
}
