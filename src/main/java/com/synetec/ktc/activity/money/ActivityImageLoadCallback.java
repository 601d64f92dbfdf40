/*
 * Bitmap load callback for the image shown in ActivityDetailActivity. When a load succeeds, it
 * sizes the ImageView to the display width with a matching height, hides the loading indicator and
 * sets the bitmap. It keeps activity.loadEnabled true while a load is starting or has failed, and
 * sets it false once an image has been shown.
 */
package com.synetec.ktc.activity.money;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.synetec.zycjcommon.log.Logger2;

public final class ActivityImageLoadCallback extends DefaultBitmapLoadCallBack
{
    final ActivityDetailActivity activity;

    // Scales the image to the screen width, keeping its aspect ratio.
    @Override
    public final void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig bitmapdisplayconfig, BitmapLoadFrom bitmaploadfrom) {
        ImageView imageview = (ImageView)view;
        int width = activity.hostActivity.getWindowManager().getDefaultDisplay().getWidth();
        // The multiplication comes before the division so integer math keeps the ratio. For
        // example, a 600x300 bitmap on a 1080-wide display gives 300*1080/600 = 540.
        int height = (bitmap.getHeight() * width) / bitmap.getWidth();
        imageview.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        activity.hideLoading();
        Logger2.error("============", s);
        // loadEnabled is cleared only after a successful load, so a later failure or a new start
        // sets it back to true.
        activity.loadEnabled = false;
        imageview.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed(View view, String s, Drawable drawable) {
        ImageView imageview = (ImageView)view;
        activity.loadEnabled = true;
        // The flag is set first, and then the default handler still runs its own failure display.
        super.onLoadFailed(imageview, s, drawable);
    }

    @Override
    public final void onLoading(View view, String uri, BitmapDisplayConfig config, long total, long current) {
    }

    @Override
    public final void onLoadStarted(View view, String s, BitmapDisplayConfig bitmapdisplayconfig) {
        ImageView imageview = (ImageView)view;
        activity.loadEnabled = true;
        // The flag is raised before the default start handling runs.
        super.onLoadStarted(imageview, s, bitmapdisplayconfig);
    }

    public ActivityImageLoadCallback(ActivityDetailActivity activity) {
        this.activity = activity;
    }
}
