/*
 * Detail screen for one rental record, identified by the int extra "pltid". A positive id triggers
 * one request carrying that id, and RentalHistoryDetailCallback receives the reply. This class
 * sets no content on the injected labels and row layouts beyond the title. Leaving by the back
 * icon or the system back key sets result code 102 for the caller.
 */
package com.synetec.ktc.activity.rental;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

public class RentalHistoryDetailActivity extends BaseActivity {

	@ViewInject(R.id.tv_name)
	TextView nameView;
	@ViewInject(R.id.tv_date)
	TextView dateView;
	@ViewInject(R.id.tv_orderNo)
	TextView orderNoView;
	@ViewInject(R.id.tv_pltStatus)
	TextView statusView;
	@ViewInject(R.id.lay_parkingPrice)
	LinearLayout parkingPriceLayout;
	@ViewInject(R.id.tv_parkingPrice)
	TextView parkingPriceView;
	@ViewInject(R.id.lay_actualPaid)
	LinearLayout actualPaidLayout;
	@ViewInject(R.id.tv_actualPaid)
	TextView actualPaidView;
	@ViewInject(R.id.lay_actualPaidShare)
	LinearLayout actualPaidShareLayout;
	@ViewInject(R.id.tv_actualPaidShare)
	TextView actualPaidShareView;
	@ViewInject(R.id.tv_actualPaidShare2)
	TextView actualPaidShareView2;
	@ViewInject(R.id.lay_owetag)
	LinearLayout oweTagLayout;
	@ViewInject(R.id.tv_owetag)
	TextView oweTagView;
	@ViewInject(R.id.tv_owetag2)
	TextView oweTagView2;
	@ViewInject(R.id.lay_arrearAmount)
	LinearLayout arrearAmountLayout;
	@ViewInject(R.id.tv_arrearAmount)
	TextView arrearAmountView;
	@ViewInject(R.id.tv_arrearAmount2)
	TextView arrearAmountView2;
	@ViewInject(R.id.tv_purchaserMobile)
	TextView purchaserMobileView;
	@ViewInject(R.id.tv_purchaserTitle)
	TextView purchaserTitleView;
	@ViewInject(R.id.tv_reserveTime)
	TextView reserveTimeView;
	@ViewInject(R.id.lay_time)
	LinearLayout timeLayout;
	@ViewInject(R.id.tv_time)
	TextView timeView;
	@ViewInject(R.id.lay_parkingTime)
	LinearLayout parkingTimeLayout;
	@ViewInject(R.id.tv_parkingTime)
	TextView parkingTimeView;
	@ViewInject(R.id.lay_yingdaoyuan)
	LinearLayout enterLayout;
	@ViewInject(R.id.tv_enterName)
	TextView enterNameView;
	@ViewInject(R.id.lay_leave)
	LinearLayout leaveLayout;
	@ViewInject(R.id.tv_leaveName)
	TextView leaveNameView;
	
	@ViewInject(R.id.tv_title)
	TextView titleView;

	HashMap<String, Object> detailMap;
	int pltId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rental_history_detail);
		ViewUtils.inject(hostActivity);

		titleView.setText("出租记录详情");
		
		// Defaults to 0 when the extra is missing; an id of 0 or below sends no request, so the
		// views keep what the layout defines.
		pltId = getIntent().getIntExtra("pltid", 0);
		if (pltId > 0) {
			onDataRefresh();
		}
	}

	@Override
	public final void onDataRefresh() {
		showLoading();

		MessageOptions options = new MessageOptions(130005);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		
		inputMap.put("terminalType", "ADR");
		// The id is sent under the same key it arrived with.
		inputMap.put("pltid", pltId);
		
		options.getData().setContent(inputMap);
		options.setClientListener(new RentalHistoryDetailCallback(this));
		ClientHelper.getInstance().send(options);
	}

	@OnClick({ R.id.iv_back })
	public void back(View view) {
		// Set before finish so that the caller receives 102.
		setResult(102);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Delegates to back so the system back key also reports result 102.
		back(null);
		super.onBackPressed();
	}
}
