/*
 * Pull-down refreshes ParkListActivity through onDataRefresh, while pull-up pages only the history
 * list through loadMoreHistory.
 */
package com.synetec.ktc.activity.park;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

/**
 * Pull-down reloads the list, pull-up loads its next page.
 */
final class HistoryListViewListener implements XListViewListener {
    final ParkListActivity activity;

    HistoryListViewListener(ParkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.onDataRefresh();
    }

    @Override
    public final void onLoadMore() {
        activity.loadMoreHistory();
    }
}
