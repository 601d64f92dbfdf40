/*
 * Holds the image and time views of one activity-list row; ViewUtils.inject fills them from the
 * @ViewInject ids, and the holder is kept in the row's tag for reuse.
 */
package com.synetec.ktc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class ActivityListViewHolder {
    final ActivityListAdapter adapter;

    ActivityListViewHolder(ActivityListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @ViewInject(R.id.iv_activity)
    ImageView imageView;

    @ViewInject(R.id.tv_time)
    TextView timeText;
}
