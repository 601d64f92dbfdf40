/*
 * Forwards XListView gestures to ParkHistoryListActivity: a pull-to-refresh reloads through
 * onDataRefresh, and loading more fetches the next page.
 */
package com.synetec.ktc.activity.park;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class ParkHistoryRefreshListener implements XListViewListener {
    final ParkHistoryListActivity activity;

    ParkHistoryRefreshListener(ParkHistoryListActivity parkHistoryListActivity) {
        this.activity = parkHistoryListActivity;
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
