/*
 * Shows the user's current parking session and drives its actions through requests sent with
 * ClientHelper. Each onStart calls refreshParkInfo, whose reply is handled by
 * MyParkStatusCallback; the handlers here then read the shared parkInfo map and parkStatus.
 * Leaving the spot takes two steps: scanning an attendant's code stores a leaveConfirmedId in the
 * saved Profile and opens the pay dialog, and tv_settle later sends that id with the like choices.
 * updateButtons switches between the scan entry and the settle button depending on whether that id
 * is present. The countdown timer and the posted refreshRunnable are both stopped in onDestroy.
 */
package com.synetec.ktc.activity.park;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.BaiduNaviManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.main.MenuMapActivity;
import com.synetec.ktc.activity.main.ReserveActivity;
import com.synetec.ktc.activity.money.ArrearsDetailActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.util.FormatUtil;
import com.synetec.ktc.util.MoneyUtil;
import com.synetec.ktc.vo.Profile;
import com.synetec.ktc.widgets.ClockCountdownTimer;
import com.synetec.ktc.widgets.erweima.CaptureActivity;
import com.synetec.zycjcommon.log.Logger2;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

/**
 * 我的停车
 * 
 */
public class MyParkActivity extends BaseActivity {

	@ViewInject(R.id.lay_1)
	LinearLayout layout1;
	@ViewInject(R.id.lay_2)
	LinearLayout layout2;
	@ViewInject(R.id.lay_3)
	LinearLayout layout3;
	@ViewInject(R.id.lay_4)
	LinearLayout layout4;
	@ViewInject(R.id.lay_5)
	LinearLayout layout5;

	@ViewInject(R.id.lay_10)
	LinearLayout layout10;

	@ViewInject(R.id.lay_enter)
	LinearLayout enterLayout;

	@ViewInject(R.id.lay_day)
	LinearLayout dayLayout;
	@ViewInject(R.id.lay_night)
	LinearLayout nightLayout;

	@ViewInject(R.id.tv_enterName)
	TextView enterNameView;
	@ViewInject(R.id.tv_enterMobile)
	TextView enterMobileView;

	@ViewInject(R.id.tv_reserveTime)
	TextView reserveTimeView;
	@ViewInject(R.id.btn_cannel)
	Button cancelButton;

	@ViewInject(R.id.iv_no_net)
	ImageView noNetImage;

	// 时间
	@ViewInject(R.id.tv_hour)
	TextView hourView;
	@ViewInject(R.id.tv_min)
	TextView minuteView;
	@ViewInject(R.id.tv_seconds)
	TextView secondsView;

	// 时间
	@ViewInject(R.id.tv_hour5)
	TextView hour5View;
	@ViewInject(R.id.tv_min5)
	TextView minute5View;
	@ViewInject(R.id.tv_seconds5)
	TextView second5View;

	@ViewInject(R.id.tv_areaName)
	TextView areaNameView;
	@ViewInject(R.id.tv_address)
	TextView addressView;

	@ViewInject(R.id.tv_priceForTimeOut)
	TextView timeOutPriceView;

	@ViewInject(R.id.tv_time_day)
	TextView dayTimeView;
	@ViewInject(R.id.tv_price_day)
	TextView dayPriceView;
	@ViewInject(R.id.tv_time_night)
	TextView nightTimeView;
	@ViewInject(R.id.tv_price_night)
	TextView nightPriceView;

