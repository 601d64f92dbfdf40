/*
 * Shows a fixed about screen. onCreate inflates the layout, binds the annotated title view and
 * back-arrow click handler through xUtils, and sets the title text; the back arrow closes the
 * activity.
 */
package com.synetec.ktc.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;

/**
 * 关于快停车页面
 * 
 * 
 */
public class AboutActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)	TextView titleView;

	@OnClick(R.id.iv_back)
    public void back(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so hostActivity is already set while the base class's
		// onCreate runs and when ViewUtils.inject receives it.
		this.hostActivity = this;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ViewUtils.inject(this.hostActivity);
		
		this.titleView.setText("关于快停车 ");
		
	}

	@Override
	public final void onDataRefresh() {
	}

}
