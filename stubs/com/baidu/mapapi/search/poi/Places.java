// Stand-in data for PoiSearch: a small list of public places (name, address, city, bd09 lat/lon).
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

final class Places {
	private static final Object[][] PLACES = {
		{ "合肥站", "安徽省合肥市瑶海区站前路", "合肥", 31.8826, 117.3178 },
		{ "合肥南站", "安徽省合肥市包河区龙川路", "合肥", 31.7990, 117.2906 },
		{ "天鹅湖", "安徽省合肥市蜀山区政务区", "合肥", 31.8207, 117.2346 },
		{ "逍遥津公园", "安徽省合肥市庐阳区长江中路", "合肥", 31.8727, 117.2945 },
		{ "三孝口", "安徽省合肥市庐阳区长江中路与金寨路交口", "合肥", 31.8680, 117.2777 },
		{ "四牌楼", "安徽省合肥市庐阳区长江中路", "合肥", 31.8663, 117.2905 },
		{ "安徽大学", "安徽省合肥市蜀山区九龙路", "合肥", 31.7716, 117.2457 },
		{ "包河公园", "安徽省合肥市包河区芜湖路", "合肥", 31.8580, 117.3003 },
		{ "合肥火车站停车场", "安徽省合肥市瑶海区站前路", "合肥", 31.8810, 117.3170 },
		{ "天安门", "北京市东城区长安街", "北京", 39.9151, 116.4039 },
	};

	static List<PoiInfo> all() {
		List<PoiInfo> list = new ArrayList<PoiInfo>();
		for (Object[] p : PLACES) {
			PoiInfo info = new PoiInfo();
			info.name = (String) p[0];
			info.address = (String) p[1];
			info.city = (String) p[2];
			info.location = new LatLng((Double) p[3], (Double) p[4]);
			list.add(info);
		}
		return list;
	}

	private Places() {
	}
}
