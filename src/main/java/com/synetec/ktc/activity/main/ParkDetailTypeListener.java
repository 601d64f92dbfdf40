/*
 * Maps the parking-type spinner's position to a type code on the activity and reloads the data on
 * each selection after the first.
 */
package com.synetec.ktc.activity.main;

import android.view.View;
import android.widget.AdapterView;

final class ParkDetailTypeListener implements AdapterView.OnItemSelectedListener {
    final ParkPlaceDetailActivity activity;

    ParkDetailTypeListener(ParkPlaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView,
            View view, int position, long id) {
        // Positions 0 to 3 give "all", "SP", "UP" and "MP". Any other position keeps the previous
        // code but still reaches the refresh check.
        switch (position) {
        case 0:
            this.activity.parkingTypeCd = "all";
            break;
        case 1:
            this.activity.parkingTypeCd = "SP";
            break;
        case 2:
            this.activity.parkingTypeCd = "UP";
            break;
        case 3:
            this.activity.parkingTypeCd = "MP";
            break;
        default:
            break;
        }
        // 首次选中只做标记，之后的选择才刷新
        if (this.activity.loading) {
            this.activity.onDataRefresh();
        }else{
            this.activity.loading = true;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

}
