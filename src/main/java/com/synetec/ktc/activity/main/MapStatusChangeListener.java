/*
 * Reacts when a Baidu map move finishes. The new centre is compared with the one kept in
 * detailMap, and an unchanged centre ends the handling. Otherwise the ad image plays a short
 * bounce, and MapAnimationListener does the park lookup when the bounce ends.
 */
package com.synetec.ktc.activity.main;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.synetec.zycjcommon.log.Logger2;

import java.util.HashMap;

final class MapStatusChangeListener implements OnMapStatusChangeListener {
	final MenuMapActivity activity;

	MapStatusChangeListener(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMapStatusChange(MapStatus arg0) {

	}

	@Override
	public final void onMapStatusChangeFinish(MapStatus status) {

		if (activity.detailMap != null) {
			double lon = (Double) activity.detailMap.get("lon");
			double lat = (Double) activity.detailMap.get("lat");
			if(lon == status.target.longitude && lat == status.target.latitude){
				Logger2.error("MenuMapActivity","监听到地图不移动");
				return;
			}
		}else{
			// With no stored centre, the new one is saved first. The bounce that follows therefore
			// measures zero distance, so only state 0 leads to a request.
			Logger2.error("MenuMapActivity","复制");
			activity.detailMap  = new HashMap<String, Object>();
			activity.detailMap.put("lon", status.target.longitude);
			activity.detailMap.put("lat", status.target.latitude);
		}
		Logger2.error("MenuMapActivity","监听到地图移动");
		// 动画效果
		AnimationSet mapAnim = new AnimationSet(true);
		// Moves 50 pixels up over 200 ms, and the one reverse repeat brings it back down, so the
		// end listener fires after about 400 ms.
		TranslateAnimation a_top = new TranslateAnimation(0, 0, 0, -50);
		a_top.setDuration(200);
		a_top.setRepeatCount(1);
		a_top.setRepeatMode(Animation.REVERSE);
		mapAnim.setInterpolator(new AccelerateInterpolator());
		mapAnim.addAnimation(a_top);
		mapAnim.setAnimationListener(new MapAnimationListener(this, status));
		activity.adImageView.startAnimation(mapAnim);
	}

	@Override
	public final void onMapStatusChangeStart(MapStatus arg0) {
		
	}
}
