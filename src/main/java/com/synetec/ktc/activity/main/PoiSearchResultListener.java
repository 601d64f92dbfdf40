/*
 * Receives POI search results, stores them in poiInfos and hands them to pointAdapter before
 * notifying it, so the list redraws. Detail results are ignored.
 */
package com.synetec.ktc.activity.main;

import android.widget.Toast;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

/**
 * 检索方法实现，并将结果用LISTVIEW显示
 * 
 */
final class PoiSearchResultListener implements OnGetPoiSearchResultListener {
	final PointSearchListActivity activity;

	PoiSearchResultListener(PointSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetPoiDetailResult(PoiDetailResult arg0) {

	}

	@Override
	public final void onGetPoiResult(PoiResult arg0) {
		activity.hideLoading();
		activity.poiInfos = arg0.getAllPoi();
		// When getAllPoi yields null, a no-results toast is shown, and the null list is still
		// handed to the adapter.
		if (activity.poiInfos == null) {
			PointSearchListActivity.showToast(activity.hostActivity, "未搜索到结果！", Toast.LENGTH_LONG);
		}
		activity.pointAdapter.setPoiList(activity.poiInfos);
		activity.pointAdapter.notifyDataSetChanged();
	}
}
