/*
 * Takes location fixes from the Baidu location client and centres the menu map on them. A valid
 * fix is stored as the application's current point. A failed fix falls back to the previously
 * stored point and warns the user. Either way the map's location marker is updated, the map
 * animates to the position, and currentLocationMap receives lon, lat and areaAddr.
 */
package com.synetec.ktc.activity.main;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.vo.PointVo;

import java.util.HashMap;

final class LocationReceiver implements BDLocationListener {
	final MenuMapActivity activity;

	LocationReceiver(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {

		// With no map view there is nothing to draw on, so the fix is dropped.
		if (null == location || null == activity.mapView) {
			return;
		}
		double lon,lat;
		String address ;
		// A longitude of Double.MIN_VALUE is treated as a failed fix, and the fallback then
		// depends on a point stored by an earlier call.
		if(location.getLongitude() != Double.MIN_VALUE){
			lon = location.getLongitude();
			lat = location.getLatitude();
			address = location.getAddrStr();
			PointVo pointVo = new PointVo(lon,lat,address,"",0);
			MainApplication.getInstance().setMyPoint(pointVo);
		}else{
			lon = MainApplication.getInstance().getMyPoint().getLongitude();
			lat = MainApplication.getInstance().getMyPoint().getLatitude();
			address = MainApplication.getInstance().getMyPoint().getAddress();
			MenuMapActivity.showToast(activity.hostActivity, "定位失败，请稍后再试！", Toast.LENGTH_LONG);
		}
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.direction(100)
				.latitude(lat)
				.longitude(lon).build();
		activity.baiduMap.setMyLocationData(locData);        	 
		LatLng ll = new LatLng(lat,lon);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);        	 
		activity.baiduMap.animateMapStatus(u);

		if (null == activity.currentLocationMap) {
			activity.currentLocationMap = new HashMap<String, Object>();
		}
		// selectedParkMap is only created empty here, with no "lat" entry, which
		// GalleryNavigationListener checks before it starts navigation.
		if (null == activity.selectedParkMap) {
			activity.selectedParkMap = new HashMap<String, Object>();
		}
		activity.currentLocationMap.put("lon", lon);
		activity.currentLocationMap.put("lat", lat);
		activity.currentLocationMap.put("areaAddr", address);
	}
}
