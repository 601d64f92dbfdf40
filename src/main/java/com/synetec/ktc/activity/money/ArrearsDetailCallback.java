/*
 * Handles the reply to an arrears-detail request for ArrearsDetailActivity, and every path first
 * hides the loading indicator. On code 1 it fills the order views and shows either the recharge or
 * the submit button. On any other code, a network error or a timeout, it shows a long toast
 * instead.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.DateUtil;
import com.synetec.ktc.util.MoneyUtil;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * <p>
 * Title: 欠费详细信息回调
 * </p>
 */
final class ArrearsDetailCallback implements ClientListener {

	final ArrearsDetailActivity activity;

	ArrearsDetailCallback(ArrearsDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onReceive(DataMessage message) {
		activity.hideLoading();
		// The reply map is kept on the activity as orderInfo so that other code there can read the
		// same fields; it is stored before the code check, so a failed reply replaces it too.
		activity.orderInfo = (HashMap<String, Object>) message.getContent();
		// 欠费详情
		if (((Integer) activity.orderInfo.get("code")) == 1) {
			activity.rightText.setVisibility(View.VISIBLE);
			// Balance and arrears are compared as Long values; e.g. balance 500 against
			// arrearAmount 300 shows submit and hides recharge, while balance 200 against 300
			// shows recharge instead.
			if ((Long) activity.orderInfo.get("balance") >= (Long) activity.orderInfo
					.get("arrearAmount")) {
				activity.rechargeButton.setVisibility(View.GONE);
				activity.submitButton.setVisibility(View.VISIBLE);
			} else {
				activity.rechargeButton.setVisibility(View.VISIBLE);
				activity.submitButton.setVisibility(View.GONE);
			}
			// 车位信息
			activity.nameText.setText(activity.orderInfo.get("areaName") + "-"
					+ activity.orderInfo.get("parkingNo"));
			activity.dateText.setText(activity.orderInfo.get("beginDate") + " "
					+ activity.orderInfo.get("week"));
			activity.orderNoText.setText(activity.orderInfo.get("orderNo") + "");
			activity.timeText.setText(DateUtil.formatTime((Long) activity.orderInfo
					.get("parkingBeginTime"))
					+ " 至  "
					+ DateUtil.formatTime((Long) activity.orderInfo.get("parkingEndTime")));
			activity.reserveTimeText.setText(activity.orderInfo
					.get("reserveTime") + "");
			// Each of the five amount fields goes through MoneyUtil.fenToYuanLong and gets a ￥
			// prefix.
			activity.prepaidText.setText("￥"
					+ MoneyUtil.fenToYuanLong(activity.orderInfo.get("prepaid")));
			activity.normalAmountText.setText("￥"
					+ MoneyUtil.fenToYuanLong(activity.orderInfo.get("normalAmount")));
			activity.timeOutAmountText.setText("￥"
					+ MoneyUtil.fenToYuanLong(activity.orderInfo.get("timeOutAmount")));
			activity.balanceText.setText("￥"
					+ MoneyUtil.fenToYuanLong(activity.orderInfo.get("balance")));
			activity.arrearAmountText.setText("￥"
					+ MoneyUtil.fenToYuanLong(activity.orderInfo.get("arrearAmount")));
		} else {
			ArrearsDetailActivity.showToast(activity.hostActivity,
					activity.orderInfo.get("msg").toString() + "", Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onError(MessageOptions options, Exception error) {
		activity.hideLoading();
		// Falls back to the net_error string when there is no exception, no message or an empty
		// message; otherwise the exception's own message is shown.
		String msg = (error == null || error.getMessage() == null || error
				.getMessage().equals("")) ? activity.getResources().getString(
				R.string.net_error) : error.getMessage();
		ArrearsDetailActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		ArrearsDetailActivity.showToast(activity.hostActivity, activity.getResources().getString(
				R.string.time_out), Toast.LENGTH_LONG);
	}
}
