/*
 * Turns each message into one simulated right d-pad press, which moves the gallery forward one
 * item. The message contents are not read.
 */
package com.synetec.ktc.widgets.adGallery;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/**
 * 广告滚动消息处理器
 */
final class GalleryScrollHandler extends Handler {
	
	final AdGallery gallery;
	
	GalleryScrollHandler(AdGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// At the last position it first jumps to the middle of the count and sends a left press.
		// This leaves room for the following right presses.
		if (gallery.getSelectedItemPosition() >= gallery.getCount() - 1) {
			//已经最后一位则马上切换到中间
			gallery.setSelection(gallery.getCount()/2, true);
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	    }
	}
};
