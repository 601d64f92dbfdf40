/*
 * Forwards the application list's pull-down gesture to HistoryListActivity.refreshApplyList and
 * its pull-up gesture to loadMoreApply, keeping no state besides the activity reference.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

/**
 * 申请列表刷新监听
 */
final class ApplyHistoryListRefreshListener implements XListViewListener {

    final HistoryListActivity activity;

    ApplyHistoryListRefreshListener(HistoryListActivity HistoryListActivity) {
        super();
        activity = HistoryListActivity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshApplyList();
    }

    @Override
    public final void onLoadMore() {
        activity.loadMoreApply();
    }
}
