/*
 * Implements the map search suggestion callback with an empty body, so any suggestion result
 * passed in is dropped.
 */
package com.synetec.ktc.activity.main;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;

final class SuggestionResultListener implements OnGetSuggestionResultListener {
	final PointSearchListActivity activity;

	SuggestionResultListener(PointSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetSuggestionResult(SuggestionResult arg0) {
	}
}
