// Stand-in for the Baidu navi SDK's route planning result observer.
package com.baidu.navisdk.comapi.routeplan;

public interface IRouteResultObserver {
	void onRoutePlanFail();

	void onRoutePlanStart();

	void onRoutePlanSuccess();

	void onRoutePlanCanceled();

	void onRoutePlanYawingFail();

	void onRoutePlanYawingSuccess();
}
