/*
 * Forwards the list's pull gestures to ParkPlaceDetailActivity. Pulling down reloads through
 * onDataRefresh, and pulling up asks loadNextPage for the following page.
 */
package com.synetec.ktc.activity.main;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class ParkDetailRefreshListener implements XListViewListener {
    final ParkPlaceDetailActivity activity;

    ParkDetailRefreshListener(ParkPlaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.onDataRefresh();
    }

    @Override
    public final void onLoadMore() {
        this.activity.loadNextPage();
    }

}
