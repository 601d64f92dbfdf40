/*
 * Turns a scanned parking payment code into a bill, lets the user apply a coupon and submits the
 * payment through MessageClient. onCreate keeps the raw scan text and wires the payment-method
 * checkboxes. It then calls loadData, which decodes the code into key=value pairs, fills the bill
 * and asks for usable coupons with message 185006. The "flag" pair picks between two code formats
 * with different amount units. The same choice later decides the payment message code in
 * btn_ok_pwd. A coupon returned from the list screen goes through applyDeduction, which sets
 * deductAmount and the checkbox state that submit relies on.
 */
package com.synetec.ktc.activity.pay;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.pay.sdk.open.api.PayApiFactory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.MessageClient;
import com.synetec.ktc.util.AmountFormatter;
import com.synetec.ktc.widgets.codec.ScanCodeDecoder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class ParkDetailActivity extends BaseActivity {

	@ViewInject(R.id.title_text)
	TextView titleText;
	@ViewInject(R.id.data_source_text)
	TextView dataSourceText;
	@ViewInject(R.id.amount_text)
	TextView payableText;
	@ViewInject(R.id.car_no_text)
	TextView carNoText;
	@ViewInject(R.id.section_name_text)
	TextView sectionNameText;
	@ViewInject(R.id.duration_text)
	TextView durationText;
	@ViewInject(R.id.in_time_text)
	TextView inTimeText;
	@ViewInject(R.id.discount_text)
	TextView discountText;
	@ViewInject(R.id.coupon_text)
	TextView couponText;

	@ViewInject(R.id.account_check_box)
	CheckBox accountCheckBox;
	@ViewInject(R.id.ye_amount_text)
	TextView balanceText;
	@ViewInject(R.id.presented_check_box)
	CheckBox presentedCheckBox;

	// 第三方支付复选框
	@ViewInject(R.id.third_pay_check_box)
	CheckBox thirdPayCheckBox;

	/**
	 * Amount owed in fen, set by loadData from either code format.
	 */
	long payableAmount;

	/**
	 * Coupon sent with the payment. 0 means none is selected, and a negative id from the coupon
	 * list is reset to 0.
	 */
	int couponId = 0;

	/**
	 * Any value above 0 makes submit send the payment at once with an empty password.
	 * applyDeduction resets it to 0 when a coupon covers the whole bill.
	 */
	int payType = 0;

	int lastStatus = -1;


	long orderId = 0;

	/**
	 * 二维码原始内容
	 */
	String scanResult;
 
	/**
	 * 扫码得到的信息
	 */
	Map<String, String> queryParams;


	HashMap<String, Object> accountInfo;


	/**
	 * Amount still owed after the coupon, in fen. It is only changed by applyDeduction and stays 0
	 * until a coupon result arrives.
	 */
	long deductAmount = 0;

	/**
	 * Gives the remainder after the coupon and sets the method checkboxes to match. For example,
	 * payable 1000 with a 300 coupon leaves 700, with the account box checked and all boxes
	 * clickable. A coupon of 1000 or more returns 0 and locks every box unchecked.
	 */
	private long applyDeduction(long presentedAmount) {

		if (payableAmount > presentedAmount) {
			accountCheckBox.setClickable(true);
			presentedCheckBox.setClickable(true);
			thirdPayCheckBox.setClickable(true);
			accountCheckBox.setChecked(true);
			presentedCheckBox.setChecked(false);

			thirdPayCheckBox.setChecked(false);
			deductAmount = payableAmount - presentedAmount;
		} else {
			accountCheckBox.setClickable(false);
			presentedCheckBox.setClickable(false);
			thirdPayCheckBox.setClickable(false);
			accountCheckBox.setChecked(false);
			presentedCheckBox.setChecked(false);
			thirdPayCheckBox.setChecked(false);
			payType = 0;
			deductAmount = 0;
		}
		return deductAmount;
	}

	/**
	 * 将 key=value&key=value 形式的字符串解析为Map
	 */
	private static Map<String, String> parseQuery(String query) {
		// Splits on '&' and then '='. A pair without a value, such as "a=", is dropped, a later
		// duplicate key overwrites an earlier one, and text after a second '=' is lost. Null or
		// empty input gives an empty map.
		Map<String, String> result = new HashMap<String, String>();
		result.clear();
		if (query != null && !"".equals(query)) {
			String[] pairs = query.split("&");
			for (String pair : pairs) {
				String[] keyValue = pair.split("=");
				if (keyValue.length >= 2) {
					result.put(keyValue[0], keyValue[1]);
				}
			}
			return result;
		}
		return result;
	}

	String cpCode = "";

	int parkProfileId;

	int parkingId;


	/**
	 * 解析扫码结果并查询停车券
	 */
	@Override
	public final void loadData() {
		String queryString = "";
		try {
			// The raw scan text is decoded first. Any decode exception, or a result without '&'
			// below, ends the screen with result code 102.
			queryString = new String(ScanCodeDecoder.decode(scanResult));
		} catch (Exception e) {
			e.printStackTrace();
			showToast(activity, "二维码扫码失败，请重试！", Toast.LENGTH_LONG);
			setResult(102);
			activity.finish();
			return;
		}

		if (!queryString.contains("&")) {
			showToast(activity, "二维码扫码失败，请重试！", Toast.LENGTH_LONG);
			setResult(102);
			activity.finish();
			return;
		}
		queryParams = parseQuery(queryString);

		long parked;
		String parkedTime = "";
		try {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A missing or unparseable outTime or inTime throws, and the catch below ends the
			// screen like a decode failure.
			Date outTime = format.parse(queryParams.get("outTime") );
			Date inTime = format.parse(queryParams.get("inTime") );
			parked = outTime.getTime() - inTime.getTime();
			// The name "second" actually counts minutes, rounded up on any leftover milliseconds.
			// For example, 90 min 30 s gives 91 minutes, so "second" is 31 with 1 hour and 0 days,
			// and the text is "1小时31分钟". An exact 60 minutes gives "1小时", and a zero duration
			// gives "".
			long s = parked / (1000 * 60);
			long second = s % 60;
			if ((parked % (1000 * 60)) > 0) {
				second = second + 1;
			}
			s = s / 60;
			long h = s % 24;
			long d = s / 24;
			if (d > 0) {
				parkedTime += d + "天";
			}
			if (h > 0) {
				parkedTime += h + "小时";
			}
			if (second > 0) {
				parkedTime += second + "分钟";
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast(activity, "二维码扫码失败，请重试！", Toast.LENGTH_LONG);
			setResult(102);
			activity.finish();
			return;
		}

		// "zd" codes carry amounts in fen minus prepaid, e.g. 1500 - 500 = 1000. A missing or
		// malformed numeric field ends the screen like a decode failure.
		if (queryParams.get("flag") != null && "zd".equals(queryParams.get("flag"))) {
			cpCode = "RP";

			try {
				parkProfileId = Integer.parseInt(queryParams.get("ownedId") + "");
				parkingId = Integer.parseInt(queryParams.get("parkingId") + "");
				payableAmount = Long.parseLong(queryParams.get("amount")) - Long.parseLong(queryParams.get("prepaid"));
			} catch (Exception e) {
				e.printStackTrace();
				showToast(activity, "二维码扫码失败，请重试！", Toast.LENGTH_LONG);
				setResult(102);
				activity.finish();
				return;
			}
			dataSourceText.setText("数据来源：示例路侧泊位平台");
			payableText.setText("￥" + AmountFormatter.formatAmount(payableAmount));
			carNoText.setText(queryParams.get("carNo") + "");
		} else {

			// Any flag other than "zd", including none, is read as the other format. It has fixed
			// ids -2 and 0 and an amount given in yuan.
			cpCode = "CB";
			parkProfileId = -2;
			parkingId = 0;

			// 金额以元为单位，换算为分
			try {
				// Yuan is converted to fen with rounding. For example, "12.5" becomes 1250, and
				// "0.1" becomes 10 even though 0.1 * 100 is not exact in binary.
				payableAmount = Math.round(Double.parseDouble(queryParams.get("amount")) * 100);
			} catch (Exception e) {
				e.printStackTrace();
				showToast(activity, "二维码扫码失败，请重试！", Toast.LENGTH_LONG);
				setResult(102);
				activity.finish();
				return;
			}
			dataSourceText.setText("数据来源：样例停车运营中心");
			// Shows the scanned text rather than the fen value, dropping a trailing ".0". For
			// example, "12.0" shows as "12" and "12.5" stays as it is.
			payableText.setText("￥" + queryParams.get("amount").replaceAll("\\.0$", ""));
			carNoText.setText(queryParams.get("car_no") + "");
		}

		sectionNameText.setText(queryParams.get("sectionName") + "");
		durationText.setText(parkedTime);
		inTimeText.setText(queryParams.get("inTime") + "");

		// 查询停车卷
		showLoading();

		// The coupon query uses the same cpCd and ids that tv_yhq later passes to the coupon list,
		// so both screens look up the same pool.
		MessageOptions options = new MessageOptions(185006);
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("cpCd", cpCode);
		param.put("parkProfileId", parkProfileId);
		param.put("terminalType", "ADR");
		param.put("parkingId", parkingId);
		options.getRequest().setParams(param);
		options.setListener(new CouponQueryListener(this));
		MessageClient.getInstance().send(options);

	}

	/**
	 * 选择优惠券
	 * 
	 */
	@OnClick(R.id.coupon_text)
	public void tv_yhq(View view) {
		// The coupon list opens only when the label has text and does not say no coupons are
		// available. Its result comes back in onActivityResult with request code 0.
		if (!"".equals(couponText.getText().toString()) && !"无可用停车券".equals(couponText.getText().toString().trim())) {
			startActivityForResult(
					new Intent(activity, YhqKeyongListActivity.class).putExtra("parkProfileId", parkProfileId).putExtra("parkingId", parkingId)
							.putExtra("cpCd", cpCode),
					0);
		}
	}

	@OnClick(R.id.right)
	public void right(View view) {
		showToast(activity, "待开发……", Toast.LENGTH_SHORT);
	}



	/**
	 * 使用账户支付
	 */
	@OnClick(R.id.submit)
	public void submit(View view) {
		
		// With a payType chosen, the payment is sent straight away and skips the balance and
		// password checks.
		if(payType>0){
			passwordInput.setText("");
			btn_ok_pwd(null);
		} else {
			// 如果是使用账户支付
			long deductAmount = this.deductAmount; 
			long balance = (Long) accountInfo.get("balance");
			long presentedBalance = (Long) accountInfo.get("presentedBalance");
			// Both balances come from accountInfo as Long values, and their sum must cover the
			// remainder.
			if (deductAmount > (balance + presentedBalance)) {
				showMessage("您的账户余额不足，请充值");
			} else {
				// 大于N元需要输入密码(分为单位)
				long pwdAmount = MainApplication.getInstance().getUser().getPwdRequiredAmount();
				// Goes without a password when a threshold exists (not -1) and covers the
				// remainder, or when nothing is left to deduct.
				if ((MainApplication.getInstance().getUser().getPwdRequiredAmount() != -1L && pwdAmount >= deductAmount) || deductAmount == 0) {
					btn_ok_pwd(null);
				} else {
					// Splits the remainder for the prompt, with presentedBalance used first. For
					// example, with presentedBalance 200 and a remainder of 700, the text lists
					// 200 from it and 500 from the account.
					if ((Long) accountInfo.get("presentedBalance") == 0) {
						deductionHintText.setText("账户扣除" + AmountFormatter.formatAmount(deductAmount) + "元");
					} else if (deductAmount <= (Long) accountInfo.get("presentedBalance")) {
						deductionHintText.setText("红包扣除" + AmountFormatter.formatAmount(deductAmount) + "元");
					} else {
						deductionHintText.setText("红包扣除" + AmountFormatter.formatAmount(accountInfo.get("presentedBalance")) + "元"
								+"，账户扣除"+AmountFormatter.formatAmount(deductAmount-((Long) accountInfo.get("presentedBalance")))+"元");
					}
					passwordInput.requestFocus();
					payPasswordDialog.show();
				}
			}
		}

	}


	/*
	 * 查询订单支付状态
	 */

	@Override
	public final void queryOrderStatus() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		MessageOptions options = new MessageOptions(600003);
		params.put("orderId", orderId);
		// parkingTxid is always -1 here, so the status is looked up by orderId alone.
		params.put("parkingTxid", -1);
		params.put("terminalType", "ADR");
		options.getRequest().setParams(params);
		options.setListener(new PayStateQueryListener(this));
		MessageClient.getInstance().send(options);
	}

	/**
	 * 调起密码支付接口
	 */
	@OnClick(R.id.btn_ok_pwd)
	public void btn_ok_pwd(View view) {
		showLoading();
		HashMap<String, Object> params = new HashMap<String, Object>();
		MessageOptions options;
		// The same "flag" test as loadData, so "zd" codes are paid with 18500101 and all others
		// with 18000101.
		if (queryParams.get("flag") != null && "zd".equals(queryParams.get("flag"))) {
			options = new MessageOptions(18500101);
		} else {
			options = new MessageOptions(18000101);
		}
		params.put("couponId", couponId);
		params.put("payType", payType);
		// The original scan text is sent, not the decoded pairs.
		params.put("param", scanResult);
		params.put("terminalType", "ADR");
		params.put("payPwd", passwordInput.getText().toString());
		options.getRequest().setParams(params);
		options.setListener(new ParkPayListener(this));
		MessageClient.getInstance().send(options);
		payPasswordDialog.dismiss();
		// The inputs are cleared after the password was read into params. The next prompt then
		// starts empty.
		passwordInput.setText("");
		passwordDigit1.setText("");
		passwordDigit2.setText("");
		passwordDigit3.setText("");
		passwordDigit4.setText("");
		passwordDigit5.setText("");
		passwordDigit6.setText("");

	}

	@OnClick(R.id.back)
	public void back(View view) {
		startActivity(new Intent(this, PayActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from the coupon list is handled, and other codes leave the current
		// selection unchanged.
		if (resultCode == 1) {
			// 优惠券编号
			couponId = data.getIntExtra("id", 0);
			// 计算优惠折扣,使用红包，账户，或第三方
			long deductAmount = applyDeduction(data.getLongExtra("amount", 0));

			// 抵扣金额
			discountText.setText("￥" + AmountFormatter.formatAmountShort(deductAmount));
			// 得到金额处理
			if (couponId < 0) {
				couponId = 0;
				couponText.setText("选择停车券 ");
			} else {
				long arrearsDiscountAmount = data.getLongExtra("amount", 0);
				couponText.setText(AmountFormatter.formatAmountShort(arrearsDiscountAmount) + "元停车券 ");

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_park_detail_activity);
		ViewUtils.inject(activity);

		titleText.setText("停车记录");

		// 二维码扫码结果
		scanResult = getIntent().getStringExtra("result");

		// Listeners are attached before loadData, so the checkbox changes made later by
		// applyDeduction reach them.
		accountCheckBox.setOnCheckedChangeListener(new AccountCheckedChangeListener(this));
		presentedCheckBox.setOnCheckedChangeListener(new PresentedCheckedChangeListener(this));
		thirdPayCheckBox.setOnCheckedChangeListener(new ThirdPayCheckedChangeListener(this));

		// 解析支付码
		loadData();
		initPasswordKeyboard();

		wxApi = PayApiFactory.createApi(this, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		registerPayReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not currently
		// registered.
		unregisterReceiver(receiver);
	}

	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}
}
