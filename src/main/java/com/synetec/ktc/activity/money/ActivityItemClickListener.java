/*
 * Opens ActivityDetailActivity for a tapped row of an ActivityListActivity list and passes the
 * row's adImg value as the "adImg" extra.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ActivityItemClickListener implements AdapterView.OnItemClickListener
{
    final ActivityListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each adapter row is a map; the "" + concatenation turns a missing adImg into the string
        // "null".
        HashMap activityRow = (HashMap) adapterView.getItemAtPosition(position);
        activity.startActivity((new Intent(activity.hostActivity, ActivityDetailActivity.class)).putExtra("adImg", "" + activityRow.get("adImg")));
    }

    ActivityItemClickListener(ActivityListActivity activity) {
        this.activity = activity;
    }
}
