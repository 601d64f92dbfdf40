/*
 * Confirmation screen after an arrears payment: it shows the "amount" string extra as the sender
 * formatted it, together with a fixed success message. Every exit goes through back, including the
 * back button, submit and system back. back returns to AccountActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, so the screens above it in the task are closed.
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

public class SearchArrearsListPaySuccessActivity extends BaseActivity {

  @ViewInject(R.id.tv_prepaid)
  TextView prepaidText;
  @ViewInject(R.id.tv_content)
  TextView contentText;
  @ViewInject(R.id.tv_title)
  TextView titleText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    hostActivity = this;
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_money_pay_success);
    ViewUtils.inject(hostActivity);

    titleText.setText("支付成功");

    // The amount arrives as ready-made text and is displayed without any unit conversion.
    String amount = getIntent().getStringExtra("amount");
    prepaidText.setText(amount + "");
    contentText.setText("路边停车欠费补缴成功");
  }

  @OnClick(R.id.btn_back)
  public void back(View view) {
    startActivity(
        new Intent(this, AccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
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

  @Override
  public final void onDataRefresh() {

  }

}
