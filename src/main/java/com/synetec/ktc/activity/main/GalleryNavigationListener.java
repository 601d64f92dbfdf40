/*
 * Turns the gallery's auto-play callbacks into park actions. The start callback hands off to the
 * activity's openSelectedPark. The stop callback launches Baidu navigation from the application's
 * stored current point to the selected park's coordinates and address.
 */
package com.synetec.ktc.activity.main;

import android.widget.Toast;

import com.baidu.navisdk.BaiduNaviManager;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.widgets.adGallery.AutoPlayControl;

final class GalleryNavigationListener implements AutoPlayControl {
	final MenuMapActivity activity;

	GalleryNavigationListener(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void startAutoPlay() {
		activity.openSelectedPark();
	}

	@Override
	public final void stopAutoPlay() {
		// Navigation needs the park's "lat" entry. A map that LocationReceiver created empty has
		// no such entry, so that case shows the toast too.
		if (activity.selectedParkMap == null
				|| activity.selectedParkMap.get("lat") == null) {
			MenuMapActivity.showToast(activity.hostActivity, "请先选择目标停车场！", Toast.LENGTH_SHORT);
		} else {
			BaiduNaviManager.getInstance().launchNavigator(activity.hostActivity, 
					MainApplication.getInstance().getMyPoint().getLatitude(),
					MainApplication.getInstance().getMyPoint().getLongitude(),
					MainApplication.getInstance().getMyPoint().getAddress(), 
					(Double) activity.selectedParkMap.get("lat"),
					(Double) activity.selectedParkMap.get("lon"), 
					(String) activity.selectedParkMap.get("areaAddr"),
					2, 
					true, 
					1,
					new NavigationStartListener(this));    	
		}
	}
}
