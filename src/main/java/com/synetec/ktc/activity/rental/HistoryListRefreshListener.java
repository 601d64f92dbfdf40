/*
 * Forwards the rental history list's pull-down gesture to HistoryListActivity.refreshRentalList
 * and its pull-up gesture to loadMoreRental, with the activity reference as its only state.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

/**
 * 历史记录列表刷新监听
 */
final class HistoryListRefreshListener implements XListViewListener {

    final HistoryListActivity activity;

    HistoryListRefreshListener(HistoryListActivity HistoryListActivity) {
        super();
        activity = HistoryListActivity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshRentalList();
    }

    @Override
    public final void onLoadMore() {
        activity.loadMoreRental();
    }
}
