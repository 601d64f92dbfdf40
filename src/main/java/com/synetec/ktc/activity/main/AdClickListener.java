/*
 * Turns a click on the ad gallery into opening the matching ad's detail on MainActivity.
 */
package com.synetec.ktc.activity.main;

/**
 * Opens the detail of the ad shown in MainActivity's gallery; the gallery repeats the ads, so its
 * position is taken modulo the number of ads.
 */
final class AdClickListener implements com.synetec.ktc.widgets.adGallery.AdClickListener {
	final MainActivity activity;

	AdClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdClick() {
		// With 3 ads, gallery position 7 maps to 7 % 3 = 1; adData must hold at least one ad,
		// since a length of 0 makes the modulo throw.
		activity.openAdDetail(activity.adGallery.getSelectedItemPosition() % activity.adData.length);
	}
}
