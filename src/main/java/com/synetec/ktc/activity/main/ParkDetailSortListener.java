package com.synetec.ktc.activity.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps the rent-time spinner's position to the activity's rentTimeType and reloads the data on
 * every selection after the first.
 */
final class ParkDetailSortListener implements AdapterView.OnItemSelectedListener {
    final ParkPlaceDetailActivity activity;

    ParkDetailSortListener(ParkPlaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView,
            View view, int position, long id) {
        // Positions 0, 1 and 2 give 0, 1 and -1. Any other position leaves rentTimeType unchanged
        // but still reaches the refresh check below.
        switch (position) {
        case 0:
            this.activity.rentTimeType = 0;
            break;
        case 1:
            this.activity.rentTimeType = 1;
            break;
        case 2:
            this.activity.rentTimeType = -1;
            break;
        default:
            break;
        }
        // 首次选中只做标记，之后的选择才刷新
        if (this.activity.hasMore){
            this.activity.onDataRefresh();
        }else{
            this.activity.hasMore = true;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

}
