/*
 * Loads the ads for the map screen. A success reply with a non-empty "list" is stored in adItems
 * and shown through initAdGallery, then showAdGallery. An error, a timeout, a code other than 1 or
 * an empty list clears the ad container instead.
 */
package com.synetec.ktc.activity.main;

import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class ParkListNetworkCallback implements ClientListener {
	final MenuMapActivity activity;

	ParkListNetworkCallback(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions arg0, Exception arg1) {
		activity.adContainer.removeAllViews();
	}

	@Override
	public final void onReceive(DataMessage message) {
		@SuppressWarnings("unchecked")
		Map<String, Object> content = (HashMap<String, Object>) message
				.getContent();
		int resultCode = (Integer) content.get("code");
		if (resultCode == 1) {
			// adItems is replaced even when the array is null or empty.
			activity.adItems = (Map<String, Object>[]) content
					.get("list");
			if (null == activity.adItems || activity.adItems.length <= 0) {
				activity.adContainer.removeAllViews();
			} else {
				activity.initAdGallery();
				activity.showAdGallery();
			}
		} else {
			activity.adContainer.removeAllViews();
		}
	}

	@Override
	public final void onTimeout(MessageOptions arg0) {

		activity.adContainer.removeAllViews();
	}
}
