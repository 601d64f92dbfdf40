/*
 * Turns a park status reply into the matching MyParkActivity screen. The reply map becomes the
 * activity's shared parkInfo. On code 1, the layout of the previous parkStatus is hidden, any
 * running refreshTask is cancelled, and the type field selects the layout, tip text and new
 * parkStatus. Reservation and parking states start a ClockCountdownTimer whose end is handled by
 * ParkReserveFinishCallback or ParkOverTimeCallback. Overtime states instead schedule the
 * activity's refreshRunnable on its handler to count up each second. Errors and timeouts show the
 * no-network image.
 */
package com.synetec.ktc.activity.park;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.DateUtil;
import com.synetec.ktc.widgets.ClockCountdownTimer;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class MyParkStatusCallback implements ClientListener {
    final MyParkActivity activity;

    MyParkStatusCallback(MyParkActivity myParkActivity) {
        this.activity = myParkActivity;
    }

    @Override
    public final void onError(MessageOptions messageOptions, Exception exception) {
        this.activity.hideLoading();
        // setVisibility(View.VISIBLE) is View.VISIBLE; 8 below is View.GONE.
        this.activity.noNetImage.setVisibility(View.VISIBLE);
        String string = (exception == null || exception.getMessage() == null || exception.getMessage().equals("")) ? this.activity.getResources().getString(R.string.net_error) : exception.getMessage();
        MyParkActivity.showToast(this.activity.hostActivity, string, Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage dataMessage) {
        this.activity.hideLoading();
        // The reply replaces parkInfo before the code check, so even a failed reply becomes the
        // map that ParkTickRunnable and the radio listeners read afterwards.
        this.activity.parkInfo = (HashMap) dataMessage.getContent();
        if (((Integer) this.activity.parkInfo.get("code")).intValue() == 1) {
            // Hide the layout of the previous status
            switch (this.activity.parkStatus) {
                case 1:
                    this.activity.layout1.setVisibility(View.GONE);
                    break;
                case 2:
                    this.activity.layout2.setVisibility(View.GONE);
                    break;
                case 3:
                    this.activity.layout3.setVisibility(View.GONE);
                    this.activity.cancelButton.setVisibility(View.GONE);
                    break;
                case 4:
                    this.activity.layout4.setVisibility(View.GONE);
                    break;
                case 5:
                    this.activity.layout5.setVisibility(View.GONE);
                    break;
            }
            // The old timer is stopped before a new one may be stored in refreshTask.
            if (this.activity.refreshTask != null) {
                this.activity.refreshTask.cancel();
            }
            this.activity.enterLayout.setVisibility(View.GONE);
            // type 1 and 2 show their own layout without layout10. type 3 is the reservation
            // countdown. types 4, 5 and 6 share layout4 with different tips and map to parkStatus
            // 4. types 7, 8 and 9 use layout5 and map to parkStatus 5. Any other type returns
            // after the hiding above without showing a new layout.
            switch (((Integer) this.activity.parkInfo.get("type")).intValue()) {
                case 1:
                    this.activity.layout1.setVisibility(View.VISIBLE);
                    this.activity.layout10.setVisibility(View.GONE);
                    this.activity.parkStatus = 1;
                    return;
                case 2:
                    this.activity.layout2.setVisibility(View.VISIBLE);
                    this.activity.layout10.setVisibility(View.GONE);
                    this.activity.parkStatus = 2;
                    return;
                case 3:
                    this.activity.parkStatus = 3;
                    try {
                        // One second is added before the positive check, so a surplusTime that
                        // parses to zero still gives 1000 ms and starts the countdown, which case
                        // 7 does not do.
                        long millis = DateUtil.parseTimeToMillis(this.activity.parkInfo.get("surplusTime") + "") + 1000;
                        if (millis > 0) {
                            this.activity.refreshTask = new ClockCountdownTimer(millis, this.activity.hourView, this.activity.minuteView, this.activity.secondsView, new ParkReserveFinishCallback(this));
                            this.activity.refreshTask.start();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    this.activity.cancelButton.setVisibility(View.VISIBLE);
                    this.activity.layout3.setVisibility(View.VISIBLE);
                    this.activity.layout10.setVisibility(View.VISIBLE);
                    // reserveTime is in minutes and divided by 60.0, so 90 gives 1.5 and 60 gives
                    // 1.0 in the text.
                    String text = "您已预订" + (((double) ((Integer) this.activity.parkInfo.get("reserveTime")).intValue()) / 60.0d) + "小时,我们会在倒计时内为您保留车位";
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    // Highlight the number of hours between the fixed prefix and suffix
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.text_orange)), 4, text.length() - 17, 33);
                    this.activity.reserveTimeView.setText(spannableStringBuilder);
                    MyParkActivity.showParkInfo(this.activity);
                    return;
                case 4:
                    this.activity.layout4.setVisibility(View.VISIBLE);
                    this.activity.layout10.setVisibility(View.VISIBLE);
                    this.activity.tip4View.setText("您未在15分钟内停车，车位预订自动取消");
                    this.activity.parkStatus = 4;
                    MyParkActivity.showParkInfo(this.activity);
                    return;
                // Types 5 and 6 reuse layout4 and parkStatus 4, differing from type 4 only in the
                // tip text.
                case 5:
                    this.activity.layout4.setVisibility(View.VISIBLE);
                    this.activity.layout10.setVisibility(View.VISIBLE);
                    this.activity.tip4View.setText("您预订的车位被占用，请您重新预订其他车位");
                    this.activity.parkStatus = 4;
                    MyParkActivity.showParkInfo(this.activity);
                    return;
                case 6:
                    this.activity.layout4.setVisibility(View.VISIBLE);
                    this.activity.layout10.setVisibility(View.VISIBLE);
                    this.activity.tip4View.setText("您已取消预订");
                    this.activity.parkStatus = 4;
                    MyParkActivity.showParkInfo(this.activity);
                    return;
                case 7:
                    this.activity.updateButtons();
                    MyParkActivity.showParkInfo(this.activity);
                    this.activity.enterLayout.setVisibility(View.VISIBLE);
                    this.activity.tip5View.setText("您已停车，预订停车时间剩余");
                    this.activity.parkStatus = 5;
                    try {
                        // Unlike type 3, no second is added here, so the countdown runs only for a
                        // strictly positive remaining time. When it ends, ParkOverTimeCallback
                        // switches to the overtime count-up.
                        long millis = DateUtil.parseTimeToMillis(this.activity.parkInfo.get("surplusTime") + "");
                        if (millis > 0) {
                            this.activity.refreshTask = new ClockCountdownTimer(millis, this.activity.hour5View, this.activity.minute5View, this.activity.second5View, new ParkOverTimeCallback(this));
                            this.activity.refreshTask.start();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    this.activity.layout5.setVisibility(View.VISIBLE);
                    this.activity.layout10.setVisibility(View.VISIBLE);
                    return;
                case 8:
                    this.activity.updateButtons();
                    MyParkActivity.showParkInfo(this.activity);
                    this.activity.enterLayout.setVisibility(View.VISIBLE);
                    this.activity.layout5.setVisibility(View.VISIBLE);
                    this.activity.layout10.setVisibility(View.VISIBLE);
                    this.activity.tip5View.setText("您的停车时间已超出预订时间");
                    try {
                        // For overtime, surplusTime is parsed to seconds and stored as
                        // lastRefreshTime, the value ParkTickRunnable counts up from once per
                        // second.
                        this.activity.lastRefreshTime = DateUtil.parseTimeToSeconds(this.activity.parkInfo.get("surplusTime") + "");
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // Removing pending posts before posting again keeps a single tick queued even
                    // when status replies arrive repeatedly.
                    this.activity.handler.removeCallbacks(this.activity.refreshRunnable);
                    this.activity.handler.postDelayed(this.activity.refreshRunnable, 1000);
                    this.activity.parkStatus = 5;
                    return;
                case 9:
                    this.activity.updateButtons();
                    MyParkActivity.showParkInfo(this.activity);
                    this.activity.enterLayout.setVisibility(View.VISIBLE);
                    this.activity.layout5.setVisibility(View.VISIBLE);
                    this.activity.layout10.setVisibility(View.VISIBLE);
                    this.activity.tip5View.setText("您的停车时间超出车位出租时间，请尽快离开");
                    // Type 9 starts the same count-up as type 8. ParkTickRunnable checks overTime
                    // only for type 8, so here the leave-soon tip is fixed from the start.
                    try {
                        this.activity.lastRefreshTime = DateUtil.parseTimeToSeconds(this.activity.parkInfo.get("surplusTime") + "");
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    this.activity.handler.removeCallbacks(this.activity.refreshRunnable);
                    this.activity.handler.postDelayed(this.activity.refreshRunnable, 1000);
                    this.activity.parkStatus = 5;
                    return;
                default:
                    return;
            }
        }
        // Reached only when code is not 1, since every branch of the type switch returns.
        MyParkActivity.showToast(this.activity.hostActivity, this.activity.parkInfo.get("msg") + "", Toast.LENGTH_LONG);
    }

    @Override
    public final void onTimeout(MessageOptions messageOptions) {
        this.activity.hideLoading();
        // Same handling as onError: the no-network image is shown beside the timeout toast.
        this.activity.noNetImage.setVisibility(View.VISIBLE);
        MyParkActivity.showToast(this.activity.hostActivity, this.activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }
}
