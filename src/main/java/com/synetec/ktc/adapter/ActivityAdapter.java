/*
 * List adapter that shows one image per row, taking each image address from the adTitleImg key of
 * a map. Rows reuse inflated views through a holder stored as the view's tag. BitmapUtils loads
 * the image into the holder's imageView with a callback built from this adapter and the holder.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @exclude
 */
public final class ActivityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	BitmapUtils bitmapUtils;

	List<Map<String, Object>> items;
	Activity activity;

	int width =0, height =0;

	public ActivityAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.items = new ArrayList<Map<String,Object>>();

		// Both the loading and the failed image are top_default, and RGB_565 uses two bytes per
		// pixel instead of four.
		bitmapUtils = new BitmapUtils(activity);
		bitmapUtils.configDefaultLoadingImage(R.drawable.top_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.top_default);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}



	/**
	 * A null list is ignored; otherwise the rows become a new ArrayList copy, so later structural
	 * changes to the caller's list do not change them.
	 */
	public final void setItems(List<Map<String, Object>> items) {
		if(items != null) {
			this.items = new ArrayList<Map<String, Object>>(items);
		}
	}

	/**
	 * Appends after the current rows; the argument must not be null.
	 */
	public final void addItems(List<Map<String, Object>> items) {
		this.items.addAll(items);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final  View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> item = items.get(position);
		AdvertisementViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_activity_list_item1, null);
			holder = new AdvertisementViewHolder(this); // 建立Holder对象
			ViewUtils.inject(holder, convertView); // 用Xutils进行注入操作
			convertView.setTag(holder);
		} else {
			holder = (AdvertisementViewHolder) convertView.getTag();
		}

		// The image is requested on every bind, recycled views included, so the holder always gets
		// the current row's address; a missing value becomes the text null.
		bitmapUtils.display(holder.imageView, item.get("adTitleImg") + "", new AdvertisementLoadCallback(this, holder));

		return convertView;
	}
}
