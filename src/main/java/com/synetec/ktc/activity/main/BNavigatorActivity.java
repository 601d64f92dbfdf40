/*
 * Hosts a Baidu turn-by-turn navigation screen. onCreate builds the SDK map view, wraps it in the
 * BNavigator guidance view, registers the listeners and starts navigation. The later lifecycle
 * callbacks forward back press, configuration change, pause, resume and destroy to the SDK
 * singletons. The navigation listener is created in the constructor, so it exists before onCreate
 * registers it.
 */
package com.synetec.ktc.activity.main;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.zycjcommon.log.Logger2;

public class BNavigatorActivity extends BaseActivity {
	/**
	 * 诱导界面回调监听器
	 */
	private IBNavigatorListener naviListener;

	public BNavigatorActivity() {
		naviListener = new NaviListener(this);
	}

	@Override
	public void onBackPressed() {
		Logger2.error("onBackPressed", "onBackPressed");
		// Back is routed only to the navigator; super.onBackPressed is not called, so the activity
		// does not finish here on its own.
		BNavigator.getInstance().onBackPressed();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		BNavigator.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// hostActivity is set before super.onCreate runs, so the field already points at this
		// activity during the base class's onCreate; DownloadCallback reaches the activity through
		// it.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		// Below API level 14, any existing map view is destroyed before a new one is created.
		if (Build.VERSION.SDK_INT < 14) {
			BaiduNaviManager.getInstance().destroyNMapView();
		}
		MapGLSurfaceView contentView = BaiduNaviManager.getInstance()
				.createNMapView(this);
		View navigationView = BNavigator.getInstance().init(this,
				getIntent().getExtras(), contentView);
		setContentView(navigationView);
		BNavigator.getInstance().setListener(naviListener);
		BNavigator.getInstance().startNav();
		Logger2.error("onCreate", "onCreate");
		/**
		 * 导航时播放语音资源
		 */
		BNTTSPlayer.initPlayer();
		BNavigatorTTSPlayer
				.setTTSPlayerListener(new TtsPlayerListener(this));

		// 默认样式的帮助中心获取方式
		BNRoutePlaner.getInstance().setObserver(
				new RoutePlanObserver(this, new OfflineDownloadJumpListener(
						this)));
	}

	@Override
	public final void onDataRefresh() {
	}

	@Override
	public void onDestroy() {
		BNavigator.destory();
		// Clears the route planner observer set in onCreate so that it no longer refers to this
		// activity.
		BNRoutePlaner.getInstance().setObserver(null);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The navigator is paused first, then super, then the map controller; onResume follows the
		// same order.
		BNavigator.getInstance().pause();
		super.onPause();
		BNMapController.getInstance().onPause();
	}

	@Override
	public void onResume() {
		BNavigator.getInstance().resume();
		super.onResume();
		BNMapController.getInstance().onResume();
	}

}
