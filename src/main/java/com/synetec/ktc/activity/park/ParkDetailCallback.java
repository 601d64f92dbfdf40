/*
 * Fills ParkHistoryDetailActivity with one parking order from a HashMap reply: place, date, order
 * number, time span, duration, and fen amounts converted by MoneyUtil and shown with a yuan sign.
 * The owetag field then decides the arrears text, which of the two flag-amount views holds the
 * amount, and whether the submit button is offered. A code other than 1 only toasts the server
 * message. Errors and timeouts hide loading and toast a fallback text.
 */
package com.synetec.ktc.activity.park;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class ParkDetailCallback implements ClientListener {
    final ParkHistoryDetailActivity activity;

    ParkDetailCallback(ParkHistoryDetailActivity parkHistoryDetailActivity) {
        this.activity = parkHistoryDetailActivity;
    }

    @Override
    public final void onError(MessageOptions messageOptions, Exception exception) {
        this.activity.hideLoading();
        String str = (exception == null || exception.getMessage() == null || exception.getMessage().equals("")) ? this.activity.getResources().getString(R.string.net_error) : exception.getMessage();
        ParkHistoryDetailActivity.showToast(this.activity.hostActivity, str, Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage dataMessage) {
        this.activity.hideLoading();
        HashMap hashMap = (HashMap) dataMessage.getContent();
        if (((Integer) hashMap.get("code")).intValue() == 1) {
            // areaName and parkingNo are joined with a hyphen; for example, A and 12 give A-12.
            this.activity.nameView.setText(hashMap.get("areaName") + "-" + hashMap.get("parkingNo"));
            this.activity.dateView.setText(hashMap.get("beginDate") + " " + hashMap.get("week"));
            this.activity.orderNoView.setText(hashMap.get("orderNo") + "");
            // The begin and end times are joined with 至, meaning to.
            this.activity.timeView.setText(hashMap.get("parkingBeginTime") + " 至 " + hashMap.get("parkingEndTime"));
            this.activity.reserveTimeView.setText(hashMap.get("parkingTime") + "");
            this.activity.prepaidView.setText("￥" + MoneyUtil.fenToYuanLong(hashMap.get("prepaid")));
            this.activity.parkingPriceView.setText("￥" + MoneyUtil.fenToYuanLong(hashMap.get("parkingPrice")));
            // owetag 1 means the order is not in arrears. The amount goes to flagAmount1View,
            // flagAmountView reads ￥0, and submit is hidden.
            if (((Integer) hashMap.get("owetag")).intValue() == 1) {
                this.activity.oweTagView.setText("订单未欠费");
                this.activity.flagAmount1View.setText("￥" + MoneyUtil.fenToYuanLong(hashMap.get("flagAmount")));
                this.activity.flagAmountView.setText("￥0");
                this.activity.submitButton.setVisibility(View.GONE);
            } else if (((Integer) hashMap.get("owetag")).intValue() == 2) {
                this.activity.oweTagView.setText("欠费");
                this.activity.flagAmountView.setText("￥" + MoneyUtil.fenToYuanLong(hashMap.get("flagAmount")));
                this.activity.flagAmount1View.setText("￥0");
                this.activity.submitButton.setVisibility(View.VISIBLE);
                this.activity.submitButton.setEnabled(true);
                return;
            } else {
                this.activity.oweTagView.setText("已补缴");
                this.activity.flagAmountView.setText("￥" + MoneyUtil.fenToYuanLong(hashMap.get("flagAmount")));
                this.activity.flagAmount1View.setText("￥0");
                this.activity.submitButton.setVisibility(View.GONE);
                this.activity.submitButton.setEnabled(false);
                return;
            }
            return;
        }
        ParkHistoryDetailActivity.showToast(this.activity.hostActivity, hashMap.get("msg").toString() + "", Toast.LENGTH_LONG);
    }

    @Override
    public final void onTimeout(MessageOptions messageOptions) {
        this.activity.hideLoading();
        ParkHistoryDetailActivity.showToast(this.activity.hostActivity, this.activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }
}
