/*
 * Callbacks that XListView fires when a pull-down refresh or a pull-up load starts.
 */
package com.synetec.zycjcommon.widgets.xlistview;

public interface XListViewListener {
	/**
	 * 刷新回调
	 */
	public void onRefresh();
	/**
	 * 加载更多回调
	 */
	public void onLoadMore();
}
