/*
 * Shows the wallet screen and routes to its sub-screens. onCreate binds the views, sets the title
 * and a visible bill link, then calls onDataRefresh, which sends message 150001 and hands the
 * reply to an AccountInfoCallback built with this activity. The menu handlers read the shared
 * infoMap and hasPayPwd fields. While hasPayPwd is false, which is its starting value, the
 * password-guarded entries show showSetPwdDialog instead of navigating. Every child started for
 * result uses request code 1, and onActivityResult refreshes for any code, so returning from
 * recharge, password, promotion or invoice screens reloads the account data.
 */
package com.synetec.ktc.activity.money;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.widgets.erweima.CaptureActivity;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

/**
 * 我的钱包
 */
public class AccountActivity extends BaseActivity {
	// 标题
	@ViewInject(R.id.tv_title)
	TextView titleText;
	// 右文字
	@ViewInject(R.id.tv_right)
	TextView rightText;
	// 账户余额
	@ViewInject(R.id.tv_account)
	TextView accountText;
	// 赠送余额
	@ViewInject(R.id.tv_presented_balance)
	TextView presentedBalanceText;
	// 红包
	@ViewInject(R.id.iv_hb)
	ImageView hbImage;
	// 可提现额度
	@ViewInject(R.id.tv_litmoney)
	TextView litMoneyText;

	// 数据
	HashMap infoMap;

	// 是否设置密码
	boolean hasPayPwd = false;

