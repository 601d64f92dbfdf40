/*
 * Detail screen for one claimable coupon, identified by the "id" intent extra. It loads the
 * coupon's details with one message code and claims it with another when the submit button is
 * tapped. Each request shows the loading indicator first and sends its reply to a listener bound
 * to this activity. Another button opens the user's own coupon list.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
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
 * 优惠券详情
 */
public class YhqDetailActivity extends BaseActivity {

	@ViewInject(R.id.title_text)
	TextView titleView;

	@ViewInject(R.id.coupon_image)
	ImageView couponImage;

	@ViewInject(R.id.submit_button)
	Button submitButton;

	@ViewInject(R.id.coupon_name_text)
	TextView couponNameText;

	@ViewInject(R.id.coupon_value_text)
	TextView couponValueText;

	@ViewInject(R.id.coupon_date_text)
	TextView couponDateText;

	/**
	 * couponId defaults to 0 when the extra is missing; bitmapUtils is created only for a positive
	 * id and stays null otherwise.
	 */
	int couponId;
	HashMap<String, Object> couponDetail;
	BitmapUtils bitmapUtils;
	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yhq_detail);

		ViewUtils.inject(hostActivity);

		titleView.setText("领停车券");

		couponId = this.getIntent().getIntExtra("id", 0);
		// With a missing or non-positive id, no detail request is sent and no image loader is set
		// up.
		if (couponId > 0) {
			onDataRefresh();

			bitmapUtils = new BitmapUtils(hostActivity);
			bitmapUtils.configDefaultLoadingImage(R.drawable.loading_ad);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.loading_ad);
			// The loading and failure placeholders use the same drawable; RGB_565 stores 2 bytes
			// per pixel with no alpha, half of ARGB_8888.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		}
	}

	@OnClick(R.id.back)
	public void back(View view) {
		this.finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onDataRefresh() {
		showLoading();

		MessageOptions opt = new MessageOptions(190005);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("terminalType", "ADR");
		parameters.put("id", couponId);
		opt.getData().setContent(parameters);
		opt.setClientListener(new CouponDetailCallback(this));
		ClientHelper.getInstance().send(opt);
	}

	/**
	 * Sends the same couponId as the detail request under a different message code; the button is
	 * not disabled here, so each tap sends another request.
	 */
	@OnClick(R.id.submit_button)
	public void btn_submit(View view) {
		showLoading();

		MessageOptions opt = new MessageOptions(190007);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("terminalType", "ADR");
		parameters.put("id", couponId);
		opt.getData().setContent(parameters);
		opt.setClientListener(new CouponReceiveCallback(this));
		ClientHelper.getInstance().send(opt);
	}

	@OnClick(R.id.btn_my)
	public void btn_my(View view) {
		startActivity(new Intent(hostActivity, YhqMyListActivity.class));
	}
}
