/*
 * Callback for a newly selected page index; IndicatorUpdater implements it.
 */
package com.synetec.ktc.widgets.adGallery;

public interface PageSelectListener {
	void onPageSelected(int index);
}
