/*
 * Callback handing an implementer the page index it changed to.
 */
package com.synetec.ktc.widgets.adGallery;

public interface PageIndexListener {
	void onPageIndexChanged(int index);
}
