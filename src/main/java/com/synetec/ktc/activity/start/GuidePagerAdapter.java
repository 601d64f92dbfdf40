/*
 * Serves GuideActivity's prebuilt page views to the ViewPager. A page is added to the pager when
 * instantiated and removed when destroyed, and the adapter never creates or caches views of its
 * own.
 */
package com.synetec.ktc.activity.start;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 引导页 适配器
 * 
 */
final class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(activity.pageViews.get(position));
    }

    public final void finishUpdate(View container) {

    }

    public final int getCount() {
        return activity.pageViews.size();
    }

    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public final Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(activity.pageViews.get(position));
        // The page view itself is returned as the key object, which is why isViewFromObject can
        // compare by identity.
        return activity.pageViews.get(position);
    }

    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public final void restoreState(Parcelable state, ClassLoader loader) {

    }

    public final Parcelable saveState() {
        // No pager state is saved, so restoreState has nothing to read back.
        return null;
    }

    public final void startUpdate(View container) {

    }
}
