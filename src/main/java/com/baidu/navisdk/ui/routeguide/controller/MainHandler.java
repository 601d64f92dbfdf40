/*
 * Handler owned by the controller that runs a self-rescheduling countdown tick ending in
 * onExitTimeout and forwards compass data. It reads and writes the controller's package-visible
 * countdown and view fields directly.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.model.RGAssistGuideModel;
import com.baidu.navisdk.util.jar.JarUtils;
import com.synetec.ktc.R;

class MainHandler extends Handler {
  final RouteGuideController controller;

  MainHandler(RouteGuideController controller) {
    this.controller = controller;
  }

  @Override
  public void handleMessage(Message msg) {
    // 1: 倒计时对话框每秒刷新一次；2: 用辅助诱导数据更新罗盘视图
    switch(msg.what) {
      case 1:
        // The count is decremented before the test. showCountdownDialog sets 5 and posts the first
        // tick after a second, so ticks show 4, 3, 2, 1, and the fifth tick reaches 0 and stops
        // rescheduling.
        --controller.mCountdownSeconds;
        if (controller.mCountdownSeconds == 0) {
          controller.dismissCountdownDialog();
          controller.onExitTimeout();
        } else {
          if (controller.mCountdownText != null) {
            // Locate mode 2 picks a different format string, and either one is formatted with the
            // remaining seconds.
            int res = BNavConfig.pRGLocateMode == 2 ? R
                .color.touming : R.color.ban_touming;
            String text =
                JarUtils.getResources().getString(res, controller.mCountdownSeconds);
            controller.mCountdownText.setText(text);
            if (controller.mCountdownDialog != null && controller.mActivity != null && !controller.mActivity.isFinishing()) {
              controller.mCountdownDialog.setContentMessage(controller.mCountdownText.getText().toString());
            }
          }
          // Removing queued ticks before posting keeps one pending tick.
          controller.mHandler.removeMessages(1);
          controller.mHandler.sendEmptyMessageDelayed(1, 1000);
        }
        break;
      case 2:
        if (controller.mCompassView != null) {
          // Message arg1 and arg2 go to the assist-guide model with type 3, and the compass view
          // renders the returned bundle.
          Bundle bundle = RGAssistGuideModel.getInstance()
              .getData(3, msg.arg1, msg.arg2);
          controller.mCompassView.updateData(bundle);
        }

        break;
    }
  }
}
