/*
 * Returns the POI tapped in the search list to the calling activity and closes the search screen.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 列表点击事件
 * 
 */
final class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final PointSearchListActivity activity;

	PoiItemClickListener(PointSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		PoiInfo poiInfo = (PoiInfo) arg0.getItemAtPosition(arg2);
		// The name, longitude, latitude and address are packed into a HashMap under the keys
		// areaName, lon, lat and areaAddr. The map is cast to Serializable so it can travel as a
		// single Intent extra.
		Map<String, Object> pointInfo = new HashMap<String, Object>();
		pointInfo.put("areaName", poiInfo.name);
		pointInfo.put("lon", poiInfo.location.longitude);
		pointInfo.put("lat", poiInfo.location.latitude);
		pointInfo.put("areaAddr", poiInfo.address);
		// The caller receives result code 1, with the map under the pointInfo extra.
		activity.setResult(1, new Intent().putExtra("pointInfo", (Serializable) pointInfo));
		activity.finish();
	}

}
