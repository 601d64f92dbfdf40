/*
 * Payment success screen showing the amount and message passed in the "amount" and "msg" Intent
 * extras. The back button, the submit button and the system back key all go through back(), which
 * returns to the existing PayActivity and clears the screens above it.
 */
package com.synetec.ktc.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;

public class SearchArrearsListPaySuccessActivity extends BaseActivity {

	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.price)
	TextView amountView;
	@ViewInject(R.id.message)
	TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_success);
		ViewUtils.inject(context);
		titleView.setText("支付成功");

		Intent i = getIntent();
		String amount = i.getStringExtra("amount");
		// String concatenation turns a missing extra into the text "null" rather than passing null
		// to setText.
		amountView.setText("" + amount);
		messageView.setText(""+i.getStringExtra("msg"));
	}

	@OnClick(R.id.buttonLeft)
	public void back(View v) {
		startActivity(new Intent(this, PayActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		this.finish();
	}
	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}
	@OnClick(R.id.btn_submit)
	public void submit(View v) {
		back(null);
	}
	/**
	 * Left empty because this screen loads nothing from the server.
	 */
	@Override
	public final void loadData() {

	}
}
