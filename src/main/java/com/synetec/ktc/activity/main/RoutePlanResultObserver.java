/*
 * Reacts to the navigation SDK's route planning result for RoutePlanActivity. On failure it hides
 * rightText and asks the user to leave the screen and retry. On success it switches the map layer
 * mode, stores the computed RoutePlanModel and shows rightText. The start, cancel and yawing
 * callbacks do nothing.
 */
package com.synetec.ktc.activity.main;

import android.view.View;
import android.widget.Toast;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;

/**
 * 监听算路
 */
final class RoutePlanResultObserver implements IRouteResultObserver {
	final RoutePlanActivity activity;
	
	RoutePlanResultObserver(RoutePlanActivity activity) {
		this.activity = activity;	
	}

	// 算路失败回调
	@Override
	public final void onRoutePlanFail() {
		activity.rightText.setVisibility(View.GONE);
		RoutePlanActivity.showToast(activity.hostActivity, "路径规划失败，请退出该界面重试！", Toast.LENGTH_LONG);
	}

	// 算路中回调
	@Override
	public final void onRoutePlanStart() {

	}

	// 算路成功回调
	@Override
	public final void onRoutePlanSuccess() {
		BNMapController.getInstance().setLayerMode(5);
		// routePlan is fetched from the shared NaviDataEngine under the RoutePlanModel key before
		// rightText is made visible.
		activity.routePlan = (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
		activity.rightText.setVisibility(View.VISIBLE);
	}

	// 算路取消回调
	@Override
	public final void onRoutePlanCanceled() {

	}

	// 算路失败，偏航中回调
	@Override
	public final void onRoutePlanYawingFail() {

	}

	// 算路成功，偏航中回调
	@Override
	public final void onRoutePlanYawingSuccess() {

	}
}
