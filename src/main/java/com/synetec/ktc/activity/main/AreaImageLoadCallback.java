/*
 * Receives the result of an xUtils bitmap load into an ImageView and, on success, puts the bitmap
 * in as the view's background rather than its image source. On failure it keeps the library's
 * default handling, and it ignores progress updates.
 */
package com.synetec.ktc.activity.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.synetec.zycjcommon.log.Logger2;

public final class AreaImageLoadCallback extends DefaultBitmapLoadCallBack<ImageView>
{

    /**
     * Kept from the constructor; none of the methods here read it.
     */
    final ParkPlaceDetailActivity activity;
    
    public AreaImageLoadCallback(ParkPlaceDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onLoadCompleted(ImageView imageView, String uri,
            Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig,
            BitmapLoadFrom bitmapLoadFrom) {
        // The loaded uri is logged through Logger2.error before the bitmap is applied.
        Logger2.error("============", uri);
        // As a background drawable, the bitmap is stretched to the view's bounds, and the
        // ImageView's scale type does not apply to it.
        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public final void onLoadFailed(ImageView imageView, String uri,
            Drawable drawable) {
        // Delegates to DefaultBitmapLoadCallBack so its failure behaviour is kept.
        super.onLoadFailed(imageView, uri, drawable);
    }

    /**
     * Left empty, so nothing changes on screen while the load is in progress.
     */
    @Override
    public final void onLoading(ImageView imageView,
            String uri, BitmapDisplayConfig bitmapDisplayConfig,
            long paramLong1, long paramLong2) {
    }

}
