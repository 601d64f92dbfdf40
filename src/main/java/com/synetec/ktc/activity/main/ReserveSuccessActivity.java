/*
 * Shows a successful reservation, reading the prepaid amount and the length in hours from double
 * intent extras that default to 0. The confirm button, the back button and the system back key all
 * open MyParkActivity and finish this screen.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.park.MyParkActivity;

public class ReserveSuccessActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_title)
	TextView titleText;
	
	@ViewInject(R.id.tv_prepaid)
	TextView prepaidText;
	
	@ViewInject(R.id.tv_time)
	TextView timeText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity=this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_success);
		
		//注入view和事件
		ViewUtils.inject(hostActivity);
		titleText.setText("预订成功");
		
		// Both values are shown as raw doubles, so 12.5 prints as ￥12.5.
		prepaidText.setText("￥" + getIntent().getDoubleExtra("prepaid",0));
		timeText.setText("预订时长：" + getIntent().getDoubleExtra("time",0) + "小时");
	}

	@OnClick(R.id.btn_submit)
	public void submit(View v) {
		back(null);
	}
	
	@OnClick(R.id.btn_back)
	public void back(View v) {
		Intent intent = new Intent(hostActivity, MyParkActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}
	
	@Override
	public final void onDataRefresh() {
		
	}
}
