/*
 * Shows a static invoice-collection page: onCreate inflates the layout, injects the views and sets
 * the title, and no data is requested.
 */
package com.synetec.ktc.activity.money;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;

/**
 * 领取发票
 */
public class GetTipActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;

	/**
	 * There is nothing to reload. AccountActivity starts this screen for result and refreshes
	 * itself when it closes.
	 */
	@Override
	public final void onDataRefresh() {
		// 数据刷新
	}

	/**
	 * 返回
	 * */
	@OnClick(R.id.iv_back)
	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_gettip);
		ViewUtils.inject(hostActivity);
		titleText.setText("领取发票");
	}
}
