/*
 * Withdrawal success screen: it shows the "amount" string extra as given, with no conversion.
 * Every exit goes through back, including the back button, submit and system back. back reopens
 * AccountActivity with FLAG_ACTIVITY_CLEAR_TOP, closing the screens stacked above it, and finishes
 * this one.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;

public class TixianSuccessActivity extends BaseActivity {

  @ViewInject(R.id.tv_amount)
  TextView amountText;
  @ViewInject(R.id.tv_title)
  TextView titleText;

  @Override
  public final void onDataRefresh() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    this.hostActivity = this;
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_money_tixian_success);
    ViewUtils.inject(hostActivity);

    titleText.setText("提现成功");

    String amount = getIntent().getStringExtra("amount");
    amountText.setText(amount + "");

  }

  @OnClick(R.id.btn_back)
  public void back(View view) {
    startActivity(
        new Intent(hostActivity, AccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    finish();
  }
  
  @OnClick(R.id.btn_submit)
  public void submit(View view) {
    back(null);
  }
  
  @Override
  public void onBackPressed() {
    back(null);
    super.onBackPressed();
  }
  
}
