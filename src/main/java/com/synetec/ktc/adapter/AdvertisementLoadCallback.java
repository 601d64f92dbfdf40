/*
 * Completes an xUtils bitmap load for an advertisement row of ActivityAdapter: it shows the
 * bitmap, then resizes the holder's image view to a 14:5 box. The computed width and height are
 * written to the adapter's fields, so every completed load overwrites them. The size is also
 * logged on each load.
 */
package com.synetec.ktc.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.synetec.zycjcommon.log.Logger2;

public final class AdvertisementLoadCallback extends DefaultBitmapLoadCallBack {
    final ActivityAdapter adapter;
    private final AdvertisementViewHolder holder;

    public AdvertisementLoadCallback(ActivityAdapter ayAdapter,
            AdvertisementViewHolder holder) {
        super();

        this.adapter = ayAdapter;
        this.holder = holder;
    }

    /**
     * Left empty, so no progress is shown during the download.
     */
    @Override
    public void onLoading(View container, String uri,
            BitmapDisplayConfig config, long total, long current) {
    }

    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap,
            BitmapDisplayConfig config, BitmapLoadFrom from) {
        ImageView imageView = (ImageView) container;

        imageView.setImageBitmap(bitmap);

        // getWidth returns zero before layout, which triggers the screen-width fallback below.
        adapter.width = holder.imageView.getWidth();
        
        // Not measured yet: fall back to 90% of the screen width
        if(adapter.width == 0){
            adapter.width = adapter.activity.getWindowManager().
                    getDefaultDisplay().getWidth()*9/10;
        }
        
        // Keep a 14:5 aspect ratio
        adapter.height = adapter.width*5/14;
        // Logged at error level on every completed load, with the width and height separated by
        // the marker string.
        Logger2.error("=========", adapter.width+"===============" +adapter.height);

        // Traced example: on a 720-pixel-wide display with an unmeasured view, width is 720*9/10 =
        // 648 and height 648*5/14 = 231. A zero result from the integer division leaves the layout
        // params untouched.
        if (adapter.width > 0 && adapter.height > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adapter.width,
                    adapter.height);
            holder.imageView.setLayoutParams(layoutParams);
        }
    }
}
