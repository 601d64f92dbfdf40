/*
 * Lists the recharge methods: tapping the pay row opens RechargeActivity for a result with request
 * code 1, and back returns to AccountActivity.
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

public class RechargeListActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechage_list);
		// 注入注解控件
		ViewUtils.inject(hostActivity);

		// 初始化某些控件
		titleText.setText("充值");

	}

	@Override
	public final void onDataRefresh() {

	}

	@OnClick(R.id.lay_alipay)
	public void lay_alipay(View view) {
		startActivityForResult(new Intent(hostActivity, RechargeActivity.class), 1);
	}

	@OnClick(R.id.iv_back)
	public void back(View view) {
		// With CLEAR_TOP, activities stacked above an existing AccountActivity are removed, so
		// going back lands on it.
		Intent intent = new Intent(this, AccountActivity.class);
		startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		this.finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}

}
