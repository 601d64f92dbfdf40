/*
 * Declares two no-argument callbacks, one stopping and one starting automatic playback.
 */
package com.synetec.ktc.widgets.adGallery;

public abstract interface AutoPlayControl  {
	public abstract void stopAutoPlay();
	
	public abstract void startAutoPlay();
}
