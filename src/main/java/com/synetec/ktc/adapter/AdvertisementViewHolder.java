/*
 * Holds the one image view of an advertisement row, injected by ViewUtils from the iv_activity1 id
 * and resized by AdvertisementLoadCallback.
 */
package com.synetec.ktc.adapter;

import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class AdvertisementViewHolder {
    final ActivityAdapter adapter;

    AdvertisementViewHolder(ActivityAdapter ayAdapter) {
        this.adapter = ayAdapter;
    }
    
    @ViewInject(R.id.iv_activity1)
    ImageView imageView;
}
