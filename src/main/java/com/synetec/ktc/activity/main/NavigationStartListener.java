/*
 * When the navigation SDK asks to jump to the navigator, starts BNavigatorActivity from the host
 * activity and passes the SDK's configuration bundle as intent extras. The downloader callback
 * does nothing.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager.OnStartNavigationListener;

final class NavigationStartListener implements OnStartNavigationListener{  
	final GalleryNavigationListener outer;

	NavigationStartListener(GalleryNavigationListener galleryNavigationListener) {
		this.outer = galleryNavigationListener;
	}

	@Override
	public void onJumpToNavigator(Bundle configParams) {         	
		Intent intent = new Intent(outer.activity.hostActivity, BNavigatorActivity.class);         	
		intent.putExtras(configParams);
		outer.activity.hostActivity.startActivity(intent);
	}     

	@Override
	public void onJumpToDownloader() {      	
	}
}
