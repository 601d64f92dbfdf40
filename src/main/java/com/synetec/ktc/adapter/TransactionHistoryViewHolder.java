/*
 * Holds the type badge, title, date, amount and state views of one transaction row, injected by
 * ViewUtils and kept in the row's tag for reuse.
 */
package com.synetec.ktc.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class TransactionHistoryViewHolder {
    final TransactionHistoryAdapter adapter;

    TransactionHistoryViewHolder(TransactionHistoryAdapter adapter) {
        this.adapter = adapter;
    }
    
    @ViewInject(R.id.tv_type)
    TextView typeText;
    
    @ViewInject(R.id.tv_orderTitle)
    TextView orderTitleText;

    @ViewInject(R.id.tv_createDate)
    TextView createDateText;

    @ViewInject(R.id.tv_amount)
    TextView amountText;

    @ViewInject(R.id.tv_txState)
    TextView stateText;
}
