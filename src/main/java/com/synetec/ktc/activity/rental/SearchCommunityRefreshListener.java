/*
 * Sends pull-to-refresh to search(null) and load-more to loadMore on SearchCommunityListActivity,
 * and holds no state beyond that activity.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class SearchCommunityRefreshListener implements XListViewListener {
	final SearchCommunityListActivity activity;
	
	SearchCommunityRefreshListener(SearchCommunityListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.search(null);
	}

	@Override
	public void onLoadMore() {
		activity.loadMore();
	}

}
