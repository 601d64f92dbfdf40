/*
 * Handles the second button of the exit dialog built by showExitDialog. It shows a tip string as a
 * toast through the controller's application context.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.util.jar.JarUtils;
import com.synetec.ktc.R;

class ToastClickListener implements BNDialog.OnNaviClickListener {
  final RouteGuideController controller;

  ToastClickListener(RouteGuideController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick() {
    TipTool.onCreateToastDialog(controller.mContext, JarUtils.getResources().getString(R.color
        .green_btn_normal));
  }
}
