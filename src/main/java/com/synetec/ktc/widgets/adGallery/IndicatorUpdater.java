/*
 * Syncs the dots and caption with the gallery: each selected position checks the dot at that child
 * index and shows that map's title.
 */
package com.synetec.ktc.widgets.adGallery;

import java.util.Map;

final class IndicatorUpdater implements PageSelectListener {
	private final Map[] maps;
	final AdGalleryHelper helper;

	IndicatorUpdater(AdGalleryHelper helper, Map[] maps) {
		this.helper = helper;
		this.maps = maps;
	}

	@Override
	public final void onPageSelected(int position) {
		if (helper.indicatorGroup != null) {
			helper.indicatorGroup.check(helper.indicatorGroup.getChildAt(position).getId());
		}
		if (helper.titleView != null) {
			// A missing title is shown as the text "null".
			helper.titleView.setText(maps[position].get("title") + "");
		}
	}
}
