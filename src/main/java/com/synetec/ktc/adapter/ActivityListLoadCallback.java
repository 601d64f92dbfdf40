/*
 * Completes an xUtils bitmap load for one ActivityListAdapter row: it shows the bitmap, then
 * resizes the row's image view to a 14:5 box. The computed width and height are stored on the
 * adapter, so each completed load overwrites the values left by the one before.
 */
package com.synetec.ktc.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public final class ActivityListLoadCallback extends DefaultBitmapLoadCallBack{
    final ActivityListAdapter adapter;
    private final ActivityListViewHolder holder;

    public ActivityListLoadCallback(ActivityListAdapter ayAdapter,
            ActivityListViewHolder holder) {
        super();

        this.adapter = ayAdapter;
        this.holder = holder;
    }

    /**
     * Left empty, so no progress is shown while the image downloads.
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

        // getWidth returns zero until the view has been laid out, which is what sends the first
        // rows to the screen-width fallback below.
        adapter.width = holder.imageView.getWidth();
        
        // Not measured yet: fall back to 90% of the screen width
        if(adapter.width == 0){
            adapter.width = adapter.activity.getWindowManager().
                    getDefaultDisplay().getWidth()*9/10;
        }
        
        // Keep a 14:5 aspect ratio
        adapter.height = adapter.width*5/14;

        // Traced example: on a 1080-pixel-wide display with an unmeasured view, width is 1080*9/10
        // = 972 and height 972*5/14 = 347 after integer division. A width of 2 or less gives
        // height 0, and this check then skips resizing.
        if (adapter.width > 0 && adapter.height > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adapter.width,
                    adapter.height);
            holder.imageView.setLayoutParams(layoutParams);
        }
    }
}
