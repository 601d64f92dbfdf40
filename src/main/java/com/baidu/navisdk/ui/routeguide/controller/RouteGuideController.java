/*
 * Singleton controller for the route-guidance screen that owns its subviews and dialogs and
 * forwards calls from the rest of the SDK to them. initViews must run first: it stores the
 * activity, application context and container and builds the status, compass, net-refresh, common
 * and map views, several of which later methods use without null checks. The panel, route panel,
 * HUD and dialogs are created on demand and torn down one by one, while destroyInstance runs
 * releaseViews to drop them and the activity. Timed work goes through mHandler, both as
 * MainHandler messages for the countdown and compass and as posted runnables for dismissal,
 * refresh, HUD updates and the guide start.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.ui.routeguide.model.RGHUDDataModel;
import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.CommonView;
import com.baidu.navisdk.ui.routeguide.subview.CompassView;
import com.baidu.navisdk.ui.routeguide.subview.GuideMapView;
import com.baidu.navisdk.ui.routeguide.subview.GuideStatusView;
import com.baidu.navisdk.ui.routeguide.subview.NetRefreshView;
import com.baidu.navisdk.ui.routeguide.subview.PanelView;
import com.baidu.navisdk.ui.routeguide.subview.RoutePanelView;
import com.baidu.navisdk.ui.routeguide.subview.SubViewCallback;
import com.baidu.navisdk.ui.routeguide.subview.hud.HudView;
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.ui.widget.NewerGuideDialog;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.synetec.ktc.R;

public class RouteGuideController {
  /**
   * Volatile so that the double-checked locking in getInstance publishes only a fully constructed
   * controller to other threads.
   */
  private static volatile RouteGuideController sInstance = null;

  private boolean mIsRunning;
  /**
   * Remembered so that panels created later by showPanel or showRoutePanel start in the current
   * mode.
   */
  private boolean mIsDayMode = true;
  /**
   * Tracks the HUD state requested through onHudShow and onHudHide, separately from whether
   * mHudView exists.
   */
  private boolean mIsHudShowing;
  /**
   * Package-visible, like the other fields here without a modifier, so the handler, listener and
   * runnable classes in this package read and write them directly.
   */
  Activity mActivity;
  Context mContext;
  private ViewGroup mContainer;
  private BNDialog mOptionDialog;
  private BNDialog mExitDialog;
  private NewerGuideDialog mNewerGuideDialog;
  GuideStatusView mGuideStatusView = null;
  CompassView mCompassView = null;
  NetRefreshView mNetRefreshView = null;
  CommonView mCommonView = null;
  GuideMapView mMapView = null;
  private HudView mHudView = null;
  private PanelView mPanelView = null;
  private RoutePanelView mRoutePanelView = null;
  BNDialog mCountdownDialog;
  TextView mCountdownText;
  /**
   * Reset to 5 by showCountdownDialog and counted down once per second by MainHandler.
   */
  int mCountdownSeconds = 5;
  private BNCommonProgressDialog mProgressDialog = null;
  private SubViewCallback mSubViewCallback;

  /**
   * 将简单导航的数据包转为HUD悬浮窗的数据包
   * 数据转化主要包括以下几点
   * 1.将自车到下个路口的距离转化为带有单位的字符串，例如“123米”（中文）
   * 2.将下个路口的转向图标的id转为HUD使用的转向图标的id
   * 3.带上下个路口的道路名字和车头角度
   */
  public Bundle convertSimpleGuideToHud(Bundle destData) {
    LogUtil.e("RouteGuide", "simpleGuideToHUD");
    // The result is a new bundle with HUD keys, and the input bundle is only read.
    Bundle retData = new Bundle();
    destData.getInt("updatetype");
    // Bundle.getInt returns 0 for a missing key, so without remain_dist the HUD still receives a
    // formatted distance of 0.
    int remainDist = destData.getInt("remain_dist");
    StringBuffer stringBuffer = new StringBuffer();
    RoutePlanUtil.formatDistance(remainDist, RoutePlanUtil.UnitLangEnum.ZH, stringBuffer);
    LogUtil.e("hud", "containKey RemainDist");
    retData.putString("hud_remaindist", stringBuffer.toString());

    // The icon and road name are copied only when present, so users of the result must allow
    // hud_resid and hud_nextroad to be absent.
    if (destData.containsKey("resid")) {
      LogUtil.e("hud", "containKey ResId");
      retData.putInt("hud_resid", mapResIdForHud(destData.getInt("resid")));
    }

    if (destData.containsKey("road_name")) {
      LogUtil.e("hud", "containKey RoadName");
      retData.putString("hud_nextroad", destData.getString("road_name"));
    }

    // The head angle comes from the HUD data model's current bundle, not from the input.
    String headAngle = RGHUDDataModel.getInstance().getData().getString("hud_head_angle");
    retData.putString("hud_head_angle", headAngle);
    return retData;
  }

  /**
   * MainHandler calls the no-argument Handler constructor, so it binds to the looper of the thread
   * that constructs the controller. The first getInstance call therefore has to happen on a thread
   * with a looper.
   */
  public Handler mHandler = new MainHandler(this);

  /**
   * 将转向图标的资源id转为HUD悬浮窗使用的资源id，没有对应的保持原值
   */
  private int mapResIdForHud(int resId) {
    int dstId = resId;
    // The first matching branch sets the result. Several inputs share a target: ico_map_ceter2 and
    // icon_en both become btn_gray_can, and location1, location2, menu_chu1 and menu_icon_user all
    // become btn_money_menu1.
    if (resId == R.drawable.ico_map_ceter2) {
      dstId = R.drawable.btn_gray_can;
    } else if (resId == R.drawable.icon_en) {
      dstId = R.drawable.btn_gray_can;
    } else if (resId == R.drawable.icon_search) {
      dstId = R.drawable.btn_green_list_bg;
    } else if (resId == R.drawable.icon_st) {
      dstId = R.drawable.btn_green_list_bg;
    } else if (resId == R.drawable.ipr) {
      dstId = R.drawable.btn_green_list_touming;
    } else if (resId == R.drawable.k1) {
      dstId = R.drawable.btn_green_list_touming;
    } else if (resId == R.drawable.kong_1) {
      dstId = R.drawable.btn_key1;
    } else if (resId == R.drawable.kong_2) {
      dstId = R.drawable.btn_key1;
    } else if (resId == R.drawable.list_item_background_corners) {
      dstId = R.drawable.btn_menu;
    } else if (resId == R.drawable.location1) {
      dstId = R.drawable.btn_money_menu1;
    } else if (resId == R.drawable.location2) {
      dstId = R.drawable.btn_money_menu1;
    } else if (resId == R.drawable.lujin) {
      dstId = R.drawable.btn_money_menu2;
    } else if (resId == R.drawable.menu_item_bg) {
      dstId = R.drawable.btn_money_menu2;
    } else if (resId == R.drawable.map) {
      dstId = R.drawable.btn_orang_list_touming;
    } else if (resId == R.drawable.menu_chu) {
      dstId = R.drawable.btn_orang_list_touming;
    } else if (resId == R.drawable.menu_chu1) {
      dstId = R.drawable.btn_money_menu1;
    } else if (resId == R.drawable.menu_icon_user) {
      dstId = R.drawable.btn_money_menu1;
    } else if (resId == R.drawable.menu_item_icon1) {
      dstId = R.drawable.btn_orange_bg;
    } else if (resId == R.drawable.menu_passenger_grade5_big) {
      dstId = R.drawable.btn_orange_bg;
    } else if (resId == R.drawable.menu_item_icon2) {
      dstId = R.drawable.btn_orange_list_bg;
    } else if (resId == R.drawable.menu_item_icon3) {
      dstId = R.drawable.btn_orange_list_bg;
    } else if (resId == R.drawable.menu_item_icon4) {
      dstId = R.drawable.btn_quit_can;
    } else if (resId == R.drawable.menu_item_icon5) {
      dstId = R.drawable.btn_quit_can;
    } else if (resId == R.drawable.menu_qian1) {
      dstId = R.drawable.btn_red_can;
    } else if (resId == R.drawable.menu_xiaoxi) {
      dstId = R.drawable.btn_red_can;
    } else if (resId == R.drawable.menu_xiaoxi1) {
      dstId = R.drawable.btn_time_left;
    } else if (resId == R.drawable.money_menu2_1) {
      dstId = R.drawable.btn_time_left;
    } else if (resId == R.drawable.menu_she) {
      dstId = R.drawable.btn_right_can;
    } else if (resId == R.drawable.menu_she1) {
      dstId = R.drawable.btn_right_can;
    } else if (resId == R.drawable.menu_ting) {
      dstId = R.drawable.btn_submit_bg;
    } else if (resId == R.drawable.menu_ting1) {
      dstId = R.drawable.btn_submit_bg;
    } else if (resId == R.drawable.meun_line1) {
      dstId = R.drawable.btn_yellow_bg;
    } else if (resId == R.drawable.money_menu1) {
      dstId = R.drawable.btn_yellow_bg;
    } else if (resId == R.drawable.money_menu1_1) {
      dstId = R.drawable.btn_zang;
    } else if (resId == R.drawable.money_menu2) {
      dstId = R.drawable.btn_zang;
    } else if (resId == R.drawable.k2) {
      dstId = R.drawable.btn_key0;
    } else if (resId == R.drawable.kong) {
      dstId = R.drawable.btn_key0;
    } else if (resId == R.drawable.kong_3) {
      dstId = R.drawable.btn_location;
    } else if (resId == R.drawable.kp) {
      dstId = R.drawable.btn_location;
    } else if (resId == R.drawable.more_activity_item_selector_bottom_corners) {
      dstId = R.drawable.btn_zang_no;
    } else if (resId == R.drawable.more_activity_item_selector_top_corners) {
      dstId = R.drawable.btn_zang_no;
    }

    return dstId;
  }

  /**
   * Each runnable keeps a reference to this controller and is created once per instance.
   * removeCallbacks can therefore match the same object that was posted.
   */
  private Runnable mUiUpdateRunnable = new UiUpdateRunnable(this);

  private Runnable mRefreshRunnable = new RefreshRunnable(this);

  /**
   * Posted by scheduleHudUpdate. That method does not remove earlier posts, so calls made within
   * 300 ms of each other each lead to a separate run.
   */
  private Runnable mDelayedRunnable = new HudUpdateRunnable(this);

  /**
   * Created at field init so that initViews can attach it to the compass view as soon as that view
   * exists.
   */
  public CompassView.Listener mSubViewListener = new CompassViewListener(this);

  /**
   * The unlocked check skips synchronization once an instance exists. The check inside the lock
   * stops two threads that both saw null from each building a controller.
   */
  public static RouteGuideController getInstance() {
    if (sInstance == null) {
      synchronized (RouteGuideController.class) {
        if (sInstance == null) {
          sInstance = new RouteGuideController();
        }
      }
    }
    return sInstance;
  }

  /**
   * Views are released under the class lock. Clearing the reference afterwards makes the next
   * getInstance build a new controller with its own handler and runnables.
   */
  public static void destroyInstance() {
    if (sInstance != null) {
      synchronized (RouteGuideController.class) {
        if (sInstance != null) {
          sInstance.releaseViews();
        }
      }
    }
    sInstance = null;
  }

  private void releaseViews() {
    if (mGuideStatusView != null) {
      mGuideStatusView.destroy();
      mGuideStatusView = null;
    }

    if (mNetRefreshView != null) {
      mNetRefreshView.destroy();
      mNetRefreshView = null;
    }

    if (mCommonView != null) {
      mCommonView.destroy();
      mCommonView = null;
    }

    // The map view gets no destroy call here; only the reference is dropped.
    mMapView = null;
    if (mPanelView != null) {
      mPanelView.destroy();
      mPanelView = null;
    }
    mSubViewCallback = null;
    // Dialogs are dismissed only while the activity is not finishing. A failure in dismiss is
    // swallowed so the rest of the teardown still runs.
    if (mCountdownDialog != null && mActivity != null && !mActivity.isFinishing()) {
      try {
        mCountdownDialog.dismiss();
      } catch (Exception e) {
        ;
      }
    }

    mCountdownDialog = null;
    mCountdownText = null;
    if (mOptionDialog != null && mActivity != null && !mActivity.isFinishing()) {
      if (mOptionDialog.isShowing()) {
        mOptionDialog.dismiss();
      }
      mOptionDialog = null;
    }

    if (mProgressDialog != null && mActivity != null && !mActivity.isFinishing()) {
      if (mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
      mProgressDialog = null;
    }

    if (mHudView != null) {
      mHudView.hide();
    }
    mHudView = null;
    if (mNewerGuideDialog != null && mActivity != null && !mActivity.isFinishing()) {
      mNewerGuideDialog.dismiss();
    }
    mNewerGuideDialog = null;

    if (mRoutePanelView != null) {
      mRoutePanelView.destroy();
      mRoutePanelView = null;
    }
    // Activity and context are cleared last because the dialog checks above read mActivity.
    mActivity = null;
    mContext = null;
  }

  public void onResumeHook() {
  }

  public void onPauseHook() {
  }

  public boolean isRunning() {
    return mIsRunning;
  }

  public void onMenuRouteDetail() {
    if (mSubViewCallback != null) {
      mSubViewCallback.onMenuSelectedRouteDetail();
    }
  }

  public void onMenuRoutePlan() {
    if (mSubViewCallback != null) {
      mSubViewCallback.onMenuSelectedRoutePlan();
    }
  }

  public void dismissProgressDialog() {
    if (mProgressDialog != null && mActivity != null && !mActivity.isFinishing()) {
      mProgressDialog.dismiss();
    }
  }

  /**
   * Relies on initViews having created the status and compass views.
   */
  public void refreshGuideViews() {
    mGuideStatusView.hide();
    mCompassView.hide();
  }

  /**
   * The panel is built once and given the stored day mode. The net-refresh view is shown on every
   * call and must already exist from initViews.
   */
  public void showPanel() {
    if (mPanelView == null) {
      mPanelView = new PanelView(mActivity, mContainer, mSubViewCallback);
      mPanelView.show();
      mPanelView.setDayMode(mIsDayMode);
    }
    mNetRefreshView.show();
  }

  /**
   * Hiding, destroying and nulling the panel means the next showPanel builds a fresh one.
   */
  public void hidePanel() {
    if (mPanelView != null) {
      mPanelView.hide();
      mPanelView.destroy();
      mPanelView = null;
    }
  }

  public void onPanelPause() {
    if (mPanelView != null) {
      mPanelView.onPause();
    }
  }

  public void onPanelResume() {
    if (mPanelView != null) {
      mPanelView.onResume();
    }
  }

  public void updateGuideStatus() {
    mGuideStatusView.updateStatus();
  }

  public void refreshHud() {
    // Both conditions are needed because onHudShow can set the flag before showHud has created the
    // view.
    if (mIsHudShowing && mHudView != null) {
      mHudView.refresh();
    }
  }

  public void refreshPanel() {
    if (mPanelView != null) {
      mPanelView.refresh();
    }
  }

  public void refreshRoutePanel() {
    if (mRoutePanelView != null) {
      mRoutePanelView.refresh();
    }
  }

  /**
   * Runs the HUD update runnable 300 ms later on the handler's thread.
   */
  public void scheduleHudUpdate() {
    if (mHandler != null && mDelayedRunnable != null) {
      mHandler.postDelayed(mDelayedRunnable, 300L);
    }
  }

  public void onStartHook() {
  }

  public void showRoutePanel() {
    if (mRoutePanelView == null) {
      mRoutePanelView = new RoutePanelView(mActivity, mContainer, mSubViewCallback);
      mRoutePanelView.show();
      mRoutePanelView.setDayMode(mIsDayMode);
    }
  }

  public void hideRoutePanel() {
    if (mRoutePanelView != null) {
      mRoutePanelView.hide();
      mRoutePanelView.destroy();
      mRoutePanelView = null;
    }
  }

  /**
   * Shows the net-refresh view and status controls, then restarts the dismiss timer. Because the
   * pending runnable is removed first, each call moves dismissal to delay ms after the latest
   * call. For example, calls at 0 ms and 2000 ms with delay 5000 dismiss once, at 7000 ms.
   */
  public void scheduleDismiss(int delay) {
    if (mNetRefreshView != null) {
      mNetRefreshView.show();
    }
    if (mGuideStatusView != null) {
      mGuideStatusView.showControls();
    }
    if (mHandler != null && mDismissRunnable != null) {
      mHandler.removeCallbacks(mDismissRunnable);
      mHandler.postDelayed(mDismissRunnable, delay);
    }
  }

  /**
   * Any exception from the map view is swallowed, so a failed update leaves the map as it was.
   */
  public void updateMapPosition(int x, int y) {
    try {
      if (mMapView != null) {
        mMapView.updatePosition(x, y);
      }
    } catch (Exception e) {
      ;
    }
  }

  /**
   * Views tied to the activity get the activity, while the compass and net-refresh views get the
   * application context. The callback is shared by all of them and kept for the panels built
   * later.
   */
  public void initViews(Activity activity, ViewGroup container, MapGLSurfaceView mapView, SubViewCallback callback) {
    mContext = activity.getApplicationContext();
    mActivity = activity;
    mContainer = container;
    this.mSubViewCallback = callback;
    mGuideStatusView = new GuideStatusView(mActivity, container, callback);

    mCompassView = new CompassView(mContext, container, callback);

    mNetRefreshView = new NetRefreshView(mContext, container, callback);

    mCommonView = new CommonView(mActivity, container, callback);

    mMapView = new GuideMapView(mActivity, mapView, callback);

    mContainer.setOnTouchListener(new ContainerTouchListener(this));
    // Wires the compass view to the listener created at field init.
    mCompassView.setListener(mSubViewListener);
  }

  /**
   * In the SpaceSearch state the subviews are not told about the change, but the compass location
   * is updated in every state.
   */
  public void onConfigurationChanged(Configuration newConfig) {
    if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
      if (mCommonView != null)
        mCommonView.onConfigurationChanged(newConfig);
      // The HUD is refreshed only while the state machine reports the HUD state.
      if ("HUD".equals(RouteGuideFSM.getInstance().getCurrentState())) {
        refreshHud();
      }
      if (mCompassView != null)
        mCompassView.onConfigurationChanged(newConfig);
    }
    BNavigator.getInstance().updateCompassLocation(mContext);
  }

  public void setRoadName(String name) {
    try {
      if (mMapView != null) {
        mMapView.setRoadName(name);
      }
    } catch (Exception e) {
      ;
    }
  }

  public void setSubViewVisible(boolean isVisible) {
    if (mNetRefreshView != null) {
      mNetRefreshView.setSubViewVisible(isVisible);
    }
  }

  /**
   * Returns false when the common view does not exist.
   */
  public boolean updateTextPair(String text1, String text2) {
    return mCommonView != null ? mCommonView.updateTextPair(text1, text2) : false;
  }

  /**
   * One dialog is reused. The message and cancelable flag are set on each call, and show is tried
   * only when the dialog is not showing and the activity is alive, with failures swallowed. The
   * dialog is returned whether or not it was shown.
   */
  public BNCommonProgressDialog showProgressDialog(String message) {
    if (mProgressDialog == null) {
      mProgressDialog = new BNCommonProgressDialog(mActivity);
    }

    if (mProgressDialog != null) {
      mProgressDialog.setMessage(message).setCancelable(true);
    }

    if (!mProgressDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
      try {
        mProgressDialog.show();
      } catch (Exception e) {
        ;
      }
    }

    return mProgressDialog;
  }

  public void setTrafficLight(int level) {
    if (mNetRefreshView != null) {
      mNetRefreshView.setTrafficLight(level);
    }
  }

  public void updateGuideData(Bundle bundle) {
    if (mGuideStatusView != null) {
      mGuideStatusView.updateData(bundle);
    }
  }

  /**
   * The config flag gates the call, so with the flag off the view's setting is left unchanged.
   */
  public void setNetRefreshEnabled(boolean value) {
    if (BNavConfig.pRGNetRefreshEnable && mNetRefreshView != null) {
      mNetRefreshView.setNetRefreshEnabled(value);
    }
  }

  /**
   * Builds the HUD view once and fills it from the stored simple-guide bundle. Its remain_dist and
   * start_dist go to the simple-guide model with type 1, and the result is converted to HUD keys
   * and pushed to the new view. Making the HUD visible is left to onHudShow.
   */
  public void showHud() {
    if (mHudView == null) {
      mHudView = new HudView(mActivity, mContainer);
      int distance = RGSimpleGuideModel.sSimpleGuideBundle.getInt("remain_dist");
      int time = RGSimpleGuideModel.sSimpleGuideBundle.getInt("start_dist");
      Bundle data =
          RGSimpleGuideModel.getInstance().getData(1, distance, time);
      Bundle bundle = convertSimpleGuideToHud(data);
      getInstance().updateHudData(bundle);
    }
  }

  /**
   * As in scheduleDismiss, a pending refresh is removed first, so repeated calls restart the delay
   * instead of queuing several runs.
   */
  public void scheduleRefresh(int delay) {
    if (mHandler != null && mRefreshRunnable != null) {
      mHandler.removeCallbacks(mRefreshRunnable);
      mHandler.postDelayed(mRefreshRunnable, delay);
    }
  }

  public void updateHudData(Bundle bundle) {
    if (mHudView != null) {
      mHudView.updateData(bundle);
    }
  }

  public void setPanelVisible(boolean isVisible) {
    if (mPanelView != null) {
      mPanelView.setVisible(isVisible);
    }
  }

  public void onInitHook() {
  }

  /**
   * A value of -1 is treated as no value and ignored.
   */
  public void updateGuideStatusValue(int value) {
    if (value != -1 && mGuideStatusView != null) {
      mGuideStatusView.updateValue(Integer.valueOf(value));
    }
  }

  public void onUnusedData(Bundle bundle) {
  }

  public void setRoadConditionEnabled(boolean value) {
    if (BNavConfig.pRGRoadConditionEnable && mNetRefreshView != null) {
      mNetRefreshView.setRoadConditionEnabled(value);
    }
  }

  /**
   * Restarts the exit countdown. It resets the counter to 5, inflates a text view, formats the
   * first message with the seconds, replaces any existing dialog, shows it while the activity is
   * alive, and starts the MainHandler tick.
   */
  public void showCountdownDialog() {
    mCountdownSeconds = 5;
    mCountdownText = (TextView) JarUtils.inflate(mActivity, R.layout
        .abc_action_bar_view_list_nav_layout, null);
    int res = BNavConfig.pRGLocateMode == 2 ? R.color.touming :
        R.color.ban_touming;
    String text = JarUtils.getResources().getString(res, mCountdownSeconds);
    mCountdownText.setText(text);
    // The previous dialog is dismissed before the field is overwritten; otherwise it would stay on
    // screen with no reference left to close it.
    dismissCountdownDialog();
    String title = JarUtils.getResources().getString(R.color.result_points);
    mCountdownDialog = (new BNDialog(mActivity)).enableBackKey(true).setTitleText(title)
        .setContentMessage(mCountdownText.getText().toString()).setFirstBtnText(JarUtils.getResources
            ().getString(R.color.contents_text))
        .setOnFirstBtnClickListener(new CountdownConfirmListener(this));
    if (!mCountdownDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
      try {
        mCountdownDialog.show();
      } catch (WindowManager.BadTokenException e) {
        // A bad token means the activity's window is gone. The failure is logged and the countdown
        // still starts.
        LogUtil.e("RouteGuide", "dialog show failed because activity is NOT running!");
      }
    }
    // Clearing queued ticks first keeps one tick chain per countdown, so a restart does not count
    // down twice per second.
    mHandler.removeMessages(1);
    mHandler.sendEmptyMessageDelayed(1, 1000L);
  }

  public void setTrafficLightSignal(int signal) {
    if (mPanelView != null) {
      mPanelView.setTrafficLightSignal(signal);
    }
  }

  public void updateCompassData(Bundle bundle) {
    if (mCompassView != null) {
      mCompassView.updateData(bundle);
    }
  }

  public void setSpeedVisible(boolean isVisible) {
    if (mNetRefreshView != null) {
      mNetRefreshView.setSpeedVisible(isVisible);
    }
  }

  public void onExitTimeout() {
    if (mSubViewCallback != null) {
      mSubViewCallback.onExitDialogTimeOut();
    }
  }

  public void onTrafficEmpty(int value) {
  }

  public void updateCommonData(Bundle bundle) {
    if (mCommonView != null) {
      mCommonView.updateData(bundle);
    }
  }

  /**
   * The mode is stored before it is pushed, so panels created later also get it. The compass and
   * common views are not updated here.
   */
  public void setDayMode(boolean value) {
    mIsDayMode = value;
    if (mGuideStatusView != null) {
      mGuideStatusView.setDayMode(value);
    }

    if (mNetRefreshView != null) {
      mNetRefreshView.setDayMode(value);
    }

    if (mPanelView != null) {
      mPanelView.setDayMode(mIsDayMode);
    }

    if (mRoutePanelView != null) {
      mRoutePanelView.setDayMode(mIsDayMode);
    }
  }

  public void onExitConfirm() {
    if (mSubViewCallback != null) {
      mSubViewCallback.onExitDialogConfirm();
    }
  }

  public void setStatusVisible(boolean isVisible) {
    if (mNetRefreshView != null) {
      mNetRefreshView.setStatusVisible(isVisible);
    }
  }

  /**
   * A new dialog is built on every call and replaces the field. Its message depends on whether
   * locate mode is 2, and its two buttons go to the option click listeners.
   */
  public void showOptionDialog() {
    if (mActivity != null) {
      mOptionDialog = new BNDialog(mActivity).enableBackKey(true).setTitleText
          (JarUtils.getResources().getString(R.color.result_points))
          .setContentMessage(BNavConfig.pRGLocateMode == 2 ? JarUtils.getResources().getString(R.color
              .result_minor_text) : JarUtils.getResources().getString(R.color
              .possible_result_points))
          .setSecondBtnText(JarUtils.getResources().getString(R.color.contents_text))
          .setOnSecondBtnClickListener(new OptionSecondClickListener(this))
          .setFirstBtnText(JarUtils.getResources().getString(R.color.result_text))
          .setOnFirstBtnClickListener(new OptionFirstClickListener(this));
      if (!mOptionDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
        mOptionDialog.show();
      }
    }

  }

  /**
   * The dialog is built once and then reused. Its first button opens location settings and its
   * second shows a tip, and a failed show is logged instead of thrown.
   */
  public void showExitDialog() {
    if (mExitDialog == null) {
      mExitDialog = new BNDialog(mActivity).setTitleText(JarUtils.getResources().getString(R
          .color.result_points))
          .setContentMessage(JarUtils.getResources().getString(R.color.orange_btn_normal))
          .setFirstBtnText(JarUtils.getResources().getString(R.color.orange_btn_press))
          .setOnFirstBtnClickListener(new LocationSettingsClickListener(this))
          .setSecondBtnText(JarUtils.getResources().getString(R.color.result_text))
          .setOnSecondBtnClickListener(new ToastClickListener(this));
    }

    if (mActivity != null && !mActivity.isFinishing()) {
      try {
        mExitDialog.show();
      } catch (Exception e) {
        LogUtil.e("RouteGuide", "dialog show failed because activity is NOT running!");
      }
    }
  }

  /**
   * Clearing the field makes the next showExitDialog build a new dialog.
   */
  public void dismissExitDialog() {
    if (mExitDialog != null && mActivity != null && !mActivity.isFinishing()) {
      if (mExitDialog.isShowing()) {
        mExitDialog.dismiss();
      }
      mExitDialog = null;
    }
  }

  public void cancelDismiss() {
    if (mHandler != null && mDismissRunnable != null) {
      mHandler.removeCallbacks(mDismissRunnable);
    }
  }

  /**
   * Seeds the simple-guide bundle from RouteGuideInfo, initializes the status view, positions the
   * map and sets the destination name. It then stores the route input and runs StartGuideTask on a
   * new thread.
   */
  public void startGuide() {
    int distance = RouteGuideInfo.getInstance().getDistance();
    int time = RouteGuideInfo.getInstance().getTime();
    int nodeId = RouteGuideInfo.getInstance().getNodeId();
    String nodeName = RouteGuideInfo.getInstance().getNodeName();
    int boundIndex = RouteGuideInfo.getInstance().getBoundIndex();
    RGSimpleGuideModel.sSimpleGuideBundle.putAll(RGSimpleGuideModel.getInstance()
        .getDataFromRouteResult(boundIndex, nodeId, nodeName, distance, distance));
    mGuideStatusView.initData(RGSimpleGuideModel.sSimpleGuideBundle);

    RoutePlanModel planModel = (RoutePlanModel) NaviDataEngine.getInstance().getModel
        ("RoutePlanModel");
    updateMapPosition(distance, time);

    RoutePlanNode endNode = planModel.getEndNode();
    // Without an end node the road name is left unchanged.
    if (null != endNode) {
      setRoadName(planModel.getNodeName(mContext, endNode, false));
    }

    // Stored before the background task starts; refreshNaviHistory later reads this list.
    RoutePlanModel.sNavNodeList = planModel.getRouteInput();

    (new Thread(new StartGuideTask(this))).start();

  }

  /**
   * Starts the native guider, then posts GuideStartedRunnable 500 ms later. A failure while
   * posting is logged rather than thrown.
   */
  public void startRouteGuide2() {
    getInstance().onStopHook();
    BNRouteGuider.getInstance().startRouteGuide();
    try {
      mHandler.postDelayed(new GuideStartedRunnable(this), 500);
    } catch (Exception e) {
      LogUtil.e("test", e.toString());
    }
  }

  public void onStopHook() {
  }

  public void startCompass() {
    if (mCompassView != null) {
      mCompassView.start();
    }
  }

  public void stopCompass() {
    if (mCompassView != null) {
      mCompassView.stop();
    }
  }

  public void startCommonView() {
    if (mCommonView != null) {
      mCommonView.start();
    }
  }

  public void stopCommonView() {
    if (mCommonView != null) {
      mCommonView.stop();
    }
  }

  /**
   * mActivity must be set, because the runnable goes to the activity's UI thread rather than to
   * mHandler.
   */
  public void runUiUpdate() {
    if (mHandler != null && mUiUpdateRunnable != null) {
      mActivity.runOnUiThread(mUiUpdateRunnable);
    }
  }

  public void cancelRefresh() {
    if (mHandler != null && mRefreshRunnable != null) {
      mHandler.removeCallbacks(mRefreshRunnable);
    }
  }

  public void startNetRefresh() {
    if (mNetRefreshView != null) {
      mNetRefreshView.startRefresh();
    }
  }

  /**
   * Relies on initViews having created all three views.
   */
  public void stopAllViews() {
    mGuideStatusView.hide();
    mCompassView.hide();
    mNetRefreshView.hide();
  }

  public void onSpeedUpdate() {
    mGuideStatusView.updateSpeed();
  }

  /**
   * The flag is set even when no HUD view exists yet, so isHudShowing reports the requested state.
   */
  public void onHudShow() {
    if (mHudView != null) {
      if (null != mActivity && !mActivity.isFinishing()) {
        mHudView.show();
      }
    }
    mIsHudShowing = true;
  }

  public void onHudHide() {
    if (mHudView != null) {
      if (null != mActivity && !mActivity.isFinishing()) {
        mHudView.hide();
      }
    }
    mIsHudShowing = false;
  }

  public boolean isHudShowing() {
    return mIsHudShowing;
  }

  /**
   * Initialized with the other fields when the controller is constructed, so it exists before any
   * method can post it.
   */
  final Runnable mDismissRunnable = new DismissRunnable(this);

  /**
   * The field is cleared only when the activity is alive, and a failure in dismiss is logged.
   */
  final void dismissCountdownDialog() {
    if (mCountdownDialog != null && mActivity != null && !mActivity.isFinishing()) {
      if (mCountdownDialog.isShowing()) {
        try {
          mCountdownDialog.dismiss();
        } catch (Exception e) {
          LogUtil.e("test", e.toString());
        }
      }
      mCountdownDialog = null;
    }
  }

  /**
   * Rebuilds the continue-navigation history from sNavNodeList, which startGuide sets. All entries
   * are cleared, then nodes are added from index 1 in route order. With nodes start, via, end, the
   * history gets via then end, and a one-node list leaves it empty.
   */
  final void refreshNaviHistory() {
    ContinueNaviHistoryHelper instance = ContinueNaviHistoryHelper.getInstance(mContext);
    instance.clearAllHistories();
    // 第一个节点是起点，不记入续航历史
    for (int i = 1; i < RoutePlanModel.sNavNodeList.size(); ++i) {
      RoutePlanNode node = RoutePlanModel.sNavNodeList.get(i);
      ContinueNaviHistoryHelper.getInstance(mContext).addHistory(node);
    }
  }

}