	/**
	 * 显示设置密码弹窗
	 * */
	private void showSetPwdDialog() {
		// 初始化AlertDialog.Builder
		AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity)
				.setTitle("提示");
		builder.setMessage("您还没有设置支付密码哦！");
		// 设置Positive按钮
		builder.setPositiveButton("去设置", new AccountAddPayPwdClickListener(
				AccountActivity.this));
		// Only a positive button is set, and its listener is given this activity.
		builder.create().show();
	}

	@Override
	public final void onDataRefresh() {
		// 数据刷新
		MessageOptions m150001 = new MessageOptions(150001);
		// The only request parameter is the terminal type "ADR".
		HashMap param = new HashMap();
		param.put("terminalType", "ADR");
		m150001.getData().setContent(param);
		m150001.setClientListener(new AccountInfoCallback(AccountActivity.this));
		ClientHelper.getInstance().send(m150001);
	}

	/**
	 * 返回
	 * */
	@OnClick(R.id.iv_back)
	public void back(View view) {
		finish();
	}

	/**
	 * 菜单1 在线充值
	 * */
	@OnClick(R.id.lay_1)
	public void lay_1(View view) {
		startActivityForResult(new Intent(hostActivity,
				RechargeListActivity.class), 1);
	}

	/**
	 * 菜单2 我的红包
	 * */
	@OnClick(R.id.lay_2)
	public void lay_2(View view) {
		startActivity(new Intent(hostActivity, RedPackageListActivity.class));
	}

	/**
	 * 菜单3 余额提现
	 * */
	@OnClick(R.id.lay_3)
	public void lay_3(View view) {
		// 检查是否设置了支付密码
		if (hasPayPwd) {
			// 检查是否有设置真实姓名
			if (MainApplication.getInstance().getProfile().getRealName() == null
					|| "".equals(MainApplication.getInstance().getProfile()
							.getRealName())) {
				// 初始化AlertDialog.Builder
				AlertDialog.Builder builder = new AlertDialog.Builder(
						hostActivity).setTitle("提示");
				// A null or empty real name on the profile blocks withdrawal, and the dialog
				// offers to go and set it.
				builder.setMessage("您还没有设置真实姓名，无法进行提现操作！");
				// 设置Positive按钮
				builder.setPositiveButton("去设置",
						new AccountRealNameDialogListener(AccountActivity.this));
				builder.create().show();
			} else {
				// Reached only when a pay password exists and the real name is set. Both amounts
				// are unboxed from infoMap entries, so those entries must be Long values or the
				// cast throws.
				startActivity(new Intent(hostActivity, TiXianActivity.class)
						.putExtra("freeRedeemBalance",
								((Long) infoMap.get("freeRedeemBalance")).longValue())
						.putExtra("minRedeemAmount",
								((Long) infoMap.get("minRedeemAmount")).longValue()));
			}
		} else {
			showSetPwdDialog();
		}
	}

	/**
	 * 菜单4 修改支付密码
	 * */
	@OnClick(R.id.lay_4)
	public void lay_4(View view) {
		// 检查是否设置了支付密码
		if (hasPayPwd) {
			// With a password set, type "4" opens the update screen. Otherwise type "3" opens
			// AddPayPwdActivity, which reads "3" as creating a new password (opType "1") and any
			// other value as a reset.
			startActivityForResult(
					new Intent(hostActivity, UpdatePayPwdActivity.class)
							.putExtra("type", "4"), 1);
		} else {
			startActivityForResult(
					new Intent(hostActivity, AddPayPwdActivity.class).putExtra(
							"type", "3"), 1);
		}
	}

	/**
	 * 菜单5 免密支付额度
	 * */
	@OnClick(R.id.lay_5)
	public void lay_5(View view) {
		// Before the password check, a null infoMap or a missing pwdRequiredAmount entry stops
		// here with a long network-error toast.
		if (infoMap == null || infoMap.get("pwdRequiredAmount") == null) {
			showToast(hostActivity, "网络异常", Toast.LENGTH_LONG);
			return;
		}
		// 检查是否设置了支付密码
		if (hasPayPwd) {
			startActivity(new Intent(hostActivity, PwdAmountActivity.class)
					.putExtra("pwdRequiredAmount",
							((Long) infoMap.get("pwdRequiredAmount")).longValue()));
		} else {
			showSetPwdDialog();
		}
	}

	/**
	 * 菜单6 优惠活动
	 * */
	@OnClick(R.id.lay_6)
	public void lay_6(View view) {
		startActivityForResult(
				new Intent(hostActivity, ActivityListActivity.class), 1);
	}

	/**
	 * 菜单7 领取发票
	 * */
	@OnClick(R.id.lay_7)
	public void lay_7(View view) {
		startActivityForResult(new Intent(hostActivity, GetTipActivity.class),
				1);
	}

	/**
	 * 扫码缴费
	 * */
	@OnClick(R.id.lay_menu1)
	public void lay_menu1(View view) {
		// 检查是否设置了支付密码
		if (hasPayPwd) {
			// The whole infoMap is passed as a Serializable extra together with isConfirmation
			// true, so every value stored in it must be serializable.
			startActivity(new Intent(hostActivity, CaptureActivity.class)
					.putExtra("isConfirmation", true).putExtra("mapResult",
							infoMap));
		} else {
			showSetPwdDialog();
		}
	}

	/**
	 * 欠费补缴查看列表
	 * */
	@OnClick(R.id.lay_menu2)
	public void lay_menu2(View view) {
		// 检查是否设置了支付密码
		if (hasPayPwd) {
			// cbPayArrearDiscountRate is read as an Integer, while the amounts read by the other
			// menus are Long.
			startActivity(new Intent(hostActivity,
					SearchArrearsListActivity.class).putExtra(
					"cbPayArrearDiscountRate",
					((Integer) infoMap.get("cbPayArrearDiscountRate")).intValue()));
		} else {
			showSetPwdDialog();
		}
	}

	/**
	 * 账单
	 * */
	@OnClick(R.id.tv_right)
	public void right(View view) {
		startActivity(new Intent(hostActivity, TransactionHistoryListActivity.class));
	}

	// 获取返回结果,刷新数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes before calling super and ignores requestCode and resultCode. Any child started
		// for result therefore triggers a new account request, including children that finish with
		// result code 102.
		onDataRefresh();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// hostActivity is assigned before super.onCreate, so it is already set while the base
		// class runs its own onCreate.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		// xUtils injection must follow setContentView because it looks up the @ViewInject IDs in
		// the inflated layout and binds the @OnClick methods. The view fields stay null until it
		// runs.
		ViewUtils.inject(hostActivity);
		titleText.setText("我的钱包");
		// 显示右边按钮
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("账单");
		// 刷新数据
		onDataRefresh();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 数据刷新
		onDataRefresh();
		super.onNewIntent(intent);
	}
}
