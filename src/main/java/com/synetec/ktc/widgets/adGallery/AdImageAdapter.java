/*
 * Feeds image views to an AdGallery so that its ad list seems to repeat without end. The reported
 * count is a large multiple of the ad count, and each position maps back to an ad by remainder.
 * Views are inflated once and then reused through a holder kept in the view tag. Each bind asks
 * the gallery's bitmapUtils to load that ad's adTitleImg into the holder's ImageView, with an
 * ImageLoadCallback to finish the display.
 */
package com.synetec.ktc.widgets.adGallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.synetec.ktc.R;
import com.synetec.zycjcommon.log.Logger2;

/**
 * 滚动控件适配器
 */
final class AdImageAdapter extends BaseAdapter {
	
	final AdGallery gallery;
	
	AdImageAdapter(AdGallery gallery) {
		this.gallery = gallery;
	}
	
	@Override
	public final int getCount() {
		// This is the largest multiple of the ad count that does not exceed Integer.MAX_VALUE. For
		// example, 3 ads give 3 * 715827882 = 2147483646, so position % 3 always picks a real ad.
		// adItems must not be empty, since its length is the divisor here.
		return gallery.adItems.length * (Integer.MAX_VALUE / gallery.adItems.length);
	}
	
	@Override
	public final Object getItem(int position) {
		return null;
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(gallery.context)
					.inflate(R.layout.public_adgallery_image, null);
			convertView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT, 
					Gallery.LayoutParams.WRAP_CONTENT));
			holder = new ImageViewHolder(gallery);
			holder.imageView = (ImageView) convertView.findViewById(R.id.gallery_image);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		
		Logger2.error("AdG", "================" + position%gallery.adItems.length);
		// Concatenating with "" turns the map value into a String, so a missing adTitleImg key
		// becomes the text "null".
		gallery.bitmapUtils.display(holder.imageView, 
				gallery.adItems[position % gallery.adItems.length].get("adTitleImg") + "", 
				new ImageLoadCallback(gallery, holder));
		
		return convertView;
	}
}
