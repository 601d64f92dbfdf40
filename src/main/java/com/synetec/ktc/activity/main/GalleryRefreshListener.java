/*
 * Sends a click on a gallery ad to the activity's openActivityList; the listener keeps no state of
 * its own.
 */
package com.synetec.ktc.activity.main;

import com.synetec.ktc.widgets.adGallery.AdClickListener;

final class GalleryRefreshListener implements AdClickListener {
	final MenuMapActivity activity;

	GalleryRefreshListener(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdClick() {
		activity.openActivityList();
	}
}
