/*
 * Keeps the guide's dot indicators in step with the pager. Only page selection is acted on; scroll
 * callbacks are ignored.
 */
package com.synetec.ktc.activity.start;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.synetec.ktc.R;

/**
 * 引导页 页面滚动监听器
 * 
 */
final class GuidePageChangeListener implements OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int arg0) {
    }

    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Marks the selected index focused and every other dot plain. For example, selecting page 2 of
     * 4 leaves dot 2 focused and dots 0, 1 and 3 plain.
     */
    public final void onPageSelected(int arg0) {
        for (int i = 0; i < activity.indicators.length; i++) {
            activity.indicators[arg0].setBackgroundResource(R.drawable.page_indicator_focused);
            if (arg0 != i) {
            	activity.indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }
}
