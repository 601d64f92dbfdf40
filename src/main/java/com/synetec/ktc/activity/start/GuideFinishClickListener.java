/*
 * Ends the guide from the last page's button. It writes isFirst=false and the current version code
 * to ktc_preferences, which SplashActivity compares on the next launch to go straight to
 * MenuMapActivity. It then opens that screen and closes the guide.
 */
package com.synetec.ktc.activity.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.synetec.ktc.activity.main.MenuMapActivity;

/**
 * 引导页 点击结束 监听器
 * 
 */
final class GuideFinishClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideFinishClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        SharedPreferences prefs = activity.getSharedPreferences("ktc_preferences", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirst", false);
        int currentapiVersion = activity.getVersionCode();
        editor.putInt("lastLocalVersion", currentapiVersion);
        // commit writes synchronously, so both values are stored before the next screen starts.
        editor.commit();
        
        activity.hostActivity.startActivity(new Intent(activity.hostActivity, MenuMapActivity.class));
        activity.hostActivity.finish();
    }
}
