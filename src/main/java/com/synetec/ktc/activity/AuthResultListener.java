/*
 * Receives the map key authorization result for the listener that BaseActivity.initNavi passes to
 * initEngine. Any nonzero status is logged and shown as a toast on the host activity, and status 0
 * does nothing.
 */
package com.synetec.ktc.activity;

import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.synetec.zycjcommon.log.Logger2;

final class AuthResultListener implements LBSAuthManagerListener {
	final BaseActivity activity;

	AuthResultListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAuthResult(int status, String msg) {
		if (0 != status) {
			Logger2.error("BaseActivity", "key初始化失败：" + msg);
			BaseActivity.showToast(this.activity.hostActivity, "地图初始化失败", Toast.LENGTH_SHORT);
		}
	}
}
