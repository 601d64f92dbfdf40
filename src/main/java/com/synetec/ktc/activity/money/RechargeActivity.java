/*
 * Collects a recharge amount, asks the server to start a payment, and hands the decoded payment
 * data to AlipayPayRunnable on a new thread. The amount field's watcher keeps the submit button
 * enabled only for usable text, and the quick-pick buttons fill in fixed amounts. submit checks
 * the range before sending. startPay turns the server's text into bytes, runs them through
 * Decoder.StreamDecoderImpl and reads the result as GBK.
 */
package com.synetec.ktc.activity.money;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.util.MoneyUtil;
import com.synetec.zycjcommon.log.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Timer;

import zycj.ktc.network.MessageOptions;

public class RechargeActivity extends BaseActivity {

	@ViewInject(R.id.et_amount)
	EditText amountEdit;
	@ViewInject(R.id.btn_submit)
	Button submitButton;
	@ViewInject(R.id.tv_title)
	TextView titleText;

	/**
	 * Sent as the "type" field of every recharge request; nothing in this class changes it.
	 */
	String payType = "1";

	Handler payHandler = new RechargeResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// 注入注解控件
		ViewUtils.inject(hostActivity);

		// 初始化某些控件
		titleText.setText("充值");
		// Disabled until the watcher sees usable text, since the field starts empty.
		submitButton.setEnabled(false);
		amountEdit.addTextChangedListener(new RechargeAmountWatcher(this));

		Timer timer = new Timer();
		// Runs RechargeShowKeyboardTask once, 500 ms later, on the Timer's own background thread
		// rather than the main thread.
		timer.schedule(new RechargeShowKeyboardTask(this), 500);
	}

	@Override
	public final void onDataRefresh() {

	}

	@OnClick(R.id.btn_submit)
	public void submit(View view) {
		// Limits are in fen as returned by yuanStringToFenLong. Anything under 100 or over 200000
		// is refused, and both ends are allowed.
		if (MoneyUtil.yuanStringToFenLong(amountEdit.getText().toString()) < 100) {
			showToast(hostActivity, "充值金额不能小于1元哦！", Toast.LENGTH_SHORT);
			return;
		}
		if (MoneyUtil.yuanStringToFenLong(amountEdit.getText().toString()) > 200000) {
			showToast(hostActivity, "充值金额不能超过2000元哦！", Toast.LENGTH_SHORT);
			return;
		}

		showLoading();

		MessageOptions netData = new MessageOptions(150003);
		HashMap<String, Object> b1503Map = new HashMap<String, Object>();
		b1503Map.put("terminalType", "ADR");
		b1503Map.put("amount",
				MoneyUtil.yuanStringToFenLong(amountEdit.getText().toString()));
		b1503Map.put("type", payType);
		netData.getData().setContent(b1503Map);
		netData.setClientListener(new RechargePayCallback(this));
		ClientHelper.getInstance().send(netData);
	}

	public final void startPay(String datas) {
		Logger2.error("pay", "===========pay:" + datas);
		try {
			Decoder.StreamDecoder d = new Decoder.StreamDecoderImpl();

			byte[] payBytes = new byte[datas.length()];
			// This getBytes overload keeps only the low 8 bits of each char, so the byte array is
			// exactly as long as the string.
			datas.getBytes(0, datas.length(), payBytes, 0);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(payBytes);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			d.decode(inputStream, outputStream);
			byte[] decodedBytes = outputStream.toByteArray();
			String payInfo = new String(decodedBytes, "GBK");

			Logger2.error("pay", "===========payInfo:" + payInfo);

			Runnable payRunnable = new AlipayPayRunnable(this, payInfo);

			Thread payThread = new Thread(payRunnable);
			// AlipayPayRunnable runs on this new thread, off the main thread.
			payThread.start();
		} catch (Exception e) {
		}
	}

	// 金额为空或只有小数点时禁用提交按钮
	static void updateSubmitEnabled(RechargeActivity activity) {
		if (!activity.amountEdit.getText().toString().equals("")
				&& !activity.amountEdit.getText().toString().equals(".")) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	@OnClick(R.id.btn_chongzhi1)
	public void btn_chongzhi1(View view) {
		amountEdit.setText("50");
		// Places the cursor after the two characters of "50"; the other buttons use 3 for their
		// three-digit amounts.
		amountEdit.setSelection(2);
	}

	@OnClick(R.id.btn_chongzhi2)
	public void btn_chongzhi2(View view) {
		amountEdit.setText("100");
		amountEdit.setSelection(3);
	}

	@OnClick(R.id.btn_chongzhi3)
	public void btn_chongzhi3(View view) {
		amountEdit.setText("200");
		amountEdit.setSelection(3);
	}

	@OnClick(R.id.btn_chongzhi4)
	public void btn_chongzhi4(View view) {
		amountEdit.setText("500");
		amountEdit.setSelection(3);
	}

	@OnClick(R.id.iv_back)
	public void back(View view) {
		this.finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}

}
