/*
 * Parses the string posted under what 1 into a PayResult and reacts to its status. A "9000" status
 * toasts success, sets result 102 and closes the recharge screen, "8000" only toasts that
 * confirmation is pending, and anything else toasts failure. A message with what 2 just toasts its
 * obj.
 */
package com.synetec.ktc.activity.money;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.synetec.ktc.pay.PayResult;

final class RechargeResultHandler extends Handler {
	final RechargeActivity activity;

	RechargeResultHandler(RechargeActivity rechargeActivity) {
		this.activity = rechargeActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:

			PayResult payResult = new PayResult(
					(String) message.obj);
			String resultStatus = payResult.resultStatus;
			// TextUtils.equals treats a null status as different from any text, so a null status
			// falls through to the failure toast.
			if (TextUtils.equals(resultStatus, "9000")) {
				RechargeActivity.showToast(this.activity.hostActivity, "充值成功", Toast.LENGTH_SHORT);
				// The result is set before finish so the caller receives 102 when this screen
				// closes.
				this.activity.setResult(102);
                this.activity.finish();
			} else {
				// "8000"代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {					
					RechargeActivity.showToast(this.activity.hostActivity, "充值结果确认中",
							Toast.LENGTH_SHORT);
				} else {
					// 其他值判断为支付失败
					RechargeActivity.showToast(this.activity.hostActivity, "充值失败",
							Toast.LENGTH_LONG);
				}
			}

			break;
		case 2:
			RechargeActivity.showToast(this.activity.hostActivity, "检查结果为："
					+ message.obj, Toast.LENGTH_SHORT);
			break;
		}
	}
}
