// Stand-in for the Baidu POI search SDK: searches the local place list (Places) instead of the POI server.
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Places of the option's city whose name or address holds the keyword; reported on the main thread. */
	public boolean searchInCity(PoiCitySearchOption option) {
		String key = option.keyword == null ? "" : option.keyword.trim();
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		if (key.length() > 0) {
			for (PoiInfo p : Places.all()) {
				if ((option.city == null || p.city.startsWith(option.city) || option.city.startsWith(p.city))
						&& (p.name.contains(key) || p.address.contains(key))) {
					found.add(p);
				}
			}
		}
		final PoiResult result = new PoiResult(found.isEmpty() ? null : found);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
