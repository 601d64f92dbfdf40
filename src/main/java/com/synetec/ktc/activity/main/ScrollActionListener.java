/*
 * When invoked while the sliding menu is open, runs SlideMarginTask with the negative slide step,
 * which moves the menu toward its hidden margin.
 */
package com.synetec.ktc.activity.main;

import com.synetec.ktc.widgets.VoidCallback;

final class ScrollActionListener implements VoidCallback {
	final MenuMapActivity activity;

	ScrollActionListener(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void invoke() {
		if (activity.slidingMenu.isOpen()) {
			new SlideMarginTask(activity).execute(-MenuMapActivity.menuSlideDistance);
		}
	}
}
