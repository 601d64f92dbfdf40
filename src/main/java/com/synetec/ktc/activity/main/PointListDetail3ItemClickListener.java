package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PointListDetail3ItemClickListener implements
        AdapterView.OnItemClickListener {
    final PointListActivity activity;

    PointListDetail3ItemClickListener(PointListActivity paramPointListActivity) {
        this.activity = paramPointListActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView,
            int paramInt, long paramLong) {
        // Position 0 is never read as a park row and opens nothing.
        if (paramInt == 0)
            return;
        HashMap<String, Object> localHashMap = (HashMap<String, Object>) paramAdapterView
                .getItemAtPosition(paramInt);
        // The whole row travels as the "map" extra, so every value in it must be serializable.
        Intent localIntent = new Intent(this.activity.hostActivity,
                ParkPlaceDetail3Activity.class).putExtra("map",
                localHashMap);
        this.activity.startActivity(localIntent);
    }

}
