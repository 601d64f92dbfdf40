/*
 * Handles the HTTP response for the park list behind listView2 in PointListActivity. onStart shows
 * the loading indicator, and onSuccess or onFailure hides it again. A successful body is parsed
 * with fastjson into a ParkListVo, and each ParkVo is turned into a map by
 * PointListActivity.toParkMap. Those maps replace list2Data and the adapter's items. Both outcomes
 * stop the pull-to-refresh animation, and the success path uses the page count to decide whether
 * more pages can be loaded.
 */
package com.synetec.ktc.activity.main;

import android.view.View;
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
 * 动态回调函数
 * 
 */
final class ParkListCallback extends RequestCallBack<String> {

	final PointListActivity activity;

	ParkListCallback(PointListActivity activity) {
		// 构造一个回调实例时需要一个主界面实例引用。
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		activity.hideLoading();
		activity.noNetImage2.setVisibility(View.VISIBLE);
		activity.listView2.stopRefresh();
		activity.listView2.setPullLoadEnable(false);
		// A message mentioning HttpHostConnectException gets a fixed network-not-connected hint;
		// any other message is shown as it is.
		if (msg.contains("HttpHostConnectException")) {
			PointListActivity.showToast(activity.hostActivity, "网络未连接，请检查网络连接是否打开",
					Toast.LENGTH_LONG);
		} else {
			PointListActivity.showToast(activity.hostActivity, "" + msg, Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onStart() {
		activity.showLoading();
		super.onStart();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> data) {
		activity.hideLoading();
		ParkListVo vo = JSON.parseObject(data.result,
				ParkListVo.class);
		// Only resultCode 8888 rebuilds the list, with an empty result giving an empty list and
		// header text. Any other code leaves list2Data and the adapter untouched, shows
		// noNetImage2 and toasts the server's msg.
		if (vo.getResultCode().equals("8888")) {
			activity.noNetImage2.setVisibility(View.GONE);
			activity.listView2.setVisibility(View.VISIBLE);
			activity.list2Data = new ArrayList<Map<String, Object>>();
			if (vo.getInfo() != null && vo.getInfo().size() > 0) {
				List<ParkVo> parkVoList = vo.getInfo();
				for (int i = 0; i < parkVoList.size(); i++) {
					Map<String, Object> map = PointListActivity
							.toParkMap(parkVoList.get(i));
					activity.list2Data.add(map);
				}
				activity.listAdapter2.setItems(activity.list2Data);
				activity.listAdapter2.notifyDataSetChanged();
				activity.listView2.setHeaderText("刚刚");
			} else {
				activity.list2Data = new ArrayList<Map<String, Object>>();
				activity.listAdapter2.setItems(activity.list2Data);
				activity.listAdapter2.notifyDataSetChanged();
				activity.listView2.setHeaderText("刚刚");
			}
		} else {
			activity.noNetImage2.setVisibility(View.VISIBLE);
			PointListActivity.showToast(activity.hostActivity, "" + vo.getMsg(),
					Toast.LENGTH_LONG);
		}
		activity.listView2.stopRefresh();
		// 这段代码是用来判断listview是否分页
		if (vo.getPageNum() > activity.pageNo) {
			activity.listView2.setPullLoadEnable(true);
		} else {
			activity.listView2.setPullLoadEnable(false);
		}
	}
}
