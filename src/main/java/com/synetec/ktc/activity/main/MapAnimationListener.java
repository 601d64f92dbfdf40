/*
 * Runs the park lookup once the ad image's bounce ends. It measures how far the new map centre is
 * from the centre stored in detailMap, and when locationErrorState allows it, stores the new
 * centre and asks the activity for nearby parks there.
 */
package com.synetec.ktc.activity.main;

import android.view.animation.Animation;

import com.baidu.mapapi.map.MapStatus;
import com.synetec.ktc.util.GeoPoint2;
import com.synetec.zycjcommon.log.Logger2;

import java.util.HashMap;

final class MapAnimationListener implements Animation.AnimationListener {
	final MapStatusChangeListener outer;
	private final MapStatus status;

	MapAnimationListener(MapStatusChangeListener mapStatusChangeListener,MapStatus status1) {
		this.outer = mapStatusChangeListener;
		status = status1;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {

		//计算距离
		double distance = GeoPoint2.fromDegrees(
				(Double) outer.activity.detailMap.get("lat"),
				(Double) outer.activity.detailMap.get("lon")).distanceTo(
						GeoPoint2.fromDegrees(status.target.latitude, status.target.longitude));
		Logger2.error("MenuMapActivity", distance+"==="+outer.activity.locationErrorState);
		// State 0 requests on any move, and state 1 only when the centre moved more than 100 units
		// of GeoPoint2.distanceTo. Setting the state to 2 then blocks further requests until
		// RefreshCooldownTimer sets it back to 1 after a merge.
		if (outer.activity.locationErrorState == 0 || (distance > 100 && outer.activity.locationErrorState == 1)) {	
			outer.activity.locationErrorState = 2;
			if (null == outer.activity.detailMap) {
				outer.activity.detailMap = new HashMap<String, Object>();
			}
			outer.activity.detailMap.put("lon", status.target.longitude);
			outer.activity.detailMap.put("lat", status.target.latitude);		
			outer.activity.requestNearbyParks(status.target.longitude, status.target.latitude);
		}	
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public final void onAnimationStart(Animation arg0) {
	}
}
