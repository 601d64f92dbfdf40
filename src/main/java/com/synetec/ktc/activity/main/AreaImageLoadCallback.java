package com.synetec.ktc.activity.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.synetec.zycjcommon.log.Logger2;

/**
 * Shows the loaded area image as the ImageView background. The bitmap is stretched to the view's
 * bounds, and the source drawable is left as it was.
 */
public final class AreaImageLoadCallback extends DefaultBitmapLoadCallBack<ImageView>
{

    final ParkPlaceDetailActivity activity;
    
    public AreaImageLoadCallback(ParkPlaceDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onLoadCompleted(ImageView paramImageView, String paramString,
            Bitmap paramBitmap, BitmapDisplayConfig paramBitmapDisplayConfig,
            BitmapLoadFrom paramBitmapLoadFrom) {
        Logger2.error("============", paramString);
        paramImageView.setBackgroundDrawable(new BitmapDrawable(paramBitmap));
    }

    @Override
    public final void onLoadFailed(ImageView paramImageView, String paramString,
            Drawable paramDrawable) {
        // On failure the library's default handling applies.
        super.onLoadFailed(paramImageView, paramString, paramDrawable);
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public final void onLoading(ImageView paramImageView,
            String paramString, BitmapDisplayConfig paramBitmapDisplayConfig,
            long paramLong1, long paramLong2) {
    }

}
