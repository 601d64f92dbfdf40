/*
 * Fills the add or edit rental form from the server's reply to a request for existing rental data.
 * On code 1 it keeps the whole reply as the activity's submitData, takes a digest of it, and
 * rebuilds the saved days. It then sets the radio buttons, time texts, price and comment fields,
 * and finally builds the calendars. Other codes, errors and timeouts hide loading and show a long
 * toast.
 */
package com.synetec.ktc.activity.rental;

import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.HashUtil;
import com.synetec.ktc.util.MoneyUtil;
import com.synetec.ktc.widgets.calendar.CalendarVo;

import java.util.ArrayList;
import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * 添加或编辑时获取已有租赁数据 回调
 */
final class AddRentalCallback implements ClientListener {

	final AddRentalActivity activity;

	AddRentalCallback(AddRentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions options, Exception e) {
		activity.hideLoading();
		String msg = (e != null && e.getMessage() != null && !e.getMessage().equals("")) ? e.getMessage() : activity.getResources().getString(R.string.net_error);
		AddRentalActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage message) {
		activity.hideLoading();
		activity.submitData = (HashMap<String, Object>) message.getContent();
		if (((Integer) activity.submitData.get("code")).intValue() == 1) {
			// The digest is taken before any field is edited, from the string form of the reply
			// map.
			activity.originalDataHash = HashUtil.md5(activity.submitData.toString()); // 原始数据摘要
			activity.selectedDays = new ArrayList<CalendarVo>();
			// An empty dayList splits into one empty entry, which the check below skips, leaving
			// selectedDays empty and noSelectionAllowed false.
			String[] days = activity.submitData.get("dayList").toString().split(",");
			activity.noSelectionAllowed = false;
			for (String string : days) {
				// Only 10-character entries are kept. Each becomes a selected CalendarVo whose
				// third and fourth values are characters 0 to 6 and 8 to 9 of the entry.
				if (!string.equals("") && string.length() == 10) {
					activity.noSelectionAllowed = true;
					activity.selectedDays.add(new CalendarVo(0, string, string.substring(0, 7), string.substring(8, 10), "", true));
				}
			}
			// Runs after selectedDays and noSelectionAllowed are settled for this reply.
			activity.updateSubmitButton();

			if (((Boolean) activity.submitData.get("isDayRental")).booleanValue()) {
				activity.dayRadio1.setChecked(true);
				// The time texts are filled only for day rental; otherwise they keep their
				// previous text.
				activity.time1Text.setText(activity.submitData.get("rentBeginTime").toString());
				activity.time2Text.setText(activity.submitData.get("rentEndTime").toString());
			} else {
				activity.dayRadio2.setChecked(true);
			}
			if (((Boolean) activity.submitData.get("isNightRental")).booleanValue()) {
				activity.nightRadio1.setChecked(true);
			} else {
				activity.nightRadio2.setChecked(true);
			}
			// The night times come from rentalInfo, not from this reply.
			activity.nightTimeText.setText(activity.rentalInfo.get("nightRentBeginTime") + "-" + activity.rentalInfo.get("nightRentEndTime"));

			// 价格不能小于1元
			if (MoneyUtil.fenToYuanInt(activity.submitData.get("priceForEveryTime")) < 1.0) {
				// Each price goes through fenToYuanInt and is raised to a floor: here 1, so a
				// result of 0 displays 1.
				activity.priceEveryTimeEdit.setText("1");
			} else {
				activity.priceEveryTimeEdit.setText(MoneyUtil.fenToYuanInt(activity.submitData.get("priceForEveryTime")) + "");
			}
			// Puts the cursor at the end of the filled text.
			activity.priceEveryTimeEdit.setSelection(activity.priceEveryTimeEdit.getText().length());

			if (MoneyUtil.fenToYuanInt(activity.submitData.get("nightPrice")) < 0.5) {
				// The night price has a lower floor of 0.5.
				activity.nightPriceEdit.setText("0.5");
			} else {
				activity.nightPriceEdit.setText(MoneyUtil.fenToYuanInt(activity.submitData.get("nightPrice")) + "");
			}
			activity.nightPriceEdit.setSelection(activity.nightPriceEdit.getText().length());

			if (MoneyUtil.fenToYuanInt(activity.submitData.get("priceForTimeOut")) < 1.0) {
				activity.priceTimeOutEdit.setText("1");
			} else {
				activity.priceTimeOutEdit.setText(MoneyUtil.fenToYuanInt(activity.submitData.get("priceForTimeOut")) + "");
			}
			activity.priceTimeOutEdit.setSelection(activity.priceTimeOutEdit.getText().length());

			activity.commentsEdit.setText(activity.submitData.get("comments") + "");
			activity.commentsEdit.setSelection(activity.commentsEdit.getText().length());

			// serverTime replaces startDate only when its string form has exactly 10 characters;
			// otherwise startDate keeps its earlier value.
			if ((activity.submitData.get("serverTime") + "").length() == 10) {
				activity.startDate = activity.submitData.get("serverTime") + "";
			}
			// The calendars are built once the saved days and the server date are known.
			AddRentalActivity.buildCalendars(activity);

		} else {
			AddRentalActivity.showToast(activity.hostActivity, "" + activity.submitData.get("msg").toString(), Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onTimeout(MessageOptions messageOptions) {
		activity.hideLoading();
		AddRentalActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
