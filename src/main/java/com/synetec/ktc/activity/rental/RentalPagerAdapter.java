/*
 * Supplies the calendar pages of the add-rental screen to a ViewPager, taking every page from the
 * activity's calendarViews list.
 */
package com.synetec.ktc.activity.rental;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class RentalPagerAdapter extends PagerAdapter {

	final AddRentalActivity activity;

	RentalPagerAdapter(AddRentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.calendarViews.get(position));
	}

	@Override
	public final void finishUpdate(View container) {

	}

	@Override
	public final int getCount() {
		return activity.calendarViews.size();
	}

	/**
	 * Delegating to PagerAdapter keeps its default POSITION_UNCHANGED, so notifyDataSetChanged
	 * does not recreate pages already shown.
	 */
	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * Adds the page view to the pager and returns that same view as the page key, which
	 * isViewFromObject compares by identity.
	 */
	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.calendarViews.get(position));
		return activity.calendarViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * Nothing is saved, so restoreState has nothing to read back.
	 */
	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {

	}
}
