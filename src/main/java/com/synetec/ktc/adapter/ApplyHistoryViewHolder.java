/*
 * Holds the name, parking number, property name and status icon views of one application-history
 * row, injected by ViewUtils and kept in the row's tag.
 */
package com.synetec.ktc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class ApplyHistoryViewHolder {
    final ApplyHistoryAdapter adapter;

    ApplyHistoryViewHolder(ApplyHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @ViewInject(R.id.tv_name)
    TextView nameText;

    @ViewInject(R.id.tv_number)
    TextView numberText;

    @ViewInject(R.id.tv_companyName)
    TextView companyText;

    @ViewInject(R.id.iv_state)
    ImageView stateImage;
}
