/*
 * Connects the list's pull gestures to the activity: pulling down calls onDataRefresh, and pulling
 * up calls loadMore.
 */
package com.synetec.ktc.activity.my;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class SmsListRefreshListener implements XListViewListener{
	final SmsListActivity activity;
	SmsListRefreshListener(SmsListActivity activity){
		this.activity = activity;
	}
	// 下拉刷新
	@Override
	public final void onRefresh() {
		activity.onDataRefresh();
	}
	// 上拉加载更多
	@Override
	public final void onLoadMore() {
		activity.loadMore();
	}
}
