/*
 * Completes an xUtils bitmap load for a CarParkListAdapter row: it logs the URI and shows the
 * bitmap in the container view, with no resizing.
 */
package com.synetec.ktc.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.synetec.zycjcommon.log.Logger2;

public final class CarParkListLoadCallback extends DefaultBitmapLoadCallBack {
    final CarParkListAdapter adapter;
    private final CarParkListViewHolder holder;

    public CarParkListLoadCallback(CarParkListAdapter ayAdapter,
            CarParkListViewHolder holder) {
        super();

        this.adapter = ayAdapter;
        this.holder = holder;
    }

    /**
     * Left empty, so no progress is shown while loading.
     */
    @Override
    public void onLoading(View container, String uri,
            BitmapDisplayConfig config, long total, long current) {
    }

    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap,
            BitmapDisplayConfig config, BitmapLoadFrom from) {
        // The container is the view given to display, which CarParkListAdapter passes as the
        // holder's image view, so the cast holds.
        ImageView imageView = (ImageView) container;
        Logger2.error("============", uri);
        imageView.setImageBitmap(bitmap);

    }
}
