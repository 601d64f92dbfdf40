/*
 * Handles the account and parking-space info that ReserveActivity loads before a reservation. The
 * reply map is kept in activity.accountInfo, where the redirect dialog handler later reads
 * redirectType and areaCode. On code 1 with isUsed true, it may raise one or more alert dialogs.
 * It then fills in the bail hint, balance and maximum time, sets maxHalfHours, refreshes the price
 * and parses the server time into startHour. Other replies end in an alert dialog or a toast.
 */
package com.synetec.ktc.activity.main;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.DateUtil;
import com.synetec.ktc.util.MoneyUtil;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class ReserveInfoCallback implements ClientListener {
	final ReserveActivity activity;

	ReserveInfoCallback(ReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions action, Exception e) {
		activity.hideLoading();
		String errorMsg;
		if (e != null && e.getMessage() != null 
				&& !e.getMessage().equals("")) {
			errorMsg = e.getMessage();
		} else {
			errorMsg = activity.getResources().getString(R.string.net_error);
		}
		ReserveActivity.showToast(activity.hostActivity, errorMsg, Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onReceive(DataMessage dm) {
		activity.hideLoading();
		activity.accountInfo = (HashMap<String, Object>) dm.getContent();
		if ((Integer) activity.accountInfo.get("code") == 1) {
			// These checks are independent ifs. A reply with no pay password, no time left and
			// arrears therefore calls showAlertDialog three times, with types 1, 2 and 3.
			if ((Boolean) activity.accountInfo.get("isUsed")) {
				if (!((Boolean) activity.accountInfo.get("hasPayPwd"))) {
					ReserveActivity.showAlertDialog(activity, 1, "您还没有设置支付密码哦！");
				}
				if ((Double) activity.accountInfo.get("maxTime") <= 0) {
					ReserveActivity.showAlertDialog(activity, 2, "这个车位暂时还不能预订哦！");
				}
				if ((Long)activity.accountInfo.get("arrear") > 0) {
					ReserveActivity.showAlertDialog(activity, 3, "您有一笔社区停车欠费记录，请先补缴后再预订车位！");
				}
				String hintText = "保证金" + MoneyUtil.fenToYuanLong(activity.accountInfo.get("reserveBail"))
						+ "元，只在实际停车时间超过预订时长才会扣除保证金";
				SpannableStringBuilder reserveBaihTxt = new SpannableStringBuilder(hintText);
				// The span starts after the 3-character prefix and ends 23 characters before the
				// end, which is the length of the fixed suffix, so only the amount is coloured.
				// For example, a 4-character amount gives a 30-character hint and a span from 3 to
				// 7.
				reserveBaihTxt.setSpan(new ForegroundColorSpan(
						activity.getResources().getColor(R.color.text_orange)),
						3, hintText.length() - 23,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				activity.reserveBail.setText(reserveBaihTxt);
				activity.balanceText.setText("￥" + MoneyUtil.fenToYuanLong(activity.accountInfo.get("balance")));
				activity.endTime.setText("可预订最长租用时间" + activity.accountInfo.get("maxTime") + "小时");
				// maxTime becomes a count of whole half-hours, truncated: 2.5 gives 5 and 1.7
				// gives 3.
				activity.maxHalfHours = (int) ((Double) activity.accountInfo.get("maxTime") * 2);
				activity.updatePrice();
				// If serverTime cannot be parsed, a toast is shown and startHour keeps its
				// previous value; the rest of the screen is already filled in by then.
				try {
					activity.startHour = DateUtil.parseHoursMinutes((String)activity.accountInfo.get("serverTime"));
				} catch (RuntimeException e) {
					ReserveActivity.showToast(activity.hostActivity, "数据解析异常", Toast.LENGTH_LONG);
					e.printStackTrace();
				}
			} else {
				// hint reason
				if (activity.accountInfo.get("msg") != null 
						&& !"".equals(activity.accountInfo.get("msg").toString())) {
					ReserveActivity.showAlertDialog(activity, 2, activity.accountInfo.get("msg").toString());
				} else {
					ReserveActivity.showAlertDialog(activity, 2, "这个车位暂时还不能预订哦！");
				}
			}
		} else if ((Integer) activity.accountInfo.get("code") == 0) {
			ReserveActivity.showAlertDialog(activity, 4, activity.accountInfo.get("msg").toString());
		} else {
			ReserveActivity.showToast(activity.hostActivity, "" + activity.accountInfo.get("msg").toString(), Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onTimeout(MessageOptions action) {
		activity.hideLoading();
		ReserveActivity.showToast(activity.hostActivity,
				activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
