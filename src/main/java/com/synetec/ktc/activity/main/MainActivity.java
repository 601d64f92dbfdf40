/*
 * Home screen: it sizes an ad banner container from the screen width, sends two home-data
 * requests, and opens other screens when its tiles are tapped. Ad entries in adData feed two
 * things: the gallery built by initAdGallery, and openAdDetail, which picks a target screen from
 * each entry's adType and goType. Gallery autoplay is switched on in onResume and off in onPause,
 * and it only plays when there is more than one ad. The back key needs two presses within 2000 ms
 * to finish the activity.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.money.ActivityDetailActivity;
import com.synetec.ktc.activity.money.YhqDetailActivity;
import com.synetec.ktc.activity.money.YhqListActivity;
import com.synetec.ktc.activity.park.ParkListActivity;
import com.synetec.ktc.activity.pay.PayActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.widgets.RotateTextView;
import com.synetec.ktc.widgets.adGallery.AdGallery;
import com.synetec.ktc.widgets.adGallery.AdGalleryHelper;

import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

	@ViewInject(R.id.title_text)
	TextView titleView;
	@ViewInject(R.id.rotate_text)
	RotateTextView rotateTextView;
	@ViewInject(R.id.parking)
	ImageView parkingIcon;

	/**
	 * Both start as null, and setGalleryPlaying does nothing until both are set; adData is indexed
	 * by gallery position in openAdDetail.
	 */
	AdGallery adGallery;
	Map<String, Object>[] adData;
	@ViewInject(R.id.ad_container)
	RelativeLayout adContainer;
	private AdGalleryHelper adGalleryHelper;
	
	/**
	 * lastBackPressTime is the key-down time of the last back press that showed the exit prompt;
	 * exitPending stays true once set, so later presses are judged by the elapsed time alone.
	 */
	private long lastBackPressTime;
	private boolean exitPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so hostActivity already points at this activity while the
		// base class sets itself up.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ViewUtils.inject(hostActivity);

		titleView.setText("快停车");

		int screenWidth = hostActivity.getWindowManager().getDefaultDisplay().getWidth();
		// The banner keeps a 9:4 width-to-height ratio, for example a 1080 px screen gives 1080 *
		// 4 / 9 = 480 px; integer division drops any fraction.
		int height = screenWidth * 4 / 9;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, height);
		adContainer.setLayoutParams(lp);

		// onResume also calls onDataRefresh, so on first launch both requests are sent twice.
		onDataRefresh();
		initNavi();
		checkVersion();
	}

	@Override
	protected void onResume() {
		setGalleryPlaying(true);
		onDataRefresh();
		super.onResume();
	}

	@Override
	protected void onPause() {
		setGalleryPlaying(false);
		super.onPause();
	}

	/**
	 * Autoplay needs both a play request and more than one ad, so a single ad or a pause always
	 * stops it.
	 */
	private void setGalleryPlaying(boolean isPlaying) {
		if (adGallery != null && adData != null) {
			if (isPlaying && adData.length > 1) {
				adGallery.setAutoPlay(true);
			} else {
				adGallery.setAutoPlay(false);
			}
		}
	}

	@OnClick(R.id.parking)
	public void parking(View view) {
		startActivity(new Intent(hostActivity, ParkListActivity.class));
	}

	@OnClick(R.id.tcq)
	public void iv_tcq(View view) {
		startActivity(new Intent(hostActivity, YhqListActivity.class));
	}

	@OnClick(R.id.jiaofei)
	public void jiaofei(View view) {
		startActivity(new Intent(hostActivity, PayActivity.class));
	}
	

	@OnClick(R.id.map)
	public void map(View view) {
		startActivity(new Intent(hostActivity, MenuMapActivity.class));
	}

	@OnClick(R.id.menu)
	public void menu(View view) {
		startActivity(new Intent(hostActivity, MenuActivity.class));
	}

	/**
	 * 说明： 请求首页的两组数据
	 */
	@Override
	public final void onDataRefresh() {
		// Both requests send the same parameters (terminal type, page 1, the isSyShow flag) but
		// use different message codes, and each reply goes to its own listener holding this
		// activity.
		MessageOptions opt = new MessageOptions(19000101);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("terminalType", "ADR");
		parameters.put("pageNum", 1);
		parameters.put("isSyShow", true);
		opt.getData().setContent(parameters);
		opt.setClientListener(new AdListCallback(this));
		ClientHelper.getInstance().send(opt);

		MessageOptions opt2 = new MessageOptions(200000);
		Map<String, Object> parameters2 = new HashMap<String, Object>();
		parameters2.put("terminalType", "ADR");
		parameters2.put("pageNum", 1);
		parameters2.put("isSyShow", true);
		opt2.getData().setContent(parameters2);
		opt2.setClientListener(new HomeDataCallback(this));
		ClientHelper.getInstance().send(opt2);
	}

	/**
	 * adData must already be set, because the helper builds its pages from it and the click
	 * listener indexes into it; autoplay starts right away if there are several ads.
	 */
	public final void initAdGallery() {
		this.adGalleryHelper = new AdGalleryHelper(hostActivity, adData);
		View view = this.adGalleryHelper.getRootView();
		this.adContainer.addView(view);
		this.adGallery = adGalleryHelper.getGallery();
		this.adGallery.setOnAdClickListener(new AdClickListener(this));
		setGalleryPlaying(true);
	}

	/**
	 * Entries must hold Integer values under relateId, and under goType for CP ads, because the
	 * casts unbox them. Since "" + null gives "null", a missing adType takes the non-CP branch and
	 * opens the activity detail screen with infoImg. A CP ad with goType 1 opens the coupon list,
	 * and any other goType opens that coupon's detail with relateId as "id".
	 */
	protected final void openAdDetail(int position) {
		Map<String, Object> map = adData[position];
		int relateId = (Integer) map.get("relateId");
		String adType = "" + map.get("adType");
		if (!"CP".equals(adType)) {
			Intent intent = new Intent(hostActivity, ActivityDetailActivity.class);
			intent.putExtra("adImg", "" + map.get("infoImg"));
			startActivity(intent);
		} else {
			int goType = (Integer) map.get("goType");
			if (goType == 1) {
				startActivity(new Intent(hostActivity, YhqListActivity.class));
			} else {
				Intent intent = new Intent(hostActivity, YhqDetailActivity.class);
				intent.putExtra("id", relateId);
				startActivity(intent);
			}
		}
	}

	/**
	 * Example: a first press at 10000 ms shows the prompt and stores 10000. A second press at
	 * 11500 gives 1500 ≤ 2000 and finishes. A press at 13000 instead gives 3000, so it shows the
	 * prompt again and stores 13000. Back presses are always consumed by returning true, and other
	 * keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long repeatTime = event.getDownTime() - lastBackPressTime;
			if (!exitPending) {
				showToast(hostActivity, "再按一次退出快停车", Toast.LENGTH_SHORT);
				lastBackPressTime = event.getDownTime();
				exitPending = true;
			} else if (repeatTime <= 2000) {
				finish();
			} else {
				showToast(hostActivity, "再按一次退出快停车", Toast.LENGTH_SHORT);
				lastBackPressTime = event.getDownTime();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
