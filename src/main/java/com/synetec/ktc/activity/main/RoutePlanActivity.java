/*
 * Shows a Baidu navigation map with a marker at the stored current location and one at the
 * destination from the "point" extra. On each resume it asks the route planner to compute a route
 * between them, with results going to RoutePlanResultObserver. onPause removes the map view and
 * detaches the observer, and onResume creates and adds a map view again, so the two must stay
 * paired. The navigate button reads routePlan and starts BNavigatorActivity with its start and end
 * nodes.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.ItemizedOverlay;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.baidu.nplatform.comapi.map.OverlayItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class RoutePlanActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleText;
	@ViewInject(R.id.tv_right)
	TextView rightText;

	/**
	 * Must hold Double lon and lat and String areaName and areaAddr, because onResume casts them.
	 */
	HashMap<String, Object> pointInfo;
	/**
	 * While this is null, right shows a toast and does not navigate.
	 */
	RoutePlanModel routePlan = null; // RoutePlanModel对象，记录了。算路起终点，以及算路节点
	@ViewInject(R.id.mapview_layout)
	FrameLayout mapLayout;
	private MapGLSurfaceView mapView = null;

	// 算路监听器
	private IRouteResultObserver routeObserver = new RoutePlanResultObserver(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_route);

		// 注入view和事件
		ViewUtils.inject(hostActivity);
		titleText.setText("路径规划");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("导航");

		pointInfo = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"point");

	}

	@Override
	public final void onDataRefresh() {
	}

	@OnClick(R.id.btn_back)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.tv_right)
	public void right(View v) {
		// The preference is reset on every tap, before the null check.
		PreferenceHelper.getInstance(getApplicationContext()).putBoolean(
				"track_locate_guide", false);
		if (null == routePlan) {
			Toast.makeText(this, "请先算路！", Toast.LENGTH_LONG).show();
			return;
		}
		RoutePlanNode startNode = routePlan.getStartNode();
		RoutePlanNode endNode = routePlan.getEndNode();
		if (startNode != null && endNode != null) {
			// Reads back the calculation mode that onResume sets to 2.
			int mMapIndex = BNRoutePlaner.getInstance().getCalcMode();
			Bundle bundle = new Bundle();
			// 导航型态
			bundle.putInt("routeguide_view_mode", 0);
			bundle.putInt("calroute_done", 0);
			// 起终点
			bundle.putInt("start_x", startNode.getLongitudeE6());
			bundle.putInt("start_y", startNode.getLatitudeE6());
			bundle.putInt("end_x", endNode.getLongitudeE6());
			bundle.putInt("end_y", endNode.getLatitudeE6());

			bundle.putString("start_name",
					routePlan.getStartName(this, false));
			bundle.putString("end_name", routePlan.getEndName(this, false));
			// 算路方式
			bundle.putInt("calcroute_mode", mMapIndex);
			// 定位模式
			bundle.putInt("locate_mode", 1);

			Intent mBNavigatorIntent = new Intent(hostActivity,
					BNavigatorActivity.class);
			mBNavigatorIntent.putExtras(bundle);
			startActivity(mBNavigatorIntent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the observer here pairs with setRouteResultObserver in onResume.
		BNRoutePlaner.getInstance().setRouteResultObserver(null);

		// onResume adds a map view on each call, so the layout is emptied here to hold at most
		// one.
		mapLayout.removeAllViews();
		BNMapController.getInstance().onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (Build.VERSION.SDK_INT < 14) {
			// SDK 14 以下先销毁地图view
			BaiduNaviManager.getInstance().destroyNMapView();
		}

		mapView = BaiduNaviManager.getInstance().createNMapView(hostActivity);


		BNMapController.getInstance().setLevel(14);

		// 设置地图图层模式
		BNMapController.getInstance().setLayerMode(0);

		int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		BNMapController.getInstance().resetCompassPosition(screenWidth - ScreenUtil.dip2px(this, 30), ScreenUtil.dip2px(this, 126), 1);

		// Degrees are scaled by 100000 and truncated; for example, a longitude of 113.264385
		// becomes 11326438.
		BNMapController.getInstance().locateWithAnimation(
				(int) (MainApplication.getInstance().getMyPoint().getLongitude()*100000),
				(int) (MainApplication.getInstance().getMyPoint().getLatitude()*100000));

		// GeoPoint takes longitude first, while RoutePlanNode below takes latitude first.
		GeoPoint st = new GeoPoint(
				(int) (MainApplication.getInstance().getMyPoint().getLongitude()*100000),
				(int) (MainApplication.getInstance().getMyPoint().getLatitude()*100000));
		// 创建item，参数：参数1-覆盖物图片，参数2-MapView
		ItemizedOverlay stOverlay = new ItemizedOverlay(
				hostActivity.getResources().getDrawable(R.drawable.icon_st),
				mapView);
		OverlayItem stItem = new OverlayItem(st, "标题", "内容");
		stOverlay.addItem(stItem);

		GeoPoint en = new GeoPoint(
				(int) (((Double) (pointInfo.get("lon"))) * 100000),
				(int) (((Double) (pointInfo.get("lat"))) * 100000));
		// 创建item，参数：参数1-覆盖物图片，参数2-MapView
		ItemizedOverlay enOverlay = new ItemizedOverlay(
				hostActivity.getResources().getDrawable(R.drawable.icon_en),
				mapView);
		OverlayItem enItem = new OverlayItem(en, "终点标题", "终点内容");
		enOverlay.addItem(enItem);

		// The overlays are built against mapView before it is added to the layout.
		mapLayout.addView(mapView);

		BNMapController.getInstance().onResume();
		RoutePlanNode startNode = new RoutePlanNode(
				(int) (MainApplication.getInstance().getMyPoint().getLatitude()*100000),
				(int) (MainApplication.getInstance().getMyPoint().getLongitude()*100000),
				4, MainApplication
						.getInstance().getMyPoint().getName(), MainApplication
						.getInstance().getMyPoint().getAddress());

		// 终点信息
		RoutePlanNode endNode = new RoutePlanNode(
				(int) (((Double) (pointInfo.get("lat"))) * 100000),
				(int) (((Double) (pointInfo.get("lon"))) * 100000),
				4, (String) pointInfo.get("areaName"), (String) pointInfo.get("areaAddr"));

		// 路线模型
		ArrayList<RoutePlanNode> endNodes = new ArrayList<RoutePlanNode>(2);
		endNodes.add(startNode);
		endNodes.add(endNode);

		BNRoutePlaner.getInstance().setObserver(
				new RoutePlanObserver(hostActivity, null));
		// 设置算路方式
		BNRoutePlaner.getInstance().setCalcMode(2);
		BNRoutePlaner.getInstance().setRouteResultObserver(
				routeObserver);
		// 开始算路

		if (!BNRoutePlaner.getInstance().setPointsToCalcRoute(endNodes,
				(byte) 1)) {
			showToast(hostActivity, "规划失败", Toast.LENGTH_SHORT);
		}
	}


}
