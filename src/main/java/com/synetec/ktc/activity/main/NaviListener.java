/*
 * Bridges the navigation SDK's page-jump callback to the activity that hosts guidance.
 */
package com.synetec.ktc.activity.main;

import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

/**
 * 诱导界面回调：导航结束时关闭导航界面
 */
final class NaviListener implements IBNavigatorListener {
	final BNavigatorActivity activity;

	NaviListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageJump(int jumpTiming, Object arg) {
		// Every other jump timing is ignored and the screen stays open.
		if (jumpTiming == IBNavigatorListener.PAGE_JUMP_WHEN_GUIDE_END) {
			activity.finish();
		}
	}
}
