/*
 * Switches ParkListActivity between its current and history layouts and reloads whenever the tab
 * changes.
 */
package com.synetec.ktc.activity.park;

import android.view.View;
import android.widget.RadioGroup;

import com.synetec.ktc.R;

/**
 * Switches ParkListActivity between the current and the history list and loads the chosen one.
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ParkListActivity activity;

    TabCheckedListener(ParkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than tab_current counts as the history tab.
        boolean current = checkedId == R.id.tab_current;
        activity.currentListLayout.setVisibility(current ? View.VISIBLE : View.GONE);
        activity.historyLayout.setVisibility(current ? View.GONE : View.VISIBLE);
        // Runs after the layouts switch, so every tab change fetches data again.
        activity.onDataRefresh();
    }
}
