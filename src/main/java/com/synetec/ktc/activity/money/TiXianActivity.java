/*
 * First withdrawal screen: it shows the withdrawable balance from the intent. Tapping lay_1 opens
 * TiXianSelectCardActivity for a result, passing both limits and type "1". Leaving sets result
 * code 102 and finishes, handing control back to whatever started this screen.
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
import com.synetec.ktc.util.MoneyUtil;

public class TiXianActivity extends BaseActivity {

  @ViewInject(R.id.tv_title)
  TextView titleText;

  @ViewInject(R.id.tv_amount)
  TextView amountText;

  /**
   * Balance and minimum in fen from the intent, -1 when absent; this screen only displays the
   * balance and forwards both.
   */
  long freeRedeemBalance;
  long minRedeemAmount;

  @Override
  public final void onDataRefresh() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    this.hostActivity = this;
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_money_tixian);
    ViewUtils.inject(hostActivity);

    titleText.setText("提现");
    freeRedeemBalance = getIntent().getLongExtra("freeRedeemBalance", -1l);
    minRedeemAmount = getIntent().getLongExtra("minRedeemAmount", -1l);

    amountText.setText(MoneyUtil.fenToYuanLong(freeRedeemBalance) + "");

  }

  @OnClick(R.id.btn_back)
  public void back(View view) {
    setResult(102);
    finish();
  }

  @OnClick(R.id.lay_1)
  public void lay_1(View view) {
    // Request code 1; type is fixed to "1" here and is carried through the later screens into the
    // withdrawal request.
    startActivityForResult(new Intent(hostActivity, TiXianSelectCardActivity.class)
        .putExtra("minRedeemAmount", minRedeemAmount)
        .putExtra("freeRedeemBalance", freeRedeemBalance).putExtra("type", "1"), 1);
  }

  @Override
  public void onBackPressed() {
    back(null);
    super.onBackPressed();
  }
}
