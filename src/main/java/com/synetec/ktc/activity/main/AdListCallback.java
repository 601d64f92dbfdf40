/*
 * Stores the ads from the reply on MainActivity and then either builds the gallery or clears its
 * container.
 */
package com.synetec.ktc.activity.main;

import java.util.HashMap;
import java.util.Map;

import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 19000101: the home ads. Code 1 with ads fills the gallery; anything else empties the ad
 * container.
 */
final class AdListCallback extends ReplyMapListener {
	final MainActivity main;

	AdListCallback(MainActivity activity) {
		super(activity);
		main = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void ok(HashMap<String, Object> reply) {
		// adData is replaced even when the list is null or empty, so earlier ads never linger in
		// the field.
		main.adData = (Map<String, Object>[]) reply.get("list");
		if (main.adData == null || main.adData.length == 0) {
			main.adContainer.removeAllViews();
		} else {
			main.initAdGallery();
		}
	}

	@Override
	protected final void failed() {
		// Errors, timeouts and codes other than 1 also clear the ad area.
		main.adContainer.removeAllViews();
	}
}
