// Stand-in for the Baidu navi SDK's route planner: a plan is the straight start-end pair (no route engine).
package com.baidu.navisdk.comapi.routeplan;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;

public class BNRoutePlaner {
	private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RoutePlanObserver observer;
	private IRouteResultObserver resultObserver;
	private int calcMode;

	public static BNRoutePlaner getInstance() {
		return INSTANCE;
	}

	public void setObserver(RoutePlanObserver observer) {
		this.observer = observer;
	}

	public void setRouteResultObserver(IRouteResultObserver resultObserver) {
		this.resultObserver = resultObserver;
	}

	public int getCalcMode() {
		return calcMode;
	}

	public void setCalcMode(int calcMode) {
		this.calcMode = calcMode;
	}

	/**
	 * Plans from the first node to the last one. Needs two nodes; the result goes to the observer set at
	 * the time it is reported, on the main thread, and the plan is kept in NaviDataEngine as "RoutePlanModel".
	 */
	public boolean setPointsToCalcRoute(ArrayList<RoutePlanNode> nodes, byte netMode) {
		if (nodes == null || nodes.size() < 2 || nodes.get(0) == null || nodes.get(nodes.size() - 1) == null) {
			return false;
		}
		final RoutePlanModel model = new RoutePlanModel(nodes.get(0), nodes.get(nodes.size() - 1));
		if (resultObserver != null) {
			resultObserver.onRoutePlanStart();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				NaviDataEngine.getInstance().addModel("RoutePlanModel", model);
				if (resultObserver != null) {
					resultObserver.onRoutePlanSuccess();
				}
			}
		});
		return true;
	}
}
