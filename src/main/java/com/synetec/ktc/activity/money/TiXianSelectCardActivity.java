/*
 * Bank card step of the withdrawal flow: on creation it requests page 1 of the bank card list,
 * whose reply TiXianSelectCardBankListCallback handles. The user types the card number twice, and
 * updateSubmitButton enables submit only when both entries match. Submit opens TiXian3Activity
 * with the trimmed card plus the limits and type received from TiXianActivity, unchanged. Back
 * returns result 102 to the caller.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

public class TiXianSelectCardActivity extends BaseActivity {

  @ViewInject(R.id.tv_title)
  TextView titleText;
  @ViewInject(R.id.et_card1)
  MultiAutoCompleteTextView cardEdit1;
  @ViewInject(R.id.et_card2)
  MultiAutoCompleteTextView cardEdit2;
  @ViewInject(R.id.btn_submit)
  Button submitButton;
  @ViewInject(R.id.tv_name)
  TextView nameText;

  String[] cardNames;

  long freeRedeemBalance;
  long minRedeemAmount;
  String type = "1";

  // 两次输入的卡号一致且不为空时才允许提交
  static void updateSubmitButton(TiXianSelectCardActivity activity) {
    // The comparison is exact and untrimmed, so "1234 " and "1234" do not match, while submit
    // forwards the trimmed first entry.
    if (activity.cardEdit1.getText().toString() != null
        && !"".equals(activity.cardEdit1.getText().toString())
        && activity.cardEdit1.getText().toString().equals(activity.cardEdit2.getText().toString())) {
      activity.submitButton.setEnabled(true);
    } else {
      activity.submitButton.setEnabled(false);
    }
  }

  @Override
  public final void onDataRefresh() {
    // 发送获取银行卡号列表的请求
    MessageOptions msg2 = new MessageOptions(150008);
    HashMap<String, Object> map2 = new HashMap<String, Object>();
    map2.put("terminalType", "ADR");
    // Only the first page of cards is requested.
    map2.put("pageNum", 1);
    msg2.getData().setContent(map2);

    msg2.setClientListener(new TiXianSelectCardBankListCallback(this));
    ClientHelper.getInstance().send(msg2);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    this.hostActivity = this;
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_money_tixian2);
    ViewUtils.inject(hostActivity);

    titleText.setText("绑定银行");
    freeRedeemBalance = getIntent().getLongExtra("freeRedeemBalance", -1l);
    minRedeemAmount = getIntent().getLongExtra("minRedeemAmount", -1l);
    // Limits and type are not used here, only passed on to TiXian3Activity.
    type = getIntent().getStringExtra("type");

    nameText.setText(MainApplication.getInstance().getProfile()
        .getRealName() + "");

    cardEdit1.addTextChangedListener(new TiXianSelectCardAmountWatcher(this));

    cardEdit2.addTextChangedListener(new TiXianSelectCardFieldWatcher(this));

    // The card list is requested once views and listeners are in place.
    onDataRefresh();
  }

  @OnClick(R.id.btn_back)
  public void back(View view) {
    setResult(102);
    finish();
  }

  @OnClick(R.id.btn_submit)
  public void btn_submit(View view) {
    // This screen is not finished, so it stays on the stack beneath TiXian3Activity.
    startActivity(new Intent(hostActivity, TiXian3Activity.class)
        .putExtra("type", type).putExtra("minRedeemAmount", minRedeemAmount)
        .putExtra("freeRedeemBalance", freeRedeemBalance) 
        .putExtra("bankCard", cardEdit1.getText().toString().trim()));
  }

  @Override
  public void onBackPressed() {
    back(null);
    super.onBackPressed();
  }
}
