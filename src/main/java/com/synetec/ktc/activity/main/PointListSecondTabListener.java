/*
 * Handles pulls on a PointListActivity list. Pulling down reloads nearby parks through
 * loadNearbyParks, and pulling up through this listener does nothing.
 */
package com.synetec.ktc.activity.main;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class PointListSecondTabListener implements
        XListViewListener {
    final PointListActivity activity;

    PointListSecondTabListener(PointListActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onRefresh() {
        this.activity.loadNearbyParks();
    }

    @Override
	public final void onLoadMore() {
    }

}
