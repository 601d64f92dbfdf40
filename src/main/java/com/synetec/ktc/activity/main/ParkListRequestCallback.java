/*
 * Parses the xUtils HTTP reply body as JSON into ParkListVo with fastjson, and turns each ParkVo
 * into a park map with PointListActivity.toParkMap.
 */
package com.synetec.ktc.activity.main;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synetec.ktc.vo.ParkListVo;
import com.synetec.ktc.vo.ParkVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills tempList from the HTTP reply and always ends with refreshParksOnMapMove, on failure too.
 */
final class ParkListRequestCallback extends RequestCallBack<String> {
	final MenuMapActivity activity;

	ParkListRequestCallback(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException exception, String message) {

		activity.tempList = new ArrayList<Map<String, Object>>();
		MenuMapActivity.showToast(activity.hostActivity, "网络异常", Toast.LENGTH_LONG);
		MenuMapActivity.refreshParksOnMapMove(activity);
	}

	@Override
	public final void onStart() {
		super.onStart();

	}

	@Override
	public final void onSuccess(ResponseInfo<String> message) {
		
		// tempList is reset before parsing, so a reply with another code leaves it empty instead
		// of holding the previous parks.
		activity.tempList = new ArrayList<Map<String, Object>>();
		ParkListVo content = JSON.parseObject(message.result,ParkListVo.class);
		// Only the result code "8888" fills the list. Any other code shows the reply's msg, where
		// + "" turns a null msg into text.
		if (content.getResultCode().equals("8888")) {
			List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
			List<ParkVo> list = content.getInfo();
			// The loop condition treats a null info list as empty.
			for(int i=0;list!=null&&i<list.size();i++){
					Map<String, Object> map = PointListActivity.toParkMap(list.get(i));
					activity.tempList.add(map);
			}
		} else {
			MenuMapActivity.showToast(activity.hostActivity, content.getMsg() + "",
					Toast.LENGTH_LONG);
		}
		MenuMapActivity.refreshParksOnMapMove(activity);
	}
}
