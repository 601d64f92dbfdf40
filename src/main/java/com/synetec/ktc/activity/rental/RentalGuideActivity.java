/*
 * Static rental guide screen: it sets the title and closes on the back icon, and onDataRefresh is
 * empty because nothing is loaded.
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

public class RentalGuideActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rental_guide);
		// Runs after setContentView so that titleView can be found.
		ViewUtils.inject(hostActivity);

		titleView.setText("出租指南 ");
	}

	@Override
	public final void onDataRefresh() {

	}

	@OnClick({ R.id.iv_back })
	public void back(View view) {
		finish();
	}
}
