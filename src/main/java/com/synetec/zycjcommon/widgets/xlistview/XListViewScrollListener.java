/*
 * Scroll listener type that XListView checks for; it adds no methods.
 */
package com.synetec.zycjcommon.widgets.xlistview;

import android.widget.AbsListView;

public interface XListViewScrollListener extends AbsListView.OnScrollListener {
}
