/*
 * Launch screen. It fades the splash layout in over three seconds, starts the push client and
 * sends a version-check request. enterNextPage moves on only on its second call, so the next
 * screen waits until it has been called twice. SplashAnimationListener and VersionCheckListener
 * both receive this activity. The next screen is the guide on first use or after an upgrade, and
 * MenuMapActivity otherwise.
 */
package com.synetec.ktc.activity.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.main.MenuMapActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

/**
 * 闪屏页面
 * 
 */
public class SplashActivity extends BaseActivity {
	
	/**
	 * Number of enterNextPage calls counted so far. At 1, the next call navigates.
	 */
	int elapsedTicks=0;
	@ViewInject(R.id.rl_splash)
    RelativeLayout splashLayout;

	/**
	 * 第二次调用时才进入下一页面，首次使用或版本更新后进入引导页
	 */
	void enterNextPage() {
		if (elapsedTicks == 1) {
			SharedPreferences prefs = getSharedPreferences("ktc_preferences", MODE_PRIVATE);
			// Missing keys default to isFirst=true and version 0, so a fresh install gets the
			// guide. Example: stored version 3 with current version 4 leads to the guide; stored 4
			// with current 4 and isFirst false leads to the main screen.
			if (!prefs.getBoolean("isFirst", true)
					&& prefs.getInt("lastLocalVersion", 0) >= getVersionCode()) {
				startActivity(new Intent(hostActivity, MenuMapActivity.class));
			} else {
				startActivity(new Intent(hostActivity, GuideActivity.class));
			}
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			hostActivity.finish();
		} else {
			elapsedTicks++;
		}
	}
	
	@Override
	public final void onDataRefresh() {
		MessageOptions options = new MessageOptions(160002);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("terminalType", "ADR");
		map.put("appType", "KTC");
		options.getData().setContent(map);
		options.setClientListener(new VersionCheckListener(this));
		ClientHelper.getInstance().send(options);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// While the app is not yet marked active, this call sets the flag and finishes at once
		// without building the screen. Only a creation with appActive already true shows the
		// splash.
		if (!MainApplication.getInstance().appActive) {
			MainApplication.getInstance().appActive = true;
			super.onCreate(savedInstanceState);
			finish();
		} else {
			hostActivity=this;
			super.onCreate(savedInstanceState);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_splash);
	        ViewUtils.inject(hostActivity);
	        
	        PushManager.getInstance().initialize(hostActivity.getApplicationContext());
			
			// Fades from fully transparent to opaque over 3000 ms, reporting to
			// SplashAnimationListener.
			AlphaAnimation aa = new AlphaAnimation(0f, 1.0f);
			aa.setDuration(3000);
			aa.setAnimationListener(new SplashAnimationListener(this));
			splashLayout.setAnimation(aa);
			splashLayout.startAnimation(aa);
			
			onDataRefresh();
		}
	}
}
