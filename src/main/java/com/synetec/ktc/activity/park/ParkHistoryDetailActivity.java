/*
 * Shows one past parking order, identified by the long extra "orderNo". onCreate loads its details
 * only when that id is positive, by sending request 140013 whose reply goes to ParkDetailCallback.
 * The submit button opens the arrears detail screen, and the right title action shows only a
 * placeholder toast.
 */
package com.synetec.ktc.activity.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.money.ArrearsDetailActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

/**
 * 停车记录详情
 * 
 */
public class ParkHistoryDetailActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.tv_name)
	TextView nameView;
	@ViewInject(R.id.tv_date)
	TextView dateView;
	@ViewInject(R.id.tv_orderNo)
	TextView orderNoView;
	@ViewInject(R.id.tv_time)
	TextView timeView;
	@ViewInject(R.id.tv_reserveTime)
	TextView reserveTimeView;

	@ViewInject(R.id.tv_prepaid)
	TextView prepaidView;
	@ViewInject(R.id.tv_parkingPrice)
	TextView parkingPriceView;
	@ViewInject(R.id.tv_flagAmount1)
	TextView flagAmount1View;

	@ViewInject(R.id.tv_flagAmount)
	TextView flagAmountView;
	@ViewInject(R.id.tv_owetag)
	TextView oweTagView;
	@ViewInject(R.id.btn_submit)
	Button submitButton;
	long orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_park_history_detail);
		ViewUtils.inject(hostActivity);
		titleView.setText("停车记录详情");
		// A missing extra gives 0, so no request is sent and the views keep their layout defaults.
		orderId = getIntent().getLongExtra("orderNo", 0);
		if (orderId > 0) {
			// onDataRefresh reads orderId, so it must be assigned first.
			onDataRefresh();
		}
	}

	@OnClick(R.id.btn_back)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.btn_submit)
	public void submit(View v) {
		// Request code 1 is used, but this class does not handle any result.
		startActivityForResult(new Intent(hostActivity,
				ArrearsDetailActivity.class), 1);
	}

	@OnClick(R.id.tv_right)
	public void right(View v) {
		showToast(hostActivity, "待开发……", Toast.LENGTH_SHORT);
	}

	@Override
	public final void onDataRefresh() {
		// The loading indicator is shown before sending; the request returns at once and
		// ParkDetailCallback handles the reply.
		showLoading();
		MessageOptions options = new MessageOptions(140013);
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("terminalType", "ADR");
		// orderNo is sent as the long read in onCreate, not as a string.
		data.put("orderNo", orderId);
		options.getData().setContent(data);
		options.setClientListener(new ParkDetailCallback(
				ParkHistoryDetailActivity.this));
		ClientHelper.getInstance().send(options);
	}

}
