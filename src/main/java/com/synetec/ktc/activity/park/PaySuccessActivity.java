/*
 * Shows the settlement result that MyParkPayCallback passes in the pay extra: the order number and
 * the prepaid, parking, backAmount and arrears amounts, each converted from fen. A positive
 * arrears amount swaps the go-again button for a pay button. From here the user can open the order
 * detail, return to the map screen, or go to arrears payment. Leaving through the back arrow or
 * back key returns result code 102.
 */
package com.synetec.ktc.activity.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.main.MenuMapActivity;
import com.synetec.ktc.activity.money.ArrearsDetailActivity;
import com.synetec.ktc.util.MoneyUtil;

import java.util.HashMap;

public class PaySuccessActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;
	@ViewInject(R.id.tv_orderNo)
	TextView orderNoText;
	@ViewInject(R.id.tv_parkingPrice)
	TextView parkingPriceText;
	@ViewInject(R.id.tv_prepaid)
	TextView prepaidText;
	@ViewInject(R.id.tv_backAmount)
	TextView backAmountText;
	@ViewInject(R.id.tv_arrearAmount)
	TextView arrearAmountText;
	@ViewInject(R.id.btn_goagain)
	Button goAgainButton;
	@ViewInject(R.id.btn_pay)
	Button payButton;

	HashMap<String, Object> payInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so hostActivity already refers to this activity while
		// the base class runs its onCreate.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		ViewUtils.inject(hostActivity);
		titleText.setText("结算成功");
		// The pay extra must be present, since every lookup below reads from payInfo without a
		// null check.
		payInfo = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"pay");
		orderNoText.setText(payInfo.get("orderNo") + "");
		prepaidText.setText("￥"
				+ MoneyUtil.fenToYuanLong(payInfo.get("prepaid")));
		parkingPriceText.setText("￥"
				+ MoneyUtil.fenToYuanLong(payInfo.get("parkingPrice")));
		backAmountText.setText("￥"
				+ MoneyUtil.fenToYuanLong(payInfo.get("backAmount")));
		arrearAmountText.setText("￥"
				+ MoneyUtil.fenToYuanLong(payInfo.get("arrearAmount")));
		// Offer the arrears payment only when something is still owed
		if (MoneyUtil.fenToYuanLong(payInfo.get("arrearAmount")) > 0) {
			payButton.setVisibility(View.VISIBLE);
			goAgainButton.setVisibility(View.GONE);
		} else {
			payButton.setVisibility(View.GONE);
			goAgainButton.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.iv_back)
	public void back(View v) {
		// Result code 102 goes back to whichever screen started this one for a result.
		setResult(102);
		finish();
	}

	@OnClick(R.id.tv_toDetail)
	public void submit(View v) {
		// orderNo is unboxed from the map, so it must be stored as a Long.
		startActivity(new Intent(hostActivity, ParkHistoryDetailActivity.class)
				.putExtra("orderNo", (long) payInfo.get("orderNo")));
	}

	@Override
	public void onBackPressed() {
		// back(null) sets result 102 and finishes before the default back handling runs.
		back(null);
		super.onBackPressed();
	}

	@Override
	public final void onDataRefresh() {

	}

	@OnClick(R.id.btn_goagain)
	public void btn_goagain(View v) {
		startActivity(new Intent(hostActivity,MenuMapActivity.class).putExtra("isClose", true));
		this.hostActivity.finish();
	}

	@OnClick(R.id.btn_pay)
	public void btn_pay(View v) {
		// Starts arrears payment and finishes at once, so this screen is not left in the back
		// stack behind it.
		startActivityForResult(new Intent(hostActivity,
				ArrearsDetailActivity.class), 1);
		finish();
	}
}
