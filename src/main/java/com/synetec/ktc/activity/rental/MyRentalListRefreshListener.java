/*
 * Forwards the rental list's pull-down gesture to MyRentalListActivity.onDataRefresh and its
 * pull-up gesture to loadMore; the activity reference is its only state.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

/**
 * 我的出租列表刷新监听
 */
final class MyRentalListRefreshListener implements XListViewListener {

    final MyRentalListActivity activity;

    MyRentalListRefreshListener(MyRentalListActivity myrentallistactivity) {
        super();
        activity = myrentallistactivity;
    }

    @Override
    public final void onRefresh() {
        activity.onDataRefresh();
    }

    @Override
    public final void onLoadMore() {
        activity.loadMore();
    }
}
