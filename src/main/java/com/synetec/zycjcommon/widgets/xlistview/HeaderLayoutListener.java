/*
 * After a layout pass, records the list header content's height as the pull threshold, then
 * unregisters so the height is measured only once.
 */
package com.synetec.zycjcommon.widgets.xlistview;

import android.view.ViewTreeObserver;

final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final XListView listView;

  HeaderLayoutListener(XListView listView) {
    this.listView = listView;
  }

  @Override
  public final void onGlobalLayout() {
    listView.headerHeight = listView.headerContainer.getHeight();
    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
