package com.synetec.ktc.activity.park;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager.OnStartNavigationListener;
import com.synetec.ktc.activity.main.BNavigatorActivity;

/**
 * Opens the in-app navigation screen once the navigation SDK reports it is ready.
 */
final class NavigatorStartListener implements OnStartNavigationListener {
    final MyParkActivity activity;

    NavigatorStartListener(MyParkActivity myParkActivity) {
        this.activity = myParkActivity;
    }

    @Override
    public final void onJumpToDownloader() {
    }

    @Override
    public final void onJumpToNavigator(Bundle bundle) {
        Intent intent = new Intent(this.activity.hostActivity, BNavigatorActivity.class);
        // The SDK bundle is passed to BNavigatorActivity unchanged.
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
