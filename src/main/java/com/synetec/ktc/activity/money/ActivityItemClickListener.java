package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ActivityItemClickListener implements AdapterView.OnItemClickListener
{
    final ActivityListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        HashMap hashmap2 = (HashMap)adapterview.getItemAtPosition(i);
        // Only adImg is passed on. Appending it to "" turns a missing value into the text "null"
        // instead of a null extra.
        activity.startActivity((new Intent(activity.hostActivity, ActivityDetailActivity.class)).putExtra("adImg", (new StringBuilder()).append("").append(hashmap2.get("adImg")).toString()));
    }

    ActivityItemClickListener(ActivityListActivity activity) {
        this.activity = activity;
    }
}
