package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ParkDetailReserveItemClickListener implements
        AdapterView.OnItemClickListener {
    final ParkPlaceDetailActivity activity;

    ParkDetailReserveItemClickListener(ParkPlaceDetailActivity paramParkPlaceDetailActivity) {
        this.activity = paramParkPlaceDetailActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView,
            View paramView, int paramInt, long paramLong) {
        // The list's header rows (the pull header and the area header) are never read as a park row.
        if (paramInt < this.activity.listView.getHeaderViewsCount())
            return;
        HashMap<String, Object> parkInfoMap = (HashMap<String, Object>) paramAdapterView.getItemAtPosition(paramInt);
        // The row is merged into requestParams and overwrites matching keys. Keys from an earlier
        // click stay until the next list response rebuilds requestParams.
        this.activity.requestParams.putAll(parkInfoMap);
        this.activity.startActivity(new Intent(this.activity.hostActivity, ReserveActivity.class).putExtra("map", this.activity.requestParams));
    }

}
