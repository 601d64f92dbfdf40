/*
 * Connects the Baidu navigation SDK's start callback to the app. When the SDK is ready to
 * navigate, it opens BNavigatorActivity from the ParkPlaceDetail2Activity screen and passes the
 * SDK's bundle through unchanged.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;

// 实现OnStartNavigationListener
final class ParkDetail2NavigationListener implements BaiduNaviManager.OnStartNavigationListener
{
    final ParkPlaceDetail2Activity activity;

    ParkDetail2NavigationListener(ParkPlaceDetail2Activity paramParkPlaceDetail2Activity) {
        this.activity = paramParkPlaceDetail2Activity;
    }

    // 结束进入导航后回调该接口，通知App处于导航状态
    @Override
    public final void onJumpToNavigator(Bundle bundle) {
        // The intent is built on the activity's hostActivity, while startActivity is called on the
        // detail activity itself.
        Intent intent = new Intent(this.activity.hostActivity, BNavigatorActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }

    /**
     * A jump to the downloader is ignored.
     */
    @Override
    public final void onJumpToDownloader() {
    }

}
