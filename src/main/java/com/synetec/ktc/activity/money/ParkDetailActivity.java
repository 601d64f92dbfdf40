/*
 * Shows a parking record read from a scanned code and pays for it. onCreate takes the scanned text
 * and a server map from the intent, then onDataRefresh decodes the text, splits it into key/value
 * pairs with parseQuery and fills the labels. Any decode or parse failure sets result code 102 and
 * closes the screen. submit either pays at once when the amount is within the profile's
 * password-free limit, or opens the password dialog showing how the amount splits between
 * presentedBalance and the account. btn_ok_pwd then sends the raw scanned text with the password,
 * and scanResult, parkResult and parsedResult are shared across these steps.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.util.MoneyUtil;
import com.synetec.ktc.widgets.crypto.Base64Codec;
import com.synetec.zycjcommon.log.Logger2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class ParkDetailActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleText;
	@ViewInject(R.id.tv_amount)
	TextView amountText;
	@ViewInject(R.id.tv_space_no)
	TextView spaceNoText;
	@ViewInject(R.id.tv_inTime)
	TextView inTimeText;
	@ViewInject(R.id.tv_time)
	TextView durationText;
	@ViewInject(R.id.tv_sectionName)
	TextView sectionNameText;
	@ViewInject(R.id.tv_outTime)
	TextView outTimeText;
	@ViewInject(R.id.tv_car_no)
	TextView carNoText;

	@ViewInject(R.id.lay_cbPayDiscountRate)
	LinearLayout discountLayout;
	@ViewInject(R.id.tv_cbPayDiscountRate)
	TextView discountRateText;
	@ViewInject(R.id.tv_cbPayDiscountRate2)
	TextView discountRateTwoText;

	String scanResult;

	/**
	 * Map passed in under "mapResult". Its "cbPayDiscountRate" is read as an Integer, and
	 * "presentedBalance" as a Long in the same units as payAmount (amount × 100).
	 */
	HashMap<String, Object> parkResult;

	// 解析二维码对象，包含车辆等信息
	Map<String, String> parsedResult;

	/**
	 * Percentage applied to the amount. A -1 from the map is turned into 100, which means no
	 * discount row is shown.
	 */
	int discountRate = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so it is already non-null while the base class onCreate runs.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_park_detail);
		// 注入注解控件
		ViewUtils.inject(hostActivity);

		// 初始化某些控件
		titleText.setText("停车记录");

		// 得到扫到的码
		scanResult = getIntent().getStringExtra("result");
		parkResult = (HashMap<String, Object>) getIntent().getSerializableExtra("mapResult");
		discountRate = (Integer) parkResult.get("cbPayDiscountRate");
		if (discountRate == -1) {
			discountRate = 100;
		}

		// Must run after scanResult and discountRate are set, since it reads both.
		onDataRefresh();

		showPwdDialog();
	}

	@Override
	public final void onDataRefresh() {
		Logger2.error("ParkDetailActivity", "" + scanResult);
		String result = null;
		try {
			result = new String(Base64Codec.decode(scanResult));
		} catch (Exception e) {
			e.printStackTrace();
			showToast(hostActivity, "二维码扫码失败，请重试！", Toast.LENGTH_LONG);
			setResult(102);
			hostActivity.finish();
			return;
		}
		// Text without any "&" cannot hold more than one pair, so it is rejected before parsing.
		if (!result.contains("&")) {
			showToast(hostActivity, "二维码扫码失败，请重试！", Toast.LENGTH_LONG);
			setResult(102);
			hostActivity.finish();
			return;
		}
		parsedResult = parseQuery(result);

		String strDuration = "";
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date outDate;
		Date inDate;
		try {
			// A missing "outTime" or "inTime" key reaches parse as null and throws, and so does a
			// missing or malformed "amount". The catch below then ends the screen.
			Double.parseDouble(parsedResult.get("amount"));
			outDate = sdf.parse(parsedResult.get("outTime"));
			inDate = sdf.parse(parsedResult.get("inTime"));

			long temp = outDate.getTime() - inDate.getTime();
			// leftSecond holds the minutes left over after whole hours. Any part of a minute adds
			// one. For example, 1 h 30 min 20 s gives 31 minutes, shown as "1时31分".
			long durationMinute = temp / 60000;
			// 不足一分钟按一分钟计
			if (temp % 60000 > 0) {
				durationMinute += 1;
			}
			long leftSecond = durationMinute % 60;
			// The rounded minutes carry into the hours and days.
			temp = durationMinute;
			long durationHour = temp / 60;
			// For example, 1500 minutes gives 25 hours, which is 1 day, 1 hour and 0 minutes,
			// shown as "1天1时". Zero parts are left out, so a zero duration leaves the text empty.
			long leftHour = durationHour % 24;
			long durationDay = durationHour / 24;
			if (durationDay > 0) {
				strDuration += durationDay + "天";
			}
			if (leftHour > 0) {
				strDuration += leftHour + "时";
			}
			if (leftSecond > 0) {
				strDuration += leftSecond + "分";
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast(hostActivity, "二维码扫码失败，请重试！", Toast.LENGTH_LONG);
			setResult(102);
			hostActivity.finish();
			return;
		}

		if (discountRate != 100) {
			// Rate 85 gives "8.5"; rate 80 gives "8.0", which the replace turns into "8". The
			// second label shows amount × rate / 100.0, so an amount of 20 at rate 80 gives
			// "16.0".
			discountRateText.setText((discountRate / 10.0 + "").replace(".0", ""));
			discountRateTwoText.setText(""
					+ Double.parseDouble(parsedResult.get("amount")) * discountRate / 100.0);
			discountLayout.setVisibility(View.VISIBLE);
		}

		amountText.setText("￥" + parsedResult.get("amount"));
		spaceNoText.setText("" + parsedResult.get("space_no"));
		durationText.setText(strDuration);
		inTimeText.setText("" + parsedResult.get("inTime"));
		sectionNameText.setText("" + parsedResult.get("sectionName"));
		outTimeText.setText("" + parsedResult.get("outTime"));
		carNoText.setText("" + parsedResult.get("car_no"));
	}

	/**
	 * Compares the password-free limit with the amount in hundredths. Amount "12.5" becomes
	 * 1250.0, so a limit of 2000 pays at once through btn_ok_pwd without the dialog, while a limit
	 * of 1000 opens it. A null profile always opens the dialog.
	 */
	@OnClick(R.id.btn_submit)
	public void submit(View view) {
		// 有免密且金额小于了免密，直接支付
		if (MainApplication.getInstance().getProfile() != null
				&& MainApplication.getInstance().getProfile().getPwdRequiredAmount() >= Double
						.parseDouble(parsedResult.get("amount")) * 100.0) {
			btn_ok_pwd(null);
		} else {
			// Rounded to whole hundredths, so "12.5" gives 1250. With presentedBalance 500, the
			// last branch shows fenToYuanLong(500) from the red packet and fenToYuanLong(750) from
			// the account.
			long payAmount = Math.round(Double.parseDouble(parsedResult.get("amount")) * 100.0);
			if ((Long) parkResult.get("presentedBalance") == 0) {
				pwdTipView.setText("账户扣除" + parsedResult.get("amount") + "元");
			} else {
				if (payAmount <= (Long) parkResult.get("presentedBalance")) {
					pwdTipView.setText("红包扣除" + parsedResult.get("amount") + "元");
				} else {
					pwdTipView.setText("红包扣除"
							+ MoneyUtil.fenToYuanLong(parkResult.get("presentedBalance"))
							+ "元，账户扣除"
							+ MoneyUtil.fenToYuanLong(Long.valueOf(payAmount
									- (Long) parkResult.get("presentedBalance"))) + "元");
				}
			}
			pwdInput.requestFocus();
			pwdDialog.show();
		}
	}

	@OnClick(R.id.btn_ok_pwd)
	public void btn_ok_pwd(View view) {
		showLoading();

		// Sends the undecoded scanResult, not parsedResult, together with the typed password. The
		// reply is handled by ParkDetailCallback.
		MessageOptions netData = new MessageOptions(180001);
		HashMap<String, Object> b1358Map = new HashMap<String, Object>();
		b1358Map.put("param", scanResult);
		b1358Map.put("terminalType", "ADR");
		b1358Map.put("payPwd", pwdInput.getText().toString());
		netData.getData().setContent(b1358Map);
		netData.setClientListener(new ParkDetailCallback(this));
		ClientHelper.getInstance().send(netData);

		// The dialog is closed and every password field is cleared right after sending, so the
		// next attempt starts empty.
		pwdDialog.dismiss();
		pwdInput.setText("");
		pwdInput1.setText("");
		pwdInput2.setText("");
		pwdInput3.setText("");
		pwdInput4.setText("");
		pwdInput5.setText("");
		pwdInput6.setText("");
	}

	@OnClick(R.id.iv_back)
	public void back(View view) {
		// FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing
		// AccountActivity, so the user lands back on it.
		Intent intent = new Intent(this, AccountActivity.class);
		startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		this.finish();
	}

	@OnClick(R.id.tv_right)
	public void right(View view) {
		showToast(hostActivity, "待开发……", Toast.LENGTH_SHORT);
	}

	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}

	/**
	 * Keeps only the text after the first '?', or all of it if there is none, then splits on "&"
	 * and "=". For example, "a=1&b=&c=x=y" gives a=1 and c=x, because "b=" splits into one part
	 * and is skipped. A repeated key keeps its last value.
	 */
	private static Map<String, String> parseQuery(String data) {
		Map<String, String> map = new HashMap<String, String>();
		map.clear();

		if (data == null || "".equals(data)) {
			return map;
		}

		String query = data.substring(data.indexOf('?') + 1);
		String[] pairs = query.split("&");
		for (String pair : pairs) {
			String[] param = pair.split("=");
			if (param.length >= 2) {
				map.put(param[0], param[1]);
			}
		}
		return map;
	}

}
