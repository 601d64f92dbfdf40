/*
 * Animates a SlidingMenu's left margin over 300 ms with a Scroller. startScroll records the
 * current margin in menu.mLastX, starts the Scroller and posts this runnable. Each run advances
 * the Scroller, applies the new x through SlidingMenu.scrollTo and reposts itself until the scroll
 * completes; endScroll then drops any pending posts.
 */
package com.synetec.ktc.widgets;

import android.util.Log;
import android.widget.Scroller;

final class ScrollRunnable implements Runnable {
    final SlidingMenu menu;
    Scroller scroller;

    private ScrollRunnable(SlidingMenu slidingMenu) {
        menu = slidingMenu;
        scroller = new Scroller(slidingMenu.getContext());
    }

    /**
     * The byte argument is unused; this constructor only lets package code reach the private one.
     */
    ScrollRunnable(SlidingMenu slidingMenu, byte b) {
        this(slidingMenu);
    }

    final void endScroll() {
        Log.e("ScrollRunnable", "======endScroll");
        menu.removeCallbacks(this);
    }

    // Scrolls the left margin to -menuWidth when hiding, otherwise back to 0.
    static void startScroll(ScrollRunnable scrollRunnable, boolean hideMenu) {
        Log.e("ScrollRunnable", "======startScroll");
        scrollRunnable.menu.mLastX = scrollRunnable.menu.menuParams.leftMargin;
        Log.e("ScrollRunnable", "startScroll=====mLastX=====" + scrollRunnable.menu.mLastX);
        int dx;
        if (hideMenu) {
            // Example with menuWidth 300 and leftMargin -100: hiding gives dx 200 and scrolls from
            // -100 to -300, while showing gives dx -100 and scrolls from -100 to 0.
            dx = scrollRunnable.menu.menuWidth + scrollRunnable.menu.menuParams.leftMargin;
        } else {
            dx = scrollRunnable.menu.menuParams.leftMargin;
        }
        Log.e("ScrollRunnable", "startScroll=====dx=====" + dx);
        scrollRunnable.scroller.startScroll(scrollRunnable.menu.menuParams.leftMargin, 0, -dx, 0, 300);
        scrollRunnable.menu.post(scrollRunnable);
    }

    public final void run() {
        Log.e("ScrollRunnable", "======run");
        Scroller scroller = this.scroller;
        boolean computeScrollOffset = scroller.computeScrollOffset();
        int currX = scroller.getCurrX();
        Log.e("ScrollRunnable", "run======x====" + currX);
        if (computeScrollOffset) {
            SlidingMenu.scrollTo(menu, currX);
            menu.post(this);
            return;
        }
        endScroll();
    }
}
