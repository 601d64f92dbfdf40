package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ActivityItemOpenListener implements AdapterView.OnItemClickListener
{
    final ActivityListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        HashMap hashmap2 = (HashMap)adapterview.getItemAtPosition(i);
        // Same as ActivityItemClickListener: adImg goes out as a string extra, so a missing entry
        // arrives as "null".
        activity.startActivity((new Intent(activity.hostActivity, ActivityDetailActivity.class)).putExtra("adImg", (new StringBuilder()).append("").append(hashmap2.get("adImg")).toString()));
    }

    ActivityItemOpenListener(ActivityListActivity activity) {
        this.activity = activity;
    }
}
