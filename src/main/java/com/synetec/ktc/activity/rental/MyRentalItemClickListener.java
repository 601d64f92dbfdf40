/*
 * Sends a tap on a row of MyRentalListActivity's list to one of three screens, each started with
 * request code 1 so that the activity receives a result. The row's approveStatusCd and its
 * isPublishRent and isRent flags choose the screen.
 */
package com.synetec.ktc.activity.rental;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 我的出租列表点击监听
 */
final class MyRentalItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MyRentalListActivity activity;

    MyRentalItemClickListener(MyRentalListActivity myrentallistactivity) {
        super();
        activity = myrentallistactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Position 0 is ignored; rows are read only from position 1 up.
        if (position == 0) {
            return;
        } else {
            HashMap<String, Object> rental = (HashMap<String, Object>) adapterview.getItemAtPosition(position);
            // A PND status opens the application detail by afrId. The constant is on the left of
            // equals, so a missing status simply fails this test.
            if ("PND".equals(rental.get("approveStatusCd"))) {
            	activity.startActivityForResult((new Intent(activity.hostActivity, com.synetec.ktc.activity.rental.ApplyHistoryDetailActivity.class))
                        .putExtra("afrId", ((Integer) rental.get("afrId")).intValue()),1);
            } else if (((Boolean) rental.get("isPublishRent")).booleanValue() && ((Boolean) rental.get("isRent")).booleanValue()) {
            	// Rows that are both published and rented open the rental detail with the whole
            	// row and its pltid. When the status is not PND both flags are unboxed, so both
            	// must be present.
            	activity.startActivityForResult((new Intent(activity.hostActivity, com.synetec.ktc.activity.rental.RentalHistoryDetailActivity.class))
                        .putExtra("rental", rental)
                        .putExtra("pltid", ((Integer) rental.get("pltid")).intValue()),1);
            } else {
                // Any other row is copied into communityInfo on top of the night-rent times from
                // the last refresh, and that merged map goes to AddRentalActivity. Row keys
                // overwrite keys with the same name, and keys from earlier taps stay until the
                // next refresh rebuilds the map.
                activity.communityInfo.putAll(rental);
                activity.startActivityForResult(new Intent(activity.hostActivity, com.synetec.ktc.activity.rental.AddRentalActivity.class)
                        .putExtra("rental", activity.communityInfo),1);
            }
            return;
        }
    }
}
