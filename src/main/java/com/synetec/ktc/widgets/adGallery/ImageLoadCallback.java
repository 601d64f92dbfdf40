/*
 * Finishes each ad image load for the xUtils bitmap loader. On completion it puts the bitmap into
 * the container view. It then sizes the holder's ImageView to the gallery's imageWidth by
 * imageHeight. Loading progress is ignored.
 */
package com.synetec.ktc.widgets.adGallery;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

/**
 * 广告图片加载回调函数
 */
public final class ImageLoadCallback extends DefaultBitmapLoadCallBack {
	
	private final ImageViewHolder holder;
	
	final AdGallery gallery;
	
	/**
	 * 自定义加载图片成功以后的回调接口
	 * 主要为了正确设置显示图片的居中以及自适应宽度
	 * 
	 */
	public ImageLoadCallback(AdGallery gallery, ImageViewHolder holder) {
		this.gallery = gallery;
		this.holder = holder;
	}

	@Override
	public final void onLoading(View container, String uri,
			BitmapDisplayConfig config, long total, long current) {
	}
	
	@Override
	public final void onLoadCompleted(View container, String uri,
			Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {

		ImageView iv = (ImageView) container;												//自动设置图片
		iv.setImageBitmap(bitmap);
		// The size is reapplied after every load, so each image takes the gallery's fixed
		// dimensions rather than the bitmap's own. These LinearLayout params must match the type
		// of the ImageView's parent layout.
		holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(gallery.imageWidth, gallery.imageHeight));	//自动设置图片的居中策略
	}
}
