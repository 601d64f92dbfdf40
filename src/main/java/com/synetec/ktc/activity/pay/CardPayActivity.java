/*
 * Shows a 15-minute countdown for paying a parking fee by plate number and submits the payment
 * through ClientHelper. onDataRefresh sends message 185002 for the plate taken from the "key"
 * extra. The ktc button opens a confirmation dialog, whose ok handler either submits at once or
 * first opens the password dialog. btn_ok_pwd then sends message 185003 with the typed password,
 * the same plate and the "serverTime" held in extraParams. The "total" entry of extraParams must
 * be a Long before ok is tapped.
 */
package com.synetec.ktc.activity.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.widgets.ClockCountdownTimer;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

public class CardPayActivity extends BaseActivity {

    @ViewInject(R.id.title_text)
    TextView titleText;

    @ViewInject(R.id.countdown_minute_text)
    TextView countdownMinuteText;

    @ViewInject(R.id.countdown_hint_text)
    TextView countdownHintText;

    @ViewInject(R.id.countdown_second_text)
    TextView countdownSecondText;

    @ViewInject(R.id.refresh_image)
    ImageView refreshImage;

    /**
     * Plate number read from the "key" intent extra in onCreate and sent unchanged in both the
     * refresh and the submit requests.
     */
    String carNo;

    /**
     * Read for "total", which ok compares with the password threshold, and for "serverTime", which
     * the submit request echoes back.
     */
    HashMap<String, Object> extraParams;

    /**
     * 倒计时器
     */
    ClockCountdownTimer countdownTimer;

    /**
     * 支付确认对话框
     */
    AlertDialog payDialog;

    /**
     * Starts at 100 and is replaced in onCreate by the parsed config value.
     */
    int discountRate = 100;

    @OnClick(R.id.ok)
    public void ok(View view) {
        payDialog.dismiss();
        // The profile value is in the same unit as "total", so the comparison is direct. For
        // example, with a threshold of 2000 and a total of 1500, the payment goes through without
        // a password.
        long pwdAmount = MainApplication.getInstance().getProfile().getPwdRequiredAmount();
        // Up to the password-free amount (-1 when there is none) it submits at once with whatever
        // pwdInput holds. A larger total asks for the password first.
        if (pwdAmount != -1 && pwdAmount >= (Long) extraParams.get("total")) {
            btn_ok_pwd(null);
        } else {
            pwdInput.requestFocus();
            pwdDialog.show();
        }
    }

    @OnClick(R.id.iv_back_confirmation)
    public void iv_back_confirmation(View view) {
        payDialog.dismiss();
    }

    /**
     * 刷新
     *
     * @param view
     */
    @OnClick(R.id.refresh_image)
    public void refresh(View view) {
        onDataRefresh();
    }

    @OnClick(R.id.ktc)
    public void ktc(View view) {
        payDialog.show();
    }

    @OnClick(R.id.alipay)
    public void alipay(View view) {
    }

    @OnClick(R.id.back)
    public void back(View view) {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing PayActivity and closes the activities
        // stacked above it, rather than adding a new one.
        startActivity(new Intent(this, PayActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public final void onDataRefresh() {
        // The refresh image is hidden before the request is sent, so it cannot be tapped again
        // while the request is outstanding.
        refreshImage.setVisibility(View.GONE);
        showLoading();
        MessageOptions options = new MessageOptions(185002);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("terminalType", "ADR");
        params.put("carNo", carNo);
        params.put("carNoType", "B");
        options.getData().setContent(params);
        options.setClientListener(new CarPayInfoListener(this));
        ClientHelper.getInstance().send(options);

    }

    @OnClick(R.id.btn_ok_pwd)
    public void btn_ok_pwd(View view) {
        showLoading();
        MessageOptions options = new MessageOptions(185003);
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("terminalType", "ADR");
        // The password is read into the request before the inputs are cleared further down.
        // Reversing the order would send an empty password.
        param.put("payPwd", pwdInput.getText().toString());
        param.put("serverTime", extraParams.get("serverTime"));
        param.put("carNo", carNo);
        param.put("carNoType", "B");
        options.getData().setContent(param);
        options.setClientListener(new CarPaySubmitListener(this));
        ClientHelper.getInstance().send(options);
        pwdDialog.dismiss();
        // Clears the hidden input and all six digit boxes, so the next opening of the dialog
        // starts empty.
        pwdInput.setText("");
        pwdInput1.setText("");
        pwdInput2.setText("");
        pwdInput3.setText("");
        pwdInput4.setText("");
        pwdInput5.setText("");
        pwdInput6.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hostActivity is set before super.onCreate and before ViewUtils.inject, which uses it as the
        // injection target.
        hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_card_pay_activity);
        ViewUtils.inject(hostActivity);

        titleText.setText("车牌号缴费");
        // Integer.parseInt throws NumberFormatException when the config value is not a whole
        // number, and that would abort onCreate.
        discountRate = Integer.parseInt(MainApplication.getInstance().getConfig().getCbPayArrearDiscountRate());
        carNo = this.getIntent().getStringExtra("key");

        // 初始化支付对话框
        View dialogView = getLayoutInflater().inflate(R.layout.pay_confirmation, null);
        // Second injection pass against the inflated confirmation layout. It binds the annotated
        // handlers whose views exist only in the dialog, such as ok and iv_back_confirmation.
        ViewUtils.inject(hostActivity, dialogView);
        // 创建支付对话框
        payDialog = new android.app.AlertDialog.Builder(hostActivity).setView(dialogView).create();

        //密码按键
        showPwdDialog();

        Typeface fontFace = null;
        // If the font asset cannot be loaded, the exception is swallowed and the countdown keeps
        // the default typeface.
        try {
            fontFace = Typeface.createFromAsset(getAssets(), "fonts/DS-Digital-Bold.TTF");
        } catch (Exception e) {
        }
        if (fontFace != null) {
            countdownMinuteText.setTypeface(fontFace);
            countdownHintText.setTypeface(fontFace);
            countdownSecondText.setTypeface(fontFace);
        }

        // 15 * 60 * 1000 = 900000 ms. No hint text view is passed, and the listener is told when
        // the time runs out.
        countdownTimer = new ClockCountdownTimer(15 * 60 * 1000, null, countdownMinuteText, countdownSecondText, new CountdownFinishListener(this));
        countdownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps its ticks and finish callback from reaching views of a
        // destroyed activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        back(null);
        super.onBackPressed();
    }
}
