/*
 * Final withdrawal step: the user enters an amount in yuan and a 6-digit payment password for the
 * bank card chosen earlier. The balance limits, type and card arrive as intent extras.
 * validateInput converts the typed amount to fen, stores it in amount and enables submit only
 * within the limits. btn_submit sends whatever amount validateInput last stored, along with type,
 * password and card, and TiXian3ResultCallback handles the reply.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.util.MoneyUtil;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

public class TiXian3Activity extends BaseActivity {

  @ViewInject(R.id.tv_title)
  TextView titleText;
  @ViewInject(R.id.tv_freeRedeemBalance)
  TextView freeBalanceText;
  @ViewInject(R.id.tv_minRedeemAmount)
  TextView minAmountText;
  @ViewInject(R.id.et_amount)
  EditText amountEdit;
  @ViewInject(R.id.et_pwd)
  EditText pwdEdit;
  @ViewInject(R.id.btn_submit)
  Button submitButton;
  @ViewInject(R.id.tv_name)
  TextView nameText;
  @ViewInject(R.id.tv_bankCard)
  TextView bankCardText;

  /**
   * Upper limit in fen; -1 when the extra is absent, so no amount of 0 or more can pass
   * validateInput's upper bound.
   */
  long freeRedeemBalance;
  /**
   * Lower limit in fen, also -1 when absent.
   */
  long minRedeemAmount;
  /**
   * Withdrawal amount in fen, written only by validateInput.
   */
  long amount = 0;
  String type = "1";
  String bankCard = "";

  // 金额在可提现范围内且密码为6位时才允许提交
  static void validateInput(TiXian3Activity activity) {
    if (activity.amountEdit.getText().toString() != null
        && !"".equals(activity.amountEdit.getText().toString())
        && !".".equals(activity.amountEdit.getText().toString())) {
      // The input is in yuan and is stored in fen, rounded, e.g. "12.34" gives 1234. A lone "."
      // counts as empty.
      activity.amount = Math.round(Double.parseDouble(activity.amountEdit.getText().toString()) * 100.0);
      // Submit needs a 6-character password and the minimum ≤ amount ≤ balance, e.g. with a
      // balance of 5000 and a minimum of 100 fen, "0.5" gives 50 and stays disabled while "20"
      // gives 2000 and passes.
      if (activity.pwdEdit.getText().toString() != null && activity.pwdEdit.getText().length() == 6
          && activity.amount <= activity.freeRedeemBalance
          && activity.amount >= activity.minRedeemAmount) {
        activity.submitButton.setEnabled(true);
      } else {
        activity.submitButton.setEnabled(false);
      }
    } else {
      activity.submitButton.setEnabled(false);
    }
  }

  @Override
  public final void onDataRefresh() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    this.hostActivity = this;
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_money_tixian3);
    ViewUtils.inject(hostActivity);

    titleText.setText("提现");
    freeRedeemBalance = getIntent().getLongExtra("freeRedeemBalance", -1l);
    minRedeemAmount = getIntent().getLongExtra("minRedeemAmount", -1l);
    type = getIntent().getStringExtra("type");
    bankCard = getIntent().getStringExtra("bankCard");

    bankCardText.setText(bankCard + "");
    nameText.setText(MainApplication.getInstance().getProfile()
        .getRealName() + "");

    // Both limits are shown converted from fen to yuan.
    freeBalanceText.setText(MoneyUtil.fenToYuanLong(freeRedeemBalance)
        + "");
    minAmountText.setText(MoneyUtil.fenToYuanLong(minRedeemAmount) + "");

    amountEdit.addTextChangedListener(new TiXian3AmountWatcher(this));

    pwdEdit.addTextChangedListener(new TiXian3FieldWatcher(this));

  }

  @OnClick(R.id.btn_back)
  public void back(View view) {
    // Leaving here returns to AccountActivity and closes the whole withdrawal flow above it.
    startActivity(new Intent(hostActivity, AccountActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    finish();
  }

  @OnClick(R.id.btn_submit)
  public void btn_submit(View view) {
    showLoading();

    // Sends the trimmed password, the amount in fen, and type and bankCard unchanged from the
    // intent.
    MessageOptions msg = new MessageOptions(150007);
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("terminalType", "ADR");
    map.put("type", type);
    map.put("amount", amount);
    map.put("payPwd", pwdEdit.getText().toString().trim());
    map.put("bankCard", bankCard);
    msg.getData().setContent(map);

    msg.setClientListener(new TiXian3ResultCallback(this));
    ClientHelper.getInstance().send(msg);
  }

  @Override
  public void onBackPressed() {
    back(null);
    super.onBackPressed();
  }
}
