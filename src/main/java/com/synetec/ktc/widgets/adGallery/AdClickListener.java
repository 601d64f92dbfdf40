/*
 * Declares one no-argument callback, onAdClick, for reacting to a click on an ad.
 */
package com.synetec.ktc.widgets.adGallery;

/**
 * 广告栏目点击响应事件
 * 
 */
public interface AdClickListener {
	
	void onAdClick();

}
