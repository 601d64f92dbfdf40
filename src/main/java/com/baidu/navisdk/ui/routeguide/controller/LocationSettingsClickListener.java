/*
 * Handles the first button of the exit dialog built by showExitDialog. It opens the system
 * location source settings screen through the controller's activity.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import android.content.Intent;

import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.synetec.ktc.R;

class LocationSettingsClickListener implements BNDialog.OnNaviClickListener {
  final RouteGuideController controller;

  LocationSettingsClickListener(RouteGuideController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick() {
    try {
      Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
      // The controller's activity must still be set, meaning initViews has run and releaseViews
      // has not yet cleared it.
      controller.mActivity.startActivity(intent);
    } catch (Exception e) {
      // If starting the settings activity throws, the error is logged and a tip string is shown as
      // a toast instead.
      LogUtil.e("", e.toString());
      TipTool.onCreateToastDialog(controller.mContext, JarUtils.getResources().getString(R.color
          .green_btn_press));
    }
  }
}
