/*
 * Opens ActivityDetailActivity for a tapped list row of ActivityListActivity and hands over that
 * row's adImg entry as the "adImg" extra.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ActivityItemOpenListener implements AdapterView.OnItemClickListener
{
    final ActivityListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row is read as a map, and "" + makes the extra a string even when adImg is absent,
        // in which case it is "null".
        HashMap activityRow = (HashMap) adapterView.getItemAtPosition(position);
        activity.startActivity((new Intent(activity.hostActivity, ActivityDetailActivity.class)).putExtra("adImg", "" + activityRow.get("adImg")));
    }

    ActivityItemOpenListener(ActivityListActivity activity) {
        this.activity = activity;
    }
}
