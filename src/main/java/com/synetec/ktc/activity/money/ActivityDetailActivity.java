/*
 * Shows a single promotion image whose address comes from the "adImg" intent extra, loaded through
 * xUtils BitmapUtils with an ActivityImageLoadCallback. A user without a profile is sent to
 * LoginActivity instead of loading. Tapping the image retries the load while loadEnabled is true.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.start.LoginActivity;

/**
 * 活动详情
 */
public class ActivityDetailActivity extends BaseActivity {
	// 标题
	@ViewInject(R.id.tv_title)
	TextView titleText;

	// 活动详情
	@ViewInject(R.id.iv_ad_detail)
	ImageView detailImage;
	// 是否允许点击重新加载
	boolean loadEnabled = true;
	// 活动图片地址
	String adUrl = "";

	// 图片管理对象
	BitmapUtils bitmapUtils;

	@Override
	public final void onDataRefresh() {
		// A null or empty adUrl skips loading silently here, while the tap handler shows a toast
		// for the same case.
		if (adUrl != null && !"".equals(adUrl)) {
			bitmapUtils.display(detailImage, "" + adUrl,
					new ActivityImageLoadCallback(this));
		}
	}

	/**
	 * 返回
	 * */
	@OnClick(R.id.iv_back)
	public void back(View view) {
		finish();
	}

	/**
	 * 刷新图片
	 * */
	@OnClick(R.id.iv_ad_detail)
	public void iv_ad_detail(View view) {
		if (loadEnabled) {
			if (adUrl != null && !"".equals(adUrl)) {
				bitmapUtils.display(detailImage, "" + adUrl,
						new ActivityImageLoadCallback(this));
			} else {
				showToast(hostActivity, "活动详情地址错误！", Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);
		ViewUtils.inject(hostActivity);
		titleText.setText("活动详情");

		bitmapUtils = new BitmapUtils(hostActivity);
		// The same drawable serves as the placeholder while loading and after a failed load.
		bitmapUtils.configDefaultLoadingImage(R.drawable.no_net);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_net);
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves image memory
		// but drops alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		// Read before onDataRefresh below, which displays from it.
		adUrl = this.getIntent().getStringExtra("adImg");
		if (MainApplication.getInstance().getProfile() == null) {
			startActivityForResult(new Intent(hostActivity, LoginActivity.class),
					1);
		} else {
			// 数据刷新
			onDataRefresh();
		}
	}
}
