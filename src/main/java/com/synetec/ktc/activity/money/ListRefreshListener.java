/*
 * Sends the pull-to-refresh and load-more gestures of the first list to ActivityListActivity's
 * refreshCurrentList and loadMoreCurrent.
 */
package com.synetec.ktc.activity.money;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class ListRefreshListener
    implements XListViewListener
{
    final ActivityListActivity activity;

    @Override
    public final void onRefresh() {
        activity.refreshCurrentList();
    }

    @Override
    public final void onLoadMore() {
        activity.loadMoreCurrent();
    }

    ListRefreshListener(ActivityListActivity activity) {
        this.activity = activity;
    }
}
