/*
 * Screen showing one application record. On creation it injects its views and sends request 120005
 * with the afrId taken from the intent, and ApplyHistoryDetailCallback receives the reply. Leaving
 * through the back icon or the back key sets result code 102 before finishing.
 */
package com.synetec.ktc.activity.rental;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

/**
 *
 * 申请记录详情
 */
public class ApplyHistoryDetailActivity extends BaseActivity {

	@ViewInject(R.id.tv_areaName) TextView areaNameText;
	@ViewInject(R.id.tv_propertyName) TextView propertyNameText;
	@ViewInject(R.id.tv_propertyPhone) TextView propertyPhoneText;
	@ViewInject(R.id.tv_areaAddr) TextView areaAddrText;
	@ViewInject(R.id.tv_name) TextView nameText;
	@ViewInject(R.id.tv_doorNumber) TextView doorNumberText;
	@ViewInject(R.id.tv_mobile) TextView mobileText;
	@ViewInject(R.id.tv_parkingNo) TextView parkingNoText;
	@ViewInject(R.id.tv_comments) TextView commentsText;
	@ViewInject(R.id.tv_approveStatusCd) TextView approveStatusText;
	@ViewInject(R.id.tv_title) TextView titleText;

	@Override
	public final void onDataRefresh() {
		showLoading();

		MessageOptions option = new MessageOptions(120005);

		HashMap<String, Object> content = new HashMap<String, Object>();
		content.put("terminalType", "ADR");
		// A missing afrId extra is sent as -1.
		content.put("afrId", getIntent().getIntExtra("afrId", -1));
		option.getData().setContent(content);

		option.setClientListener(new ApplyHistoryDetailCallback(this));

		ClientHelper.getInstance().send(option);
	}

	/**
	 * 点击返回
	 */
	@OnClick(R.id.iv_back)
	public void back(View v) {
		// Result code 102 tells the calling screen this detail view was closed.
		setResult(102);
		finish();
	}

	@Override
	public void onBackPressed() {
		// back() sets the result and finishes before the default back handling runs.
		back(null);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// hostActivity is assigned before super.onCreate so it is already set during base-class
		// creation.
		this.hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_history1);
		ViewUtils.inject(hostActivity);
		titleText.setText("申请记录");
		// The request is sent only after ViewUtils.inject, so the TextView fields are set before
		// any reply is handled.
		onDataRefresh();
	}
}
