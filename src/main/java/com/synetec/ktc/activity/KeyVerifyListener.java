/*
 * Handles the navigation key verification result: a failure shows a toast on the host activity,
 * and a success does nothing.
 */
package com.synetec.ktc.activity;

import android.widget.Toast;

import com.baidu.navisdk.util.verify.BNKeyVerifyListener;

final class KeyVerifyListener implements BNKeyVerifyListener {
	final BaseActivity activity;

	KeyVerifyListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVerifyFailed(int status, String message) {
		BaseActivity.showToast(activity.hostActivity, "地图初始化失败（key校验失败），请反馈技术人员！", Toast.LENGTH_SHORT);
	}

	@Override
	public void onVerifySucc() {
	}
}
