/*
 * Confirms a completed payment by showing the "amount" extra and a fixed hint to ask the toll
 * collector for an invoice. The back icon, the submit button and the back key all lead back to the
 * wallet.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;

/**
 * 支付成功
 */
public class MoneyPaySuccessActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;

	// 实缴费用 元
	@ViewInject(R.id.tv_prepaid)
	TextView prepaidText;
	// 内容提示
	@ViewInject(R.id.tv_content)
	TextView contentText;

	@Override
	public final void onDataRefresh() {
	}

	/**
	 * 返回
	 * */
	@OnClick(R.id.iv_back)
	public void back(View view) {
		// CLEAR_TOP removes any activities above an existing AccountActivity in the task, so the
		// whole payment flow is left at once.
		startActivity(new Intent(MoneyPaySuccessActivity.this,
				AccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	/**
	 * 提交
	 * */
	@OnClick(R.id.btn_submit)
	public void submit(View view) {
		// 返回
		back(null);
	}

	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_pay_success);
		ViewUtils.inject(hostActivity);

		titleText.setText("支付成功");
		String amount = this.getIntent().getStringExtra("amount");
		// The amount arrives as a String; if the extra is missing, the concatenation shows the
		// text "null".
		prepaidText.setText("" + amount);
		contentText.setText("支付成功，请向收费员索要发票");
	}
}
