/*
 * Starts loading more rows when the list footer is tapped, but only while the list has
 * pull-to-load enabled.
 */
package com.synetec.zycjcommon.widgets.xlistview;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
  final XListView listView;

  FooterClickListener(XListView listView) {
    this.listView = listView;
  }

  @Override
  public final void onClick(View view) {
    if (listView.pullLoadEnabled) {
      listView.startLoadMore();
    }
  }
}
