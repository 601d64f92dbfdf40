/*
 * Merges pointList and tempList into parkList on a background thread. On the UI thread it then
 * feeds parkList to the detail gallery, adds the map markers and starts RefreshCooldownTimer.
 * pageIndex holds the merged count and decides whether the UI is updated.
 */
package com.synetec.ktc.activity.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.synetec.zycjcommon.log.Logger2;

import java.util.Collections;

final class MergeParksTask extends AsyncTask<Object, Object, Object> {
	final MenuMapActivity activity;

	MergeParksTask(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		// When neither list is set, pageIndex 0 makes onPostExecute skip the gallery and the
		// markers.
		if (activity.pointList == null && activity.tempList == null) {
			activity.pageIndex = 0;
		} else {
			// If pointList is null or empty, tempList becomes parkList and is sorted. Otherwise,
			// if tempList is null or empty, pointList is used unsorted. When both have items, they
			// are appended to the current parkList and sorted by distance.
			if ((activity.pointList == null || activity.pointList.size() == 0)
					&& activity.tempList != null) {
				activity.parkList = activity.tempList;
				Collections.sort(activity.parkList, new DistanceComparator());
			} else if (activity.tempList == null || activity.tempList.size() == 0) {
				activity.parkList = activity.pointList;
			} else {
				activity.parkList.addAll(activity.pointList);
				activity.parkList.addAll(activity.parkList.size(),
						activity.tempList);
				Collections.sort(activity.parkList, new DistanceComparator());
			}
			activity.pageIndex = activity.parkList.size();
		}
		Logger2.error("=======", "================6");
		return null;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {

		Logger2.error("=======", "================7");
		if (activity.pageIndex > 0) {
			activity.markerDetailGallery.setAds(activity.parkList);
			if (!activity.hasDetailSize) {
				// 获得容器的高度
				int height = activity.markerDetailGallery.getHeight();
				// 获得容器的宽度
				int width = activity.markerDetailGallery.getWidth();
				// The gallery has a size only after layout. A zero size leaves hasDetailSize false
				// so a later run retries, and a measured size is fixed on the view and saved in
				// preferences.
				if (height > 0 && width > 0) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							width, height);
					activity.markerDetailGallery.setLayoutParams(params);
					activity.hasDetailSize = true;
					SharedPreferences preferences = activity.getSharedPreferences(
							"MarkerDetailHeight", Context.MODE_PRIVATE);
					Editor editor = preferences.edit();
					editor.putInt("markerDetial_width", width);
					editor.putInt("markerDetial_height", height);
					editor.commit();
				}
			}
			activity.addParkMarkers();
			Logger2.error("=======", "================18");
		}
		// The timer starts after every merge, even an empty one.
		new RefreshCooldownTimer(this).start();
		super.onPostExecute(result);
	}
}