	@ViewInject(R.id.tv_tip4)
	TextView tip4View;
	@ViewInject(R.id.tv_tip5)
	TextView tip5View;

	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.tv_right)
	TextView rightTextView;

	@ViewInject(R.id.btn_enterLike)
	LinearLayout enterLikeButton;

	@ViewInject(R.id.btn_sao)
	TextView scanView;

	Dialog payDialog;

	@ViewInject(R.id.tv_plateno)
	TextView plateView;

	@ViewInject(R.id.tv_parkingNo)
	TextView parkingNoView;

	@ViewInject(R.id.rg_enterLike1)
	RadioGroup enterLikeGroup;
	@ViewInject(R.id.rb_enterLike1)
	RadioButton enterLikeRadio1;
	@ViewInject(R.id.rb_enterLike2)
	RadioButton enterLikeRadio2;

	@ViewInject(R.id.rg_leaveLike1)
	RadioGroup leaveLikeGroup;
	@ViewInject(R.id.rb_leaveLike1)
	RadioButton leaveLikeRadio;

	@ViewInject(R.id.btn_settle)
	TextView settleButton;

	// 停车状态
	int parkStatus = 2;
	/**
	 * Nothing in this class assigns parkInfo; the click handlers read it directly, so they depend
	 * on it having been set before the user taps them.
	 */
	HashMap<String, Object> parkInfo;// 车位信息

	ClockCountdownTimer refreshTask;// 定时器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_park);
		ViewUtils.inject(hostActivity);
		// 设置标题
		titleView.setText("我的停车");
		Logger2.error("MyParkActivity", "onCreate");
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("停车记录");
		View childLayout = getLayoutInflater().inflate(
				R.layout.activity_my_park_pay, null);
		// A second injection binds the fields whose ids are found in the dialog layout, so those
		// fields can be used only after this call.
		ViewUtils.inject(hostActivity, childLayout);
		payDialog = new AlertDialog.Builder(hostActivity).setView(childLayout)
				.create();

		enterLikeGroup
				.setOnCheckedChangeListener(new ParkRadioCheckedListener(
						MyParkActivity.this));
		leaveLikeGroup
				.setOnCheckedChangeListener(new ParkRadioNoopListener(
						MyParkActivity.this));

	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger2.error("MyParkActivity", "onNewIntent");
		super.onNewIntent(intent);
	}

	/**
	 * Only used to remove refreshRunnable in onDestroy; removeCallbacks also works when nothing is
	 * queued.
	 */
	Handler handler = new Handler();

	Runnable refreshRunnable = new ParkTickRunnable(MyParkActivity.this);

	@OnClick(R.id.btn_back)
	public void back(View v) {
		// Opens the map screen with isClose false and finishes; submit2 differs only in passing
		// true.
		startActivity(new Intent(hostActivity, MenuMapActivity.class)
				.putExtra("isClose", false));
		hostActivity.finish();
	}

	@OnClick(R.id.btn_sub1)
	public void submit1(View v) {
		// Like tv_sao and btn_erweima, this uses request code 1; onActivityResult ignores the
		// request code and branches only on the result code.
		startActivityForResult(new Intent(hostActivity,
				ArrearsDetailActivity.class), 1);
	}

	@OnClick(R.id.btn_sub2)
	public void submit2(View v) {
		startActivity(new Intent(hostActivity, MenuMapActivity.class)
				.putExtra("isClose", true));
		hostActivity.finish();
	}

	boolean isLoaded = false;
	long lastRefreshTime = 0;

	@Override
	protected void onStart() {
		// Running on every start re-requests the status whenever the screen becomes visible again,
		// for example after returning from the scanner or the QR code screen.
		refreshParkInfo();
		super.onStart();
	}

	@OnClick(R.id.btn_refresh)
	public void refresh(View v) {
		refreshParkInfo();
	}

	@OnClick(R.id.btn_sub4)
	public void submit4(View v) {
		switch (parkStatus) {
		// Statuses 4 and 6 reopen the reserve screen and pass parkInfo with "from" set to 1; this
		// mutates the shared map itself. Any other status goes to the map screen with isClose
		// true.
		case 4:
		case 6:
			parkInfo.put("from", 1);
			startActivity(new Intent(hostActivity, ReserveActivity.class)
					.putExtra("map", parkInfo));
			break;
		default:
			startActivity(new Intent(hostActivity, MenuMapActivity.class)
					.putExtra("isClose", true));
			break;
		}
		hostActivity.finish();
	}

	@Override
	protected void onDestroy() {
		if (null != refreshTask) {
			refreshTask.cancel();
		}
		// Drops any pending post of refreshRunnable so it cannot run after the activity is
		// destroyed.
		handler.removeCallbacks(refreshRunnable);
		super.onDestroy();
	}

	@OnClick(R.id.tv_right)
	public void right(View v) {
		startActivity(new Intent(hostActivity, ParkHistoryListActivity.class));
	}

	@Override
	public final void onDataRefresh() {

	}

	/**
	 * 显示车位信息
	 */
	static void showParkInfo(MyParkActivity activity) {
		// Example text: "AreaName A05 [typeName]". The span below colors the last seven
		// characters, so it assumes the text is at least seven characters long.
		String areaText = activity.parkInfo.get("areaName") + " "
				+ activity.parkInfo.get("parkingNo") + " ["
				+ FormatUtil.parkingTypeName(""
						+ activity.parkInfo.get("parkingTypeCd")) + "]";
		SpannableStringBuilder areaBuilder = new SpannableStringBuilder(
				areaText);
		areaBuilder.setSpan(new ForegroundColorSpan(activity.getResources()
				.getColor(R.color.text_orange)), areaText.length() - 7,
				areaText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.areaNameView.setText(areaBuilder);
		// The map must hold a Boolean under isDayRental; the cast and unboxing run even when the
		// day layout is hidden.
		if ((Boolean) activity.parkInfo.get("isDayRental")) {
			activity.dayLayout.setVisibility(View.VISIBLE);
			activity.dayTimeView.setText(activity.parkInfo.get("rentBeginHour")
					+ "-" + activity.parkInfo.get("rentEndHour"));
			activity.dayPriceView.setText(String.valueOf(MoneyUtil
					.fenToYuanInt(activity.parkInfo.get("priceForEveryTime"))));
		} else {
			activity.dayLayout.setVisibility(View.GONE);
		}
		if ((Boolean) activity.parkInfo.get("isNightRental")) {
			activity.nightLayout.setVisibility(View.VISIBLE);
			activity.nightTimeView.setText(activity.parkInfo
					.get("nightRentBeginTime")
					+ "-"
					+ activity.parkInfo.get("nightRentEndTime"));
			activity.nightPriceView.setText(String.valueOf(MoneyUtil
					.fenToYuanInt(activity.parkInfo.get("nightPrice"))));
		} else {
			activity.nightLayout.setVisibility(View.GONE);
		}
		activity.addressView.setText("" + activity.parkInfo.get("areaAddr"));
		// With a time-out price of 2 the text is "超过出租时间停车按2元/30分钟计费". The span from index 9 (just
		// after the nine-character prefix) to length - 2 colors "2元/30分钟" and leaves the trailing
		// "计费" plain.
		String timeOutText = "超过出租时间停车按"
				+ MoneyUtil.fenToYuanInt(activity.parkInfo.get("priceForTimeOut"))
				+ "元/30分钟计费";
		SpannableStringBuilder timeOutBuilder = new SpannableStringBuilder(
				timeOutText);
		timeOutBuilder.setSpan(new ForegroundColorSpan(activity
				.getResources().getColor(R.color.text_orange)), 9,
				timeOutText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.timeOutPriceView.setText(timeOutBuilder);
		activity.enterNameView.setText("驶入引导员：" + activity.parkInfo.get("enterName")
				+ "师傅");
		activity.enterMobileView.setText(""
				+ activity.parkInfo.get("enterMobile"));
	}

	/**
	 * 刷新停车状态
	 * 
	 */
	public final void refreshParkInfo() {
		// The no-network image is hidden before each request.
		noNetImage.setVisibility(View.GONE);
		showLoading();
		MessageOptions options = new MessageOptions(140005);
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("terminalType", "ADR");
		options.getData().setContent(data);
		options.setClientListener(new MyParkStatusCallback(MyParkActivity.this));
		// The reply is handled asynchronously by MyParkStatusCallback; this method returns before
		// any data arrives.
		ClientHelper.getInstance().send(options);
	}

	/**
	 * 调用扫码
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_sao)
	public void tv_sao(View v) {
		Intent intent = new Intent(hostActivity, CaptureActivity.class);
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.btn_erweima)
	public void btn_erweima(View v) {
		Intent intent = new Intent(hostActivity, ErWeimaActivity.class);
		// Each value is concatenated with "" so a missing key arrives as the text "null";
		// ErWeimaActivity joins these three strings into its QR content.
		intent.putExtra("pltid", parkInfo.get("pltid") + "");
		intent.putExtra("purchaserPlate", parkInfo.get("purchaserPlate") + "");
		intent.putExtra("parkingNo", parkInfo.get("parkingNo") + "");
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 is acted on. Other codes, including 102 from ErWeimaActivity, go
		// straight to the super call.
		if (resultCode == 100) {
			if (data.getStringExtra("result") != null) {
				// Scanned text without the marker is rejected. replace removes every occurrence,
				// so "***ktc***123" is stored as "123".
				if (data.getStringExtra("result").contains("***ktc***")) {
					String resultString = data.getStringExtra("result")
							.replace("***ktc***", "");
					Profile pro = MainApplication.getInstance().getProfile();
					pro.setLeaveConfirmedId(resultString);
					// The id is saved in the persisted Profile, which later lets tv_settle and
					// updateButtons tell that a scan has happened.
					MainApplication.getInstance().saveProfile(pro);
					plateView.setText(parkInfo.get("purchaserPlate") + "");
					parkingNoView.setText(parkInfo.get("parkingNo") + "");
					// If parkInfo already records an enter like, the first radio is forced on and
					// the second is disabled, so the choice cannot be changed in the dialog.
					if ((Boolean) (parkInfo.get("enterLike"))) {
						enterLikeRadio1.setChecked(true);
						enterLikeRadio2.setEnabled(false);
					}
					payDialog.show();
					// This does the same switch as updateButtons: scan hidden, settle shown.
					scanView.setVisibility(View.GONE);
					settleButton.setVisibility(View.VISIBLE);
				} else {
					showToast(hostActivity, "二维码非快停车系统二维码！", Toast.LENGTH_LONG);
				}
			} else {
				showToast(hostActivity, "扫码失败！", Toast.LENGTH_LONG);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@OnClick(R.id.btn_enterLike)
	public void enterLike(View v) {
		showLoading();
		MessageOptions options = new MessageOptions(140015);
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("terminalType", "ADR");
		// pltid goes through its string form so both numeric and text values parse. A missing key
		// becomes "null", and parseInt then throws.
		data.put("pltid", Integer.parseInt(parkInfo.get("pltid") + ""));
		data.put("enterLike", true);
		options.getData().setContent(data);
		options.setClientListener(new MyParkLikeCallback(MyParkActivity.this));
		ClientHelper.getInstance().send(options);
	}

	/**
	 * 发送消息取消停车
	 */
	@OnClick(R.id.btn_cannel)
	public void cannel(View v) {
		showLoading();
		MessageOptions options = new MessageOptions(140006);
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("terminalType", "ADR");
		// Unlike enterLike and tv_settle, pltid is sent here as the stored object, without
		// converting it to an int.
		data.put("pltid", parkInfo.get("pltid"));
		options.getData().setContent(data);
		options.setClientListener(new MyParkAckCallback(MyParkActivity.this));
		ClientHelper.getInstance().send(options);

	}

	@OnClick(R.id.btn_cannel_confirmation)
	public void btn_cannel_confirmation(View v) {

		payDialog.dismiss();

	}

	/**
	 * 发送离开
	 */
	@OnClick(R.id.btn_settle)
	public void tv_settle(View v) {
		// Settling requires a non-empty leaveConfirmedId, which only a successful scan in
		// onActivityResult stores in this class.
		if (MainApplication.getInstance().getProfile().getLeaveConfirmedId() != null
				&& !MainApplication.getInstance().getProfile()
						.getLeaveConfirmedId().equals("")) {
			showLoading();
			MessageOptions options = new MessageOptions(140008);
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("terminalType", "ADR");
			data.put("pltid", Integer.parseInt(parkInfo.get("pltid") + ""));
			data.put("leaveConfirmedId", MainApplication.getInstance()
					.getProfile().getLeaveConfirmedId()
					+ "");
			// enterLike is copied from parkInfo, while leaveLike comes from the radio button in
			// the pay dialog.
			data.put("enterLike", parkInfo.get("enterLike"));
			data.put("leaveLike", leaveLikeRadio.isChecked());

			options.getData().setContent(data);
			options.setClientListener(new MyParkPayCallback(MyParkActivity.this));
			ClientHelper.getInstance().send(options);

		} else {
			// Without a scanned id, the buttons are reset so the scan entry shows again before the
			// toast asks for a scan.
			updateButtons();
			showToast(hostActivity, "请先扫描引导员二维码", Toast.LENGTH_SHORT);
		}
	}

	@OnClick(R.id.btn_submit_confirmation)
	public void btn_submit_confirmation(View v) {

		// tv_settle does not use its view, so passing null is enough.
		tv_settle(null);

	}

	// 通话对象号码
	@OnClick(R.id.iv_call)
	public void iv_call(View v) {
		// A null or empty number shows a toast instead of calling.
		if (parkInfo.get("enterMobile") == null
				|| parkInfo.get("enterMobile").toString().equals("")) {
			showToast(hostActivity, "未获取到引导员电话号码", Toast.LENGTH_SHORT);
		} else {
			// 拨打电话
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ parkInfo.get("enterMobile"))));
		}
	}

	/**
	 * 更新按钮
	 */
	protected final void updateButtons() {

		// Once an enter like is recorded, the like button is disabled; this method never
		// re-enables it.
		if ((Boolean) parkInfo.get("enterLike")) {
			enterLikeButton.setEnabled(false);
		}
		// The same non-empty leaveConfirmedId test as tv_settle decides which of the scan and
		// settle controls is visible.
		if (MainApplication.getInstance().getProfile().getLeaveConfirmedId() != null
				&& !MainApplication.getInstance().getProfile()
						.getLeaveConfirmedId().equals("")) {
			scanView.setVisibility(View.GONE);
			settleButton.setVisibility(View.VISIBLE);
		} else {
			scanView.setVisibility(View.VISIBLE);
			settleButton.setVisibility(View.GONE);
		}

	}

	// 导航调起
	@OnClick(R.id.btn_gopark)
	public void gopark(View v) {
		// 开启百度导航
		BaiduNaviManager.getInstance().launchNavigator(
				hostActivity,
				MainApplication.getInstance().getMyPoint().getLatitude(),
				MainApplication.getInstance().getMyPoint().getLongitude(),
				MainApplication.getInstance().getMyPoint().getAddress(),
				(Double) parkInfo.get("lat"), (Double) parkInfo.get("lon"),
				(String) parkInfo.get("areaAddr"), // 终点位置
				2, true,
				1,
				new NavigatorStartListener(MyParkActivity.this));
	}

}
