/*
 * Handles the reply to a payment request, and every callback first hides the loading indicator.
 * Code 1 opens the payment success screen with the discounted amount, any other code toasts msg,
 * and errors or timeouts toast a fallback text.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class SearchArrearsPayCallback implements ClientListener {
	final SearchArrearsListActivity activity;

	SearchArrearsPayCallback(SearchArrearsListActivity searchArrearsListActivity) {
		this.activity = searchArrearsListActivity;
	}

	@Override
	public final void onError(MessageOptions messageOptions,
			Exception exception) {
		this.activity.hideLoading();
		String errorMsg;
		if ((exception == null) || (exception.getMessage() == null)
				|| (exception.getMessage().equals("")))
			errorMsg = this.activity.getResources().getString(R.string.net_error);
		else
			errorMsg = exception.getMessage();
		SearchArrearsListActivity.showToast(this.activity.hostActivity, errorMsg,
				Toast.LENGTH_LONG);
	}

	/**
	 * 支付结果的通知，HashMap中有code、msg，只有CODE为1时才跳到支付成功的界面
	 */
	@Override
	public final void onReceive(DataMessage dataMessage) {
		this.activity.hideLoading();
		HashMap resultMap = (HashMap) dataMessage.getContent();
		// 支付成功就直接到支付成功的页面
		if (((Integer) resultMap.get("code")).intValue() == 1) {
			// Request code 1 lets the activity react when the success screen returns.
			this.activity.startActivityForResult(new Intent(
					this.activity.hostActivity, SearchArrearsListPaySuccessActivity.class)
					.putExtra(
							"amount",
							"￥"
									+ MoneyUtil.fenToYuanLong(Long
											.valueOf((this.activity.payAmount * this.activity.discountRate) / 100L))), 1);
		} else {
			SearchArrearsListActivity.showToast(this.activity.hostActivity, ""
					+ resultMap.get("msg"), Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onTimeout(MessageOptions messageOptions) {
		this.activity.hideLoading();
		SearchArrearsListActivity.showToast(this.activity.hostActivity, this.activity
				.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
