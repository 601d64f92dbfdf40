/*
 * Shows one unpaid parking order and pays it from the account. onCreate sends message 140011 to an
 * ArrearsDetailCallback and then calls the inherited showPwdDialog. The handlers read the order's
 * fields from orderInfo. Submitting pays at once when the profile's password-free allowance covers
 * arrearAmount; otherwise it opens pwdDialog, whose confirm button runs btn_ok_pwd. btn_ok_pwd
 * sends message 140014 with the order number and password. Back goes to MyParkActivity rather than
 * simply closing.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.park.MyParkActivity;
import com.synetec.ktc.activity.park.ParkHistoryDetailActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

/**
 * 欠费补缴详情
 */
public class ArrearsDetailActivity extends BaseActivity {
	// 标题
	@ViewInject(R.id.tv_title)
	TextView titleText;
	// 右边文字
	@ViewInject(R.id.tv_right)
	TextView rightText;

	// 车牌
	@ViewInject(R.id.tv_name)
	TextView nameText;
	// 入区日期
	@ViewInject(R.id.tv_date)
	TextView dateText;
	// 订单号
	@ViewInject(R.id.tv_orderNo)
	TextView orderNoText;
	// 停车时长
	@ViewInject(R.id.tv_time)
	TextView timeText;
	// 有效预约
	@ViewInject(R.id.tv_reserveTime)
	TextView reserveTimeText;
	// 已预缴
	@ViewInject(R.id.tv_prepaid)
	TextView prepaidText;
	// 正常应缴费
	@ViewInject(R.id.tv_normalAmount)
	TextView normalAmountText;
	// 超时应缴费
	@ViewInject(R.id.tv_timeOutAmount)
	TextView timeOutAmountText;
	// 账户余额
	@ViewInject(R.id.tv_balance)
	TextView balanceText;
	// 欠费补缴金额
	@ViewInject(R.id.tv_arrearAmount)
	TextView arrearAmountText;

	// 在线充值
	@ViewInject(R.id.btn_chongzhi)
	Button rechargeButton;
	// 确认支付 提交
	@ViewInject(R.id.btn_submit)
	Button submitButton;

	// 欠费订单信息
	HashMap<String, Object> orderInfo;

	@Override
	public final void onDataRefresh() {
		// 数据刷新
		showLoading();

		MessageOptions m140011 = new MessageOptions(140011);
		HashMap param = new HashMap();
		param.put("terminalType", "ADR");
		m140011.getData().setContent(param);
		m140011.setClientListener(new ArrearsDetailCallback(this));
		ClientHelper.getInstance().send(m140011);
	}

	/**
	 * 返回
	 * */
	@OnClick(R.id.iv_back)
	public void back(View view) {
		// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MyParkActivity in the
		// task, so back leaves this whole flow instead of just closing this screen.
		startActivity(new Intent(hostActivity, MyParkActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	/**
	 * 右边原订单
	 * */
	@OnClick(R.id.tv_right)
	public void right(View view) {
		// fatherOrderNo must be a Long. It is passed as the long "orderNo" extra to the history
		// detail screen.
		startActivity(new Intent(hostActivity, ParkHistoryDetailActivity.class)
				.putExtra("orderNo", ((Long) orderInfo.get("fatherOrderNo")).longValue()));
	}

	/**
	 * 在线充值
	 * */
	@OnClick(R.id.btn_chongzhi)
	public void btn_chongzhi(View view) {
		startActivityForResult(new Intent(hostActivity, RechargeActivity.class),
				1);
	}

	/**
	 * 提交
	 * */
	@OnClick(R.id.btn_submit)
	public void submit(View view) {
		// Example: an allowance of 500 and an arrearAmount of 300 call btn_ok_pwd directly with
		// whatever pwdInput holds. An arrearAmount of 600, or no profile, shows the password
		// dialog with focus on pwdInput.
		if (MainApplication.getInstance().getProfile() != null
				&& MainApplication.getInstance().getProfile()
						.getPwdRequiredAmount() >= (Long) orderInfo
						.get("arrearAmount")) {
			// 支付
			btn_ok_pwd(null);
		} else {
			pwdInput.requestFocus();
			// 显示输入框
			pwdDialog.show();
		}
	}

	/**
	 * 密码框输入完成
	 * */
	@OnClick(R.id.btn_ok_pwd)
	public void btn_ok_pwd(View view) {
		// 显示loading
		showLoading();

		// 提交数据
		MessageOptions m140014 = new MessageOptions(140014);
		HashMap param = new HashMap();
		param.put("terminalType", "ADR");
		// The order number is passed on as stored in orderInfo, without a cast.
		param.put("orderNo", orderInfo.get("orderNo"));
		param.put("payPwd", pwdInput.getText().toString());
		m140014.getData().setContent(param);
		m140014.setClientListener(new ArrearsPayCallback(this));
		ClientHelper.getInstance().send(m140014);

		// 关闭输入框
		pwdDialog.dismiss();
		// The fields are cleared only after the parameter map has taken the password, so the next
		// dialog opens empty.
		pwdInput.setText("");
		pwdInput1.setText("");
		pwdInput2.setText("");
		pwdInput3.setText("");
		pwdInput4.setText("");
		pwdInput5.setText("");
		pwdInput6.setText("");
	}

	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_arrears_detail);
		ViewUtils.inject(hostActivity);

		titleText.setText("欠费补缴");
		rightText.setText("原订单");
		// 数据刷新
		onDataRefresh();
		showPwdDialog();
	}
}
