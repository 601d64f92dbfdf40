/*
 * Detail screen for a coupon the user already owns, identified by the "id" intent extra. On
 * creation it sends one detail request when the id is positive, and the reply goes to
 * MyCouponDetailCallback, which holds this activity. Unlike the claimable coupon screen, there is
 * no claim request and no image loader.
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
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

/**
 * 我的优惠券详情
 */
public class YhqMyDetailActivity extends BaseActivity {

	@ViewInject(R.id.title_text)
	TextView titleView;

	@ViewInject(R.id.coupon_name_text)
	TextView couponNameText;

	@ViewInject(R.id.coupon_value_text)
	TextView couponValueText;

	@ViewInject(R.id.coupon_date_text)
	TextView couponDateText;

	int couponId;
	HashMap<String, Object> couponDetail;
	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yhq_my_detail);

		ViewUtils.inject(hostActivity);

		titleView.setText("停车券详情");

		// A missing extra gives 0, and a zero or negative id skips the request, so the views keep
		// their layout defaults.
		couponId = this.getIntent().getIntExtra("id", 0);
		if (couponId > 0) {
			onDataRefresh();
		}
	}

	@OnClick(R.id.back)
	public void back(View view) {
		this.finish();
	}

	/**
	 * Shows the loading indicator first; the request carries only the terminal type and couponId,
	 * under a message code different from the claimable coupon detail.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void onDataRefresh() {
		showLoading();

		MessageOptions opt = new MessageOptions(190010);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("terminalType", "ADR");
		parameters.put("id", couponId);
		opt.getData().setContent(parameters);
		opt.setClientListener(new MyCouponDetailCallback(this));
		ClientHelper.getInstance().send(opt);
	}
}
