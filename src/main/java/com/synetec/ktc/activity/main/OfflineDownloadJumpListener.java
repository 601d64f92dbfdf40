/*
 * Receives the route-plan widget's request to jump to offline data download and ignores it, since
 * the method body is empty.
 */
package com.synetec.ktc.activity.main;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

final class OfflineDownloadJumpListener implements RoutePlanObserver.IJumpToDownloadListener {
	final BNavigatorActivity activity;

	OfflineDownloadJumpListener(BNavigatorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onJumpToDownloadOfflineData() {
	}
}
