/*
 * Engine-init callback that initNavi passes to initEngine. All three stages are no-ops, so the
 * outcome of navigation setup is never acted on.
 */
package com.synetec.ktc.activity;

import com.baidu.navisdk.BNaviEngineManager;

final class NaviInitListener implements BNaviEngineManager.NaviEngineInitListener {
	final BaseActivity activity;

	NaviInitListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void engineInitSuccess() {
		// 导航初始化成功
	}

	@Override
	public void engineInitStart() {
		// 导航初始化开始
	}

	@Override
	public void engineInitFail() {
		// 导航初始化失败
	}
}
