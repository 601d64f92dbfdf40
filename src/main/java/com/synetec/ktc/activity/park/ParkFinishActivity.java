/*
 * Shows the parking fee still owed, or already prepaid, for one plate and lets the user pay it.
 * The parking data arrives either as a map in the starting Intent or from request 600001, and
 * fillParkInfo turns that map into the countdown, amounts, coupon label and visible sections. A
 * coupon choice coming back through onActivityResult and the initial fill both go through
 * computeDeduct, which keeps payableAmount, payType and the checkbox states consistent with
 * totalAmount. submit then picks between a direct send, an insufficient-balance notice and the
 * password dialog, and btn_ok_pwd sends payment request 600002 built from the shared resultMap,
 * couponId and payType.
 */
package com.synetec.ktc.activity.park;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.pay.SetPasswordClickListener;
import com.synetec.ktc.activity.pay.YhqKeyongListActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.util.MoneyUtil;
import com.synetec.ktc.widgets.ClockCountdownTimer;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

public class ParkFinishActivity extends BaseActivity {

    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.status_text)
    TextView statusText;

    @ViewInject(R.id.hour_text)
    TextView hourText;
    @ViewInject(R.id.minute_text)
    TextView minuteText;
    @ViewInject(R.id.second_text)
    TextView secondText;
    /**
     * Recreated on each fillParkInfo call; the previous one is cancelled first, and onDestroy
     * cancels the last one.
     */
    ClockCountdownTimer countdownTimer;

    @ViewInject(R.id.amount_text)
    TextView amountText;
    @ViewInject(R.id.carno_text)
    TextView carNoText;
    @ViewInject(R.id.parkingname_text)
    TextView parkingNameText;
    @ViewInject(R.id.parkingtime_text)
    TextView parkingTimeText;
    @ViewInject(R.id.time_label)
    TextView timeLabel;
    @ViewInject(R.id.intime_text)
    TextView inTimeText;

    @ViewInject(R.id.ykf_layout)
    LinearLayout paidLayout;
    @ViewInject(R.id.paidtime_text)
    TextView payTimeText;

    @ViewInject(R.id.coupon_layout)
    LinearLayout couponLayout;
    @ViewInject(R.id.payed_detail_layout)
    LinearLayout payedDetailLayout;
    @ViewInject(R.id.balance_checkbox)
    CheckBox balanceCheckBox;
    @ViewInject(R.id.balance_layout)
    LinearLayout balanceLayout;
    @ViewInject(R.id.prepaid_text)
    TextView prepaidText;
    @ViewInject(R.id.payedparkingtime_text)
    TextView payedParkingTimeText;
    @ViewInject(R.id.payedtntime_text)
    TextView payedTnTimeText;
    @ViewInject(R.id.jfsttime_text)
    TextView jfStopTimeText;
    @ViewInject(R.id.coupon_text)
    TextView couponText;
    @ViewInject(R.id.deduct_checkbox)
    CheckBox deductCheckBox;
    @ViewInject(R.id.balance_text)
    TextView balanceText;
    @ViewInject(R.id.present_checkbox)
    CheckBox presentCheckBox;
    @ViewInject(R.id.account_checkbox)
    CheckBox accountCheckBox;
    @ViewInject(R.id.deduct_text)
    TextView deductText;
    /**
     * Fee read from the map's total key at the start of fillParkInfo; computeDeduct subtracts the
     * coupon from it, so it must be set before computeDeduct runs.
     */
    long totalAmount;
    @ViewInject(R.id.submit_button)
    Button submitButton;

    /**
     * Last parking-info map, taken from the Intent's mapResult extra or set while handling the
     * 600001 reply; btn_ok_pwd, loadOrderDetail, submit and tv_yhq read keys from it, so it must
     * be non-null before any of them runs.
     */
    HashMap<String, Object> resultMap;
    String carNo = "";
    /**
     * 0 means no coupon; onActivityResult turns a negative id back into 0 before it can be sent.
     */
    int couponId = 0;
    /**
     * Sent with the payment; computeDeduct resets it to 0 when the coupon covers the whole fee,
     * and submit skips the balance and password checks when it is above 0.
     */
    int payType = 0;
    int lastSelectedIndex = -1;
    long orderId = 0;
    /**
     * Amount left after the coupon, as computed by computeDeduct; submit compares it with the
     * balances and the password threshold.
     */
    long payableAmount = 0;
    com.b.a.b.g.a_2 wxApi;
    BroadcastReceiver wxReceiver;

    /**
     * 根据停车券金额重新计算应付金额，并设置支付方式选择框的状态
     *
     * @param couponDeductAmount 停车券的金额
     */
    private long computeDeduct(long couponDeductAmount) {
        // Example: total 1000 with coupon 300 gives 700 and leaves the deduct box checked; total
        // 500 with coupon 500 or 800 takes the else branch, so nothing is payable and every box is
        // locked.
        long amount = totalAmount - couponDeductAmount;
        if (totalAmount > couponDeductAmount) {
            deductCheckBox.setClickable(true);
            presentCheckBox.setClickable(true);
            accountCheckBox.setClickable(true);
            // Deduct becomes the checked option after each recalculation; since the checked-change
            // listeners are attached in onCreate, these setChecked calls run their handlers
            // whenever the state actually changes.
            deductCheckBox.setChecked(true);
            presentCheckBox.setChecked(false);
            accountCheckBox.setChecked(false);
            payableAmount = amount;
        }
        else {
            deductCheckBox.setClickable(false);
            presentCheckBox.setClickable(false);
            accountCheckBox.setClickable(false);
            deductCheckBox.setChecked(false);
            presentCheckBox.setChecked(false);
            accountCheckBox.setChecked(false);
            // With nothing left to pay, submit skips the direct branch, passes the balance check
            // and sends without a password, because payableAmount is 0.
            payType = 0;
            payableAmount = 0;
        }
        return payableAmount;
    }

    /**
     * 超时未出场提醒
     */
    static void showTimeoutDialog(ParkFinishActivity activity) {
        // Built on the activity's hostActivity; taps outside the dialog are ignored, and both
        // button listeners receive the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.hostActivity);
        builder.setMessage("已超时未出场，系统将重新计费。");
        builder.setTitle("提醒");
        builder.setNegativeButton("确定", new TimeoutConfirmListener(activity));
        builder.setNeutralButton("取消", new TimeoutCancelListener(activity));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 加载停车费
     */
    @Override
    public final void onDataRefresh(){
        showLoading();

        // Request 600001 asks for the parking info of carNo; the reply goes to
        // ParkingInfoCallback, which holds this activity.
        MessageOptions messageOptions = new MessageOptions(600001);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("terminalType", "ADR");
        params.put("carNo", carNo);
        params.put("carNoType", "B");
        messageOptions.getData().setContent(params);

        messageOptions.setClientListener(new ParkingInfoCallback(this));
        ClientHelper.getInstance().send(messageOptions);
    }

    @OnClick(R.id.left_button)
    public void back(View v){
        finish();
    }

    @OnClick(R.id.btn_ok_pwd)
    public void btn_ok_pwd(View v){
        showLoading();

        HashMap<String, Object> params = new HashMap<String, Object>();
        MessageOptions messageOptions = new MessageOptions(600002);
        params.put("terminalType", "ADR");
        params.put("parkingTxid", resultMap.get("parkingTxid"));
        params.put("parkProfileId", resultMap.get("parkProfileId"));
        // amount is the map's total, not payableAmount; couponId and payType are sent alongside
        // it.
        params.put("amount", resultMap.get("total"));
        params.put("couponId",couponId);
        params.put("payType",payType);
        // The password comes from pwdInput; submit clears that field first when payType is above
        // 0, so those requests carry an empty password.
        params.put("payPwd",pwdInput.getText().toString());
        messageOptions.getData().setContent(params);
        messageOptions.setClientListener(new PayFeeCallback(this));
        ClientHelper.getInstance().send(messageOptions);
        // The dialog is dismissed and all seven inputs are cleared as soon as the request is sent,
        // before any reply, so a retry starts blank.
        pwdDialog.dismiss();
        pwdInput.setText("");
        pwdInput1.setText("");
        pwdInput2.setText("");
        pwdInput3.setText("");
        pwdInput4.setText("");
        pwdInput5.setText("");
        pwdInput6.setText("");
    }

    /**
     * 加载订单详情
     */
    public final void loadOrderDetail(){
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Request 600003 sends the orderId field, which starts at 0 and is sent as it stands, plus
        // the map's parkingTxid, so resultMap must already be loaded.
        MessageOptions messageOptions = new MessageOptions(600003);
        params.put("orderId",orderId);
        params.put("parkingTxid",resultMap.get("parkingTxid"));
        params.put("terminalType","ADR");
        messageOptions.getData().setContent(params);
        messageOptions.setClientListener(new OrderInfoCallback(this));
        ClientHelper.getInstance().send(messageOptions);
    }

    protected final void fillParkInfo(){
        // These casts unbox directly, so a missing key or a value of a different boxed type throws
        // instead of falling back; any code other than 1 shows msg and closes the screen.
        if((Integer)resultMap.get("code") == 1) {
            boolean isPaid = (Boolean)resultMap.get("isPay");
            totalAmount = (Long)resultMap.get("total");
            // Scaled by 1000 before going to the timer; for example, 90 becomes 90000.
            int last = (Integer)resultMap.get("surplusTime") * 1000;
            // Cancelling first keeps two timers from writing to the same three clock views.
            if (countdownTimer != null)
                countdownTimer.cancel();

            //设置倒计时
            countdownTimer = new ClockCountdownTimer(last, hourText, minuteText, secondText, new CountdownFinishListener(this));
            countdownTimer.start();

            amountText.setText("￥"+MoneyUtil.fenToYuanLong(totalAmount));
            carNoText.setText(carNo);
            parkingNameText.setText(""+resultMap.get("parkingName"));
            parkingTimeText.setText(""+resultMap.get("parkingTime"));
            inTimeText.setText("" + resultMap.get("inTime"));
            // Paid with nothing more owed: the prepaid sum and billing stop time are shown,
            // coupons are hidden, and the early return skips the coupon, balance and submit-button
            // setup.
            if(totalAmount == 0&&isPaid){//已支付未出场
                paidLayout.setVisibility(View.VISIBLE);
                jfStopTimeText.setText("" + resultMap.get("jfStopTime"));
                couponLayout.setVisibility(View.GONE);
                statusText.setText("已支付（未出场）");
                amountText.setText("￥"+MoneyUtil.fenToYuanLong(resultMap.get("prepaid")));
                return;
            }
            paidLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
            boolean hasYhj = (Boolean)resultMap.get("hasYhj");
            if (hasYhj) {
                couponId = (Integer)resultMap.get("couponId");
                // The label shows the amount after computeDeduct with a trailing .0 or .00
                // stripped, so ￥5.00 becomes ￥5 while ￥5.50 stays as is.
                deductText.setText(("￥" + MoneyUtil.fenToYuanLong(computeDeduct((Long)resultMap.get("deductAmount")))).replaceAll("\\.0+$", ""));
                couponText.setText(MoneyUtil.fenToYuanLong(resultMap.get("deductAmount")) + "元停车券 ");
            }
            else {
                // computeDeduct(0) still runs so that payableAmount and the checkboxes reflect the
                // full fee.
                deductText.setText("￥" + MoneyUtil.fenToYuanLong(computeDeduct(0)));
                couponText.setText("无可用停车券 ");
            }
            // The shown balance is the account balance plus the presented balance, the same sum
            // submit checks against.
            balanceText.setText("￥" + MoneyUtil.fenToYuanLong((long) resultMap.get("balance") + (long) resultMap.get("presentedBalance")));

            // Prepaid but still owing: earlier payment details appear and the time is relabelled
            // as billing start; this branch leaves the submit button's visibility untouched.
            if (isPaid) {
                payedDetailLayout.setVisibility(View.VISIBLE);
                prepaidText.setText(("￥" + MoneyUtil.fenToYuanLong(resultMap.get("prepaid"))).replaceAll("\\.0+$", ""));
                payedParkingTimeText.setText("" + resultMap.get("payedParkingTime"));
                payedTnTimeText.setText("" + resultMap.get("payedTnTime"));
                payTimeText.setText("" + resultMap.get("payTime"));
                timeLabel.setText("计费开始时间：");
                statusText.setText("停车中");
            }
            else {
                payedDetailLayout.setVisibility(View.GONE);
                timeLabel.setText("驶入时间：");
                statusText.setText("停车中");
                // The submit button appears only when there is a fee.
                if (totalAmount > 0) {
                    submitButton.setVisibility(View.VISIBLE);
                }
                else {
                    submitButton.setVisibility(View.GONE);
                }
            }
        }else{
            showToast(hostActivity,""+resultMap.get("msg"), Toast.LENGTH_SHORT);
            back(null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) { //返回值为 0x01 为使用停车券
            // Both extras default to 0 when absent; the request code is not checked, so any child
            // that returns result 1 is handled here.
            couponId = data.getIntExtra("id", 0);
            long couponAmount = data.getLongExtra("amount", 0);
            long deduct = computeDeduct(couponAmount);
            deductText.setText("￥" + MoneyUtil.fenToYuanLong(deduct));
            // A negative id clears the choice: it is stored as 0 and the label asks for a new
            // pick, although the amount has already gone through computeDeduct.
            if (couponId < 0) {
                couponId = 0;
                couponText.setText("选择停车券 ");
            }
            else {
                couponText.setText(MoneyUtil.fenToYuanLong(couponAmount) + "元停车券 ");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hostActivity is assigned before super.onCreate so the base class already has it during its
        // own setup.
        hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_current);
        ViewUtils.inject(
    hostActivity);

        // Listeners are attached before fillParkInfo, so computeDeduct's setChecked calls inside
        // it already reach them.
        balanceCheckBox.setOnCheckedChangeListener(new BalanceCheckedListener(this));
        deductCheckBox.setOnCheckedChangeListener(new DeductCheckedListener(this));
        presentCheckBox.setOnCheckedChangeListener(new PresentCheckedListener(this));
        accountCheckBox.setOnCheckedChangeListener(new AccountCheckedListener(this));

        // A carNo extra means paying by plate, possibly with the info map already fetched;
        // otherwise the profile's plate is used and the map is always fetched.
        if (getIntent().getStringExtra("carNo") != null) {
            titleText.setText("车牌号缴费");
            carNo = getIntent().getStringExtra("carNo");
            if (getIntent().getSerializableExtra("mapResult") != null) {
                resultMap = (HashMap<String, Object>) getIntent().getSerializableExtra("mapResult");
            }
        }
        else {
            titleText.setText("我的停车");
            carNo = MainApplication.getInstance().getProfile().getPlateno() + "";
        }

        // A map passed in through the Intent skips the network request.
        if (resultMap != null) {
            fillParkInfo();
        }
        else {
            //加载停车费用
            onDataRefresh();
        }
        showPwdDialog();

        Typeface face = null;
        // A missing or unreadable font asset is swallowed, and the clock keeps its default
        // typeface.
        try {
            face = Typeface.createFromAsset(getAssets(), "fonts/DS-Digital-Bold.TTF");
        }
        catch (Exception e){}
        if (face != null) {
            hourText.setTypeface(face);
            minuteText.setTypeface(face);
            secondText.setTypeface(face);
        }

        wxApi = com.b.a.b.g.c.a(this, null);
        wxApi.a("YOUR_WX_APP_ID");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        initPayment();
    }

    /**
     * 注册支付结果广播：WXPayEntryActivity 发出 "0"（成功）或 "-1"（失败）
     */
    private void initPayment() {
        wxReceiver = new WxPayResultReceiver(this);
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction("0");
        payFilter.addAction("-1");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver;
        // onDestroy unregisters it.
        registerReceiver(wxReceiver, payFilter, Context.RECEIVER_NOT_EXPORTED);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initPayment; the timer is also cancelled so it stops
        // ticking on a destroyed screen's views.
        unregisterReceiver(wxReceiver);
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    @OnClick(R.id.right_button)
    public void right(View v){
        showToast(hostActivity, "待开发……", Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.submit_button)
    public void submit(View v){
        // A payType above 0 skips the balance and password checks and sends at once with an empty
        // password.
        if(payType>0){
            pwdInput.setText("");
            btn_ok_pwd(null);
            return;
        }
        // Example: balance 500 plus presented 200 allows up to 700; a payable of 800 shows the
        // top-up dialog.
        if (payableAmount > (long)resultMap.get("balance") + (long)resultMap.get("presentedBalance")) {
            showNoMoneyDialog("您的账户余额不足，请充值");
            return;
        }

        // A password is needed when the threshold is -1 or below payableAmount, and never when
        // payableAmount is 0; for example, a threshold of 2000 with a payable of 1500 sends
        // directly.
        if ((MainApplication.getInstance().getProfile().getPwdRequiredAmount() == -1 || MainApplication.getInstance().getProfile().getPwdRequiredAmount() < payableAmount) && payableAmount != 0) {
            if ((boolean)resultMap.get("hasPayPwd")) {
                // The tip spends the presented balance first: presented 300 against payable 1000
                // reads as 300 from presented and 700 from the account, each converted by
                // fenToYuanLong.
                if ((long)resultMap.get("presentedBalance") == 0) {
                    pwdTipView.setText("账户扣除" + MoneyUtil.fenToYuanLong(payableAmount) + "元");
                }
                else if (payableAmount <= (long)resultMap.get("presentedBalance")) {
                    pwdTipView.setText("红包扣除" + MoneyUtil.fenToYuanLong(payableAmount) + "元");
                }
                else {
                    pwdTipView.setText("红包扣除" + MoneyUtil.fenToYuanLong(resultMap.get("presentedBalance")) + "元，账户扣除" + MoneyUtil.fenToYuanLong(payableAmount - (long)resultMap.get("presentedBalance")) + "元");
                }
                pwdInput.requestFocus();
                pwdDialog.show();
            }
            else {
                // Without a payment password, the dialog offers SetPasswordClickListener instead
                // of the password entry.
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity).setTitle("提示");
                builder.setMessage("您还没有设置支付密码哦！");
                builder.setPositiveButton("去设置", new SetPasswordClickListener(this));
                builder.create().show();
            }
        }
        else {
            btn_ok_pwd(null);
        }
    }

    /**
     * 停车券选择
     */
    @OnClick(R.id.coupon_text)
    public void tv_yhq(View v){
        // Labels end in a space, so the no-coupon text is compared after trimming; parseInt throws
        // if either id is not numeric, and the pick returns through onActivityResult with result
        // code 1.
        if(!"".equals(couponText.getText().toString())&&!"无可用停车券".equals(couponText.getText().toString().trim())){
            startActivityForResult(
                    new Intent(hostActivity, YhqKeyongListActivity.class)
                            .putExtra("parkProfileId", Integer.parseInt("" + resultMap.get("parkProfileId")))
                            .putExtra("parkingId",Integer.parseInt(""+resultMap.get("parkingTxid")))
                            .putExtra("cpCd","SY"),0);
        }
    }
}
