/*
 * Lets the user reserve a parking space. onCreate fills the day and night rental rows from the
 * "map" extra, then onDataRefresh fills the plate fields and sends a query whose reply goes to
 * ReserveInfoCallback. The user picks whole hours plus an optional half hour, and updatePrice
 * turns that into extraFee, the price label and the state of the four step buttons.
 * updateSubmitState enables submit once the plate body has six characters. submit checks the
 * balances, then either sends the order at once or shows the password dialog, whose confirm button
 * sends it through btn_ok_pwd.
 */
package com.synetec.ktc.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.money.RechargeActivity;
import com.synetec.ktc.activity.start.LoginActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.util.DateUtil;
import com.synetec.ktc.util.MoneyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zycj.ktc.network.MessageOptions;

public class ReserveActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleText;

	@ViewInject(R.id.lay_day)
	LinearLayout dayLayout;
	@ViewInject(R.id.tv_dayTime)
	TextView dayTime;
	@ViewInject(R.id.tv_priceForEveryTime)
	TextView dayPrice;

	@ViewInject(R.id.lay_night)
	LinearLayout nightLayout;
	@ViewInject(R.id.tv_nightTime)
	TextView nightTime;
	@ViewInject(R.id.tv_nightPrice)
	TextView nightPrice;

	@ViewInject(R.id.tv_reserveBail)
	TextView reserveBail;

	@ViewInject(R.id.tv_parkingNo)
	TextView parkingNo;

	@ViewInject(R.id.tv_card_id)
	TextView cardPrefix;
	@ViewInject(R.id.et_card_id)
	EditText cardIdEdit;

	@ViewInject(R.id.tv_endTime)
	TextView endTime;

	@ViewInject(R.id.tv_add_hour)
	TextView addHour;
	@ViewInject(R.id.tv_del_hour)
	TextView delHour;
	@ViewInject(R.id.tv_add_min)
	TextView addMin;
	@ViewInject(R.id.tv_del_min)
	TextView delMin;
	@ViewInject(R.id.et_hour)
	EditText hourEdit;
	@ViewInject(R.id.et_min)
	EditText minEdit;
	/**
	 * The chosen length is whole hours plus halfHour, which is only ever set to 0 or 1; together
	 * they make hourCount * 2 + halfHour half-hour units.
	 */
	int hourCount = 0;
	int halfHour = 0;
	
	@ViewInject(R.id.tv_price)
	TextView priceText;

	@ViewInject(R.id.tv_detail)
	TextView detailText;
	Dialog detailDialog;

	@ViewInject(R.id.tv_balance)
	TextView balanceText;
	@ViewInject(R.id.tv_chongzhi)
	TextView rechargeText;

	@ViewInject(R.id.btn_submit)
	Button submitButton;

	@ViewInject(R.id.gv)
	GridView cardGrid;
	/**
	 * Plate prefixes loaded from the card_id string array, one per grid cell, in array order.
	 */
	String[] cardIds;

	/**
	 * reserveInfo comes from the "map" intent extra. accountInfo must hold Long entries
	 * reserveBail, balance and hbBalance before updatePrice or submit run, since both unbox them.
	 */
	HashMap<String, Object> reserveInfo, accountInfo;
	Dialog alertDialog;

	/**
	 * These are hours of the day. updatePrice treats the span from nightEnd to nightBegin as
	 * daytime, so the night period is expected to wrap past midnight.
	 */
	double nightEnd = 0, nightBegin = 0, startHour = 0;// 结束时间,开始时间,当前选择开始时间
	/**
	 * Upper limit on the length in half-hour units; updatePrice compares against it to switch the
	 * add buttons.
	 */
	long maxHalfHours = 1;
	/**
	 * Price of the chosen time without the bail, recomputed by updatePrice and read by submit and
	 * the password tip.
	 */
	long extraFee = 0;
	/**
	 * updatePrice applies these per half hour by doubling the day and night hour counts.
	 */
	int dayPriceValue = 0;
	int nightPriceValue = 0;

	/** 弹出提示框：1-去设置，3-去缴费，其他-确定 */
	static void showAlertDialog(ReserveActivity activity, int type, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.hostActivity).setTitle("提示");
		builder.setMessage(message);
		// Type 1 attaches the pay-password listener and type 3 the arrears listener. Every other
		// type gets a single negative button whose listener handles the redirect.
		if (type == 1) {
			builder.setPositiveButton("去设置", new ReserveSetPayPwdClickListener(activity));
		} else if (type == 3) {
			builder.setPositiveButton("去缴费", new ReserveArrearsClickListener(activity));
		} else {
			builder.setNegativeButton("确定", new ReserveRedirectClickListener(activity));
		}
		activity.alertDialog = builder.create();
		activity.alertDialog.show();
		activity.alertDialog.setCanceledOnTouchOutside(false);
		activity.alertDialog.setOnDismissListener(new ReserveDismissListener(activity));
	}

	/** 车牌号满6位且时长大于0时才可提交 */
	static void updateSubmitState(ReserveActivity activity) {
		// Only the edit is counted, not the one-character prefix in cardPrefix. Zero hours with no
		// half hour keeps submit disabled.
		if (activity.cardIdEdit.getText().toString().length() == 6 && activity.hourCount + activity.halfHour > 0) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	/** 更新价格等信息 */
	protected final void updatePrice() {
		// Length in half hours; for example, 2 hours 30 minutes gives 1 + 2 * 2 = 5.
		final int halfHours = halfHour + hourCount * 2;
		double count = 0.0;
		// 白天部分时间
		{
			double gt = 0.0;
			// Daytime overlap on the first day: the window from startHour to its end, clipped to
			// [nightEnd, nightBegin].
			gt = Math.max(0,
					Math.min(nightBegin, startHour + halfHours / 2.0)
							- Math.max(nightEnd, startHour));
			count += gt;
			// Daytime overlap on the next day (the same span shifted by 24 hours), for windows
			// that run past midnight.
			gt = Math.max(0,
					Math.min(24 + nightBegin, startHour + halfHours / 2.0)
							- (24 + nightEnd));
			count += gt;
		}
		double dayPart, nightPart;
		// Starting in daytime rounds the day share up and the night share down; otherwise it is
		// the reverse. Example with nightEnd 7, nightBegin 22, startHour 21 and 4 half hours:
		// count = min(22, 23) - max(7, 21) = 1 and the next-day term is 0, so dayPart = 1 and
		// nightPart = 0.5 * floor(1 / 0.5) = 1.
		if ((startHour > nightEnd && startHour < nightBegin)) {
			dayPart = 0.5 * Math.ceil((double) (count / 0.5));
			nightPart = 0.5 * Math.floor((double) ((halfHours / 2.0 - count) / 0.5));
		} else {
			dayPart = 0.5 * Math.floor(((double) count / 0.5));
			nightPart = 0.5 * Math.ceil(((double) (halfHours / 2.0 - count) / 0.5));
		}
		// Hours times two gives half hours, so the example above costs 2 * dayPriceValue + 2 *
		// nightPriceValue; the label then adds reserveBail from accountInfo.
		extraFee = (long) ((dayPriceValue * (dayPart + 0)) * 2 + (nightPriceValue * (nightPart + 0)) * 2);

		priceText.setText("￥" + MoneyUtil.fenToYuanLong(extraFee + (Long) accountInfo.get("reserveBail")));

		// 更新按键
		if (halfHours == maxHalfHours) {
			addHour.setClickable(false);
			addHour.setBackgroundResource(R.drawable.yu_right1);
			addMin.setEnabled(false);
			addMin.setBackgroundResource(R.drawable.yu_right1);
		} else if (halfHours == maxHalfHours - 1) {
			addHour.setClickable(false);
			addHour.setBackgroundResource(R.drawable.yu_right1);
			addMin.setEnabled(true);
			addMin.setBackgroundResource(R.drawable.yu_right);
		} else if (halfHours <= maxHalfHours - 2) {
			addHour.setClickable(true);
			addHour.setBackgroundResource(R.drawable.yu_right);
			addMin.setEnabled(true);
			addMin.setBackgroundResource(R.drawable.yu_right);
		}

		// The remove buttons follow the same pattern at the lower end: none at zero, and only the
		// half-hour remove at one unit.
		if (halfHours <= 0) {
			delHour.setClickable(false);
			delHour.setBackgroundResource(R.drawable.yu_left1);
			delMin.setEnabled(false);
			delMin.setBackgroundResource(R.drawable.yu_left1);
		} else if (halfHours == 1) {
			delHour.setClickable(false);
			delHour.setBackgroundResource(R.drawable.yu_left1);
			delMin.setEnabled(true);
			delMin.setBackgroundResource(R.drawable.yu_left);
		} else {
			delHour.setClickable(true);
			delHour.setBackgroundResource(R.drawable.yu_left);
			delMin.setEnabled(true);
			delMin.setBackgroundResource(R.drawable.yu_left);

		}

		// This overrides the settings above by the half-hour state: once the half hour is set it
		// cannot be added again, and without it there is nothing to remove.
		if (halfHour == 1) {
			addMin.setEnabled(false);
			addMin.setBackgroundResource(R.drawable.yu_right1);
		} else {
			delMin.setEnabled(false);
			delMin.setBackgroundResource(R.drawable.yu_left1);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the field is already set while the base onCreate runs.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve);

		// 注入view和事件
		ViewUtils.inject(hostActivity);

		cardIdEdit.setOnTouchListener(new HideDropdownTouchListener(this));

		// The detail layout is inflated once and injected on its own so that annotated views
		// inside it bind to this activity; detailDialog shows it on demand.
		View decorView = (View) getLayoutInflater().inflate(R.layout.activity_reserve_detail, null);
		ViewUtils.inject(hostActivity, decorView);
		detailDialog = new Dialog(hostActivity, R.style.load_dialog);
		detailDialog.setContentView(decorView);

		titleText.setText("预订车位");

		detailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		rechargeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		// The extra must hold Boolean isDayRental and isNightRental and Integer priceForEveryTime
		// and nightPrice, because the casts and unboxing below require them.
		reserveInfo = (HashMap<String, Object>) getIntent().getSerializableExtra("map");

		// 日租时段
		if ((Boolean) (reserveInfo.get("isDayRental"))) {
			dayLayout.setVisibility(View.VISIBLE);
			dayTime.setText("时段　" + reserveInfo.get("rentBeginHour") + "-" + reserveInfo.get("rentEndHour"));
			dayPrice.setText("" + MoneyUtil.fenToYuanInt(reserveInfo.get("priceForEveryTime")));
		} else {
			dayLayout.setVisibility(View.GONE);
		}

		// 夜租时段
		if ((Boolean) (reserveInfo.get("isNightRental"))) {
			nightLayout.setVisibility(View.VISIBLE);
			nightTime.setText("时段　" + reserveInfo.get("nightRentBeginTime") + "-" + reserveInfo.get("nightRentEndTime"));
			nightPrice.setText("" + MoneyUtil.fenToYuanInt(reserveInfo.get("nightPrice")));
		} else {
			nightLayout.setVisibility(View.GONE);
		}

		// 车位编号
		parkingNo.setText("" + reserveInfo.get("parkingNo"));

		dayPriceValue = (Integer) reserveInfo.get("priceForEveryTime");
		nightPriceValue = (Integer) reserveInfo.get("nightPrice");

		// On a parse error only a toast is shown, and nightEnd and nightBegin keep their earlier
		// values.
		try {
			nightEnd = DateUtil.parseHoursMinutes((String) reserveInfo.get("nightRentEndTime"));
			nightBegin = DateUtil.parseHoursMinutes((String) reserveInfo.get("nightRentBeginTime"));
		} catch (RuntimeException e) {
			showToast(hostActivity, "数据解析异常", Toast.LENGTH_LONG);
			e.printStackTrace();
		}

		hourEdit.addTextChangedListener(new ReserveEditWatcher(this));
		minEdit.addTextChangedListener(new ReserveSecondEditWatcher(this));

		submitButton.setEnabled(false);

		cardIdEdit.addTextChangedListener(new PlateCaseWatcher(this));

		// 车牌号
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		cardIds = getResources().getStringArray(R.array.card_id);
		// Each grid item maps name to the prefix text and id to its index as a string; only name
		// is bound to the cell.
		for (int i = 0; i < cardIds.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", cardIds[i]);
			map.put("id", i + "");
			list.add(map);
		}
		SimpleAdapter grid_adapter = new SimpleAdapter(hostActivity, list, R.layout.activity_personal_gridview_item,
				new String[] { "name" }, new int[] { R.id.tv_item });
		cardGrid.setAdapter(grid_adapter);
		cardGrid.setOnItemClickListener(new ReserveOptionClickListener(this));

		onDataRefresh();

		showPwdDialog();
	}

	@OnClick(R.id.tv_add_hour)
	public void tv_add_hour(View v) {
		// Only the count changes here, and setting the text fires the watcher added in onCreate.
		// Counts below 10 are zero-padded, so 3 shows as 03.
		hourCount++;

		if (hourCount < 10) {
			hourEdit.setText("0" + hourCount);
		} else {
			hourEdit.setText(hourCount + "");
		}
	}

	@OnClick(R.id.tv_del_hour)
	public void tv_del_hour(View v) {
		// There is no lower bound check here; the limit comes from updatePrice making this button
		// unclickable at low counts.
		hourCount--;

		if (hourCount < 10) {
			hourEdit.setText("0" + hourCount);
		} else {
			hourEdit.setText(hourCount + "");
		}
	}

	@OnClick(R.id.tv_add_min)
	public void tv_add_min(View v) {
		halfHour = 1;
		minEdit.setText("30");
	}

	@OnClick(R.id.tv_del_min)
	public void tv_del_min(View v) {
		halfHour = 0;
		minEdit.setText("00");
	}

	@OnClick(R.id.btn_submit)
	public void submit(View v) {
		// Total cost is extraFee plus reserveBail, compared against the sum of balance and
		// hbBalance.
		if (extraFee + (Long) accountInfo.get("reserveBail") > (Long) accountInfo.get("balance")
				+ (Long) accountInfo.get("hbBalance")) {
			showNoMoneyDialog("您的账户余额不足，请充值");
		} else if (MainApplication.getInstance().getProfile() != null   //跳过支付密码
				&& MainApplication.getInstance().getProfile().getPwdRequiredAmount() >= extraFee
						+ (Long) accountInfo.get("reserveBail")) {
			// When the profile's password threshold is at least the cost, the order is sent
			// directly with whatever the password input currently holds.
			btn_ok_pwd(null);
		} else {
			// The tip spends hbBalance first. For example, a cost of 1500 with hbBalance 1000
			// shows 1000 taken from hbBalance and the remaining 500 from the account.
			if ((Long) accountInfo.get("hbBalance") == 0) {
				pwdTipView.setText("账户扣除" + MoneyUtil.fenToYuanLong(extraFee + (Long) accountInfo.get("reserveBail")) + "元");
			} else if (extraFee + (Long) accountInfo.get("reserveBail") <= (Long) accountInfo.get("hbBalance")) {
				pwdTipView.setText("红包扣除" + MoneyUtil.fenToYuanLong(extraFee + (Long) accountInfo.get("reserveBail"))
						+ "元");
			} else {
				pwdTipView.setText("红包扣除"
						+ MoneyUtil.fenToYuanLong(accountInfo.get("hbBalance"))
						+ "元，账户扣除"
						+ MoneyUtil.fenToYuanLong(extraFee + (Long) accountInfo.get("reserveBail")
								- (Long) accountInfo.get("hbBalance")) + "元");
			}
			pwdInput.requestFocus();
			pwdDialog.show();
		}
	}

	@OnClick(R.id.btn_ok_pwd)
	public void btn_ok_pwd(View v) {
		showLoading();
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("terminalType", "ADR");

		MessageOptions messageOptions = new MessageOptions(14000301);
		hashMap.put("prid", reserveInfo.get("prid"));
		// The plate is sent as the prefix followed by the characters typed in the edit.
		hashMap.put("carNo", cardPrefix.getText().toString() + cardIdEdit.getText().toString());
		// Length in minutes; for example, 2 hours and a half hour gives (4 + 1) * 30 = 150.
		hashMap.put("reserveTime", (hourCount * 2 + halfHour) * 30);
		hashMap.put("payPwd", pwdInput.getText().toString());
		hashMap.put("yhjIds", "");
		hashMap.put("p1", "");
		messageOptions.getData().setContent(hashMap);
		// The reply is handled asynchronously by ReserveCallback; this method only sends.
		messageOptions.setClientListener(new ReserveCallback(this));
		ClientHelper.getInstance().send(messageOptions);
		pwdDialog.dismiss();

		// All password inputs are cleared after sending so that a later dialog starts empty.
		pwdInput.setText("");
		pwdInput1.setText("");
		pwdInput2.setText("");
		pwdInput3.setText("");
		pwdInput4.setText("");
		pwdInput5.setText("");
		pwdInput6.setText("");
	}

	@OnClick(R.id.tv_chongzhi)
	public void chongzhi(View v) {
		Intent intent = new Intent(hostActivity, RechargeActivity.class);
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.card_select)
	public void card_select(View v) {
		// Toggles the prefix grid, hiding the soft keyboard only when the grid opens.
		if (cardGrid.getVisibility() == View.GONE) {
			// hideInput
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			cardGrid.setVisibility(View.VISIBLE);
		} else {
			cardGrid.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onDataRefresh() {
		// Login is opened only when the extra has no purchaserPlate and no profile exists;
		// otherwise the profile's plate is read, or the extra's plate when there is no profile.
		if (reserveInfo.get("purchaserPlate") == null && MainApplication.getInstance().getProfile() == null) {
			Intent intent = new Intent(hostActivity, LoginActivity.class);
			startActivityForResult(intent, 1);
		} else {
			String plateno = MainApplication.getInstance().getProfile() != null
					? MainApplication.getInstance().getProfile().getPlateno() : (String) reserveInfo.get("purchaserPlate");
			if (plateno != null && !plateno.equals("")) {
				// The first character becomes the prefix and the rest goes into the edit, so a
				// seven-character plate splits 1 + 6. The cursor is then moved to the end.
				cardPrefix.setText(plateno.substring(0, 1) + "");
				if (plateno.toString().length() > 1) {
					cardIdEdit.setText(plateno.substring(1, plateno.length()) + "");
					cardIdEdit.setSelection(cardIdEdit.getText().toString().length());
				}
			}
			// 查询预定车位信息
			showLoading();

			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("terminalType", "ADR");

			MessageOptions messageOptions = new MessageOptions(14000401);
			hashMap.put("prid", reserveInfo.get("prid"));
			// from is sent as 1 whenever the extra has a non-null from entry, whatever its value,
			// and as 0 otherwise.
			if (reserveInfo.get("from") != null) {
				hashMap.put("from", 1);
			} else {
				hashMap.put("from", 0);
			}
			hashMap.put("p1", "");
			messageOptions.getData().setContent(hashMap);
			messageOptions.setClientListener(new ReserveInfoCallback(this));
			ClientHelper.getInstance().send(messageOptions);
		}
	}

	@OnClick(R.id.tv_detail)
	public void tv_detail(View v) {
		detailDialog.show();
	}

	@OnClick(2131099997)
	public void close(View v) {
		detailDialog.dismiss();
	}

	@OnClick(R.id.btn_back)
	public void back(View v) {
		finish();
	}

}
