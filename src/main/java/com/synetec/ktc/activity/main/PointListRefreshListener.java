/*
 * Forwards pull gestures on a PointListActivity list. Pulling down requests a park page through
 * requestParkPage, and pulling up loads the next page.
 */
package com.synetec.ktc.activity.main;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class PointListRefreshListener implements XListViewListener {
    final PointListActivity activity;

    PointListRefreshListener(PointListActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onRefresh() {
        this.activity.requestParkPage();
    }

    @Override
	public final void onLoadMore() {
        this.activity.loadNextPage();
    }

}
