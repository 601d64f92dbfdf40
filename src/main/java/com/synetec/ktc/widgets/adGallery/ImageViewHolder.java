/*
 * Cached as a view tag so the adapter can reuse an inflated ImageView without another
 * findViewById.
 */
package com.synetec.ktc.widgets.adGallery;

import android.widget.ImageView;

/**
 * 图片加载控件
 */
final class ImageViewHolder {
	
	ImageView imageView;
	
	final AdGallery gallery;
	
	ImageViewHolder(AdGallery gallery) {
		this.gallery = gallery;
	}
}
