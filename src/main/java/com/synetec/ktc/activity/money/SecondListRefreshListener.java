/*
 * Sends the pull-to-refresh and load-more gestures of the second list to ActivityListActivity's
 * refreshHistoryList and loadMoreHistory.
 */
package com.synetec.ktc.activity.money;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class SecondListRefreshListener
    implements XListViewListener
{
    final ActivityListActivity activity;

    @Override
    public final void onRefresh() {
        activity.refreshHistoryList();
    }

    @Override
    public final void onLoadMore() {
        activity.loadMoreHistory();
    }

    SecondListRefreshListener(ActivityListActivity activity) {
        this.activity = activity;
    }
}
