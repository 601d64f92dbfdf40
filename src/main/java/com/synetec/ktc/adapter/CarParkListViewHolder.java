/*
 * Holds the views of one car-park row, all injected by ViewUtils: the row layout and head
 * background that take the alternating colours, the area image, and the name, free count, total
 * count, address and distance texts.
 */
package com.synetec.ktc.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class CarParkListViewHolder {
    final CarParkListAdapter adapter;

    CarParkListViewHolder(CarParkListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @ViewInject(R.id.lay_view)
    LinearLayout layout;
    
    @ViewInject(R.id.iv_head_bg)
    ImageView headBg;

    @ViewInject(R.id.iv_areaImg)
    ImageView image;

    @ViewInject(R.id.tv_name)
    TextView nameText;

    @ViewInject(R.id.tv_freeParkingNumber)
    TextView freeNumberText;

    @ViewInject(R.id.tv_totalParkingNumber)
    TextView totalNumberText;

    @ViewInject(R.id.tv_address)
    TextView addressText;

    @ViewInject(R.id.tv_juli)
    TextView distanceText;
}
