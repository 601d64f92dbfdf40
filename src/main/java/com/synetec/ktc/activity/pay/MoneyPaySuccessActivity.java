/*
 * Displays the result of a completed payment from a HashMap passed as the "map" serializable
 * extra. The "amount" entry is always shown. The yhjAmount, hbAmount and yeAmount rows are made
 * visible only when their entries are present and above zero. The single "thirdAmount" value goes
 * to one of two rows, depending on whether "payType" is 1 or 2. Amounts are Long values formatted
 * with AmountFormatter behind a "￥" sign.
 */
package com.synetec.ktc.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.util.AmountFormatter;

import java.util.HashMap;

public class MoneyPaySuccessActivity extends BaseActivity {

    @Override
    public final void loadData() {

    }

    @ViewInject(R.id.title_text)
    TextView titleText;

    @ViewInject(R.id.amount_text)
    TextView amountText;

    @ViewInject(R.id.yhj_layout)
    LinearLayout yhjLayout;

    @ViewInject(R.id.coupon_text)
    TextView yhjAmountText;

    @ViewInject(R.id.hb_layout)
    LinearLayout hbLayout;

    @ViewInject(R.id.hb_amount_text)
    TextView hbAmountText;

    @ViewInject(R.id.ye_layout)
    LinearLayout yeLayout;

    @ViewInject(R.id.ye_amount_text)
    TextView yeAmountText;

    @ViewInject(R.id.third_pay_layout)
    LinearLayout thirdPayLayout;

    @ViewInject(R.id.third_pay_amount_text)
    TextView thirdPayAmountText;

    @ViewInject(R.id.second_third_pay_layout)
    LinearLayout secondThirdPayLayout;

    @ViewInject(R.id.second_third_pay_amount_text)
    TextView secondThirdPayAmountText;

    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity field is set before super.onCreate and then used as the injection target.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ViewUtils.inject(activity);
        titleText.setText("支付成功");

        Intent intent = this.getIntent();
        // A missing "map" extra yields null, and the first params.get below then throws.
        HashMap<String, Object> params = (HashMap<String, Object>) intent.getSerializableExtra("map");
        amountText.setText("￥" + AmountFormatter.formatAmount(params.get("amount")));
        // Unboxing to int means "payType" must be present as an Integer. A null value throws
        // NullPointerException here.
        int payType = (Integer) params.get("payType");
        // Each optional amount must be stored as a Long for the cast. A zero or absent entry
        // leaves its row untouched.
        if (params.get("yhjAmount") != null && (Long) params.get("yhjAmount") > 0) {
            yhjLayout.setVisibility(View.VISIBLE);
            yhjAmountText.setText("￥" + AmountFormatter.formatAmount(params.get("yhjAmount")));
        }
        if (params.get("hbAmount") != null && (Long) params.get("hbAmount") > 0) {
            hbLayout.setVisibility(View.VISIBLE);
            hbAmountText.setText("￥" + AmountFormatter.formatAmount(params.get("hbAmount")));
        }
        if (params.get("yeAmount") != null && (Long) params.get("yeAmount") > 0) {
            yeLayout.setVisibility(View.VISIBLE);
            yeAmountText.setText("￥" + AmountFormatter.formatAmount(params.get("yeAmount")));
        }

        // thirdAmount is shown in at most one row. For example, thirdAmount 500 with payType 2
        // fills the second row only, and a payType other than 1 or 2 shows it in neither row.
        if (payType == 1 && params.get("thirdAmount") != null && (Long) params.get("thirdAmount") > 0) {
            thirdPayLayout.setVisibility(View.VISIBLE);
            thirdPayAmountText.setText("￥" + AmountFormatter.formatAmount(params.get("thirdAmount")));
        }
        if (payType == 2 && params.get("thirdAmount") != null && (Long) params.get("thirdAmount") > 0) {
            secondThirdPayLayout.setVisibility(View.VISIBLE);
            secondThirdPayAmountText.setText("￥" + AmountFormatter.formatAmount(params.get("thirdAmount")));
        }
    }

    @Override
    public void onBackPressed() {
        back(null);
        super.onBackPressed();
    }
}
