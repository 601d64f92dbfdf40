/*
 * Pull-down refreshes ParkListActivity through onDataRefresh, while pull-up pages only the current
 * list through loadMoreCurrent.
 */
package com.synetec.ktc.activity.park;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

/**
 * Pull-down reloads the list, pull-up loads its next page.
 */
final class CurrentListViewListener implements XListViewListener {
    final ParkListActivity activity;

    CurrentListViewListener(ParkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.onDataRefresh();
    }

    @Override
    public final void onLoadMore() {
        activity.loadMoreCurrent();
    }
}
