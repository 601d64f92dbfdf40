/*
 * Animates the sliding menu's left margin. A background loop adds the signed step in params[0],
 * publishes each margin for the UI thread to apply, and sleeps 30 ms between steps. It stops when
 * the menu is fully shown at 0 or hidden at -menuWidth.
 */
package com.synetec.ktc.activity.main;

import android.os.AsyncTask;

final class SlideMarginTask extends AsyncTask<Integer, Integer, Integer> {
	final MenuMapActivity activity;

	SlideMarginTask(MenuMapActivity activity) {
		this.activity = activity;
	}

	private Integer slideMargin(Integer... params) {
		int leftMargin = activity.slidingMenu.menuParams.leftMargin;
		while (true) {
			leftMargin += params[0];
			// The final margin snaps to 0 or -menuWidth. With width 300, start -300 and step 40,
			// the values -260 through -20 are published, then 20 ends the loop and 0 is returned.
			if ((params[0] > 0 && leftMargin >= 0)
					|| (params[0] < 0 && leftMargin <= -activity.slidingMenu.menuWidth)) {
				break;
			}
			publishProgress(leftMargin);
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return leftMargin >= 0 ? 0 : -activity.slidingMenu.menuWidth;
	}

	@Override
	protected final Integer doInBackground(Integer... params) {
		return slideMargin(params);
	}

	@Override
	protected final void onPostExecute(Integer result) {

		super.onPostExecute(result);
		// Both outcomes resume ad playback; only the shown flag differs.
		if (result == 0) {
			activity.slidingMenu.setMenuShown(true);
			MenuMapActivity.resumeAdPlayback(activity);
		} else {
			activity.slidingMenu.setMenuShown(false);
			MenuMapActivity.resumeAdPlayback(activity);
		}
		activity.slidingMenu.menuParams.leftMargin = result;
		activity.leftMenuView.setLayoutParams(activity.slidingMenu.menuParams);
		activity.slidingMenu.onSlideFinished(activity.leftMenuView);
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {

		super.onProgressUpdate(values);
		activity.slidingMenu.menuParams.leftMargin = values[0];
		activity.leftMenuView.setLayoutParams(activity.slidingMenu.menuParams);
	}
}
