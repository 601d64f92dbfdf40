// Stand-in for the Baidu navi SDK's default route plan observer (asks to download offline data when told).
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

public class RoutePlanObserver {
	public interface IJumpToDownloadListener {
		void onJumpToDownloadOfflineData();
	}

	private final Activity activity;
	private final IJumpToDownloadListener jumpListener;

	public RoutePlanObserver(Activity activity, IJumpToDownloadListener jumpListener) {
		this.activity = activity;
		this.jumpListener = jumpListener;
	}
}
