/*
 * Pager adapter that makes a fixed list of views appear endless. It reports Integer.MAX_VALUE
 * pages and maps each position to a view by taking the position modulo the list size.
 */
package com.synetec.ktc.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 循环显示一组 view
 * @exclude
 */
public class ViewPageAdapter extends PagerAdapter {
	 /**
	  * Must be set and non-empty before paging starts; a size of 0 makes the modulo throw
	  * ArithmeticException.
	  */
	 List<View> views;

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager)arg0).removeView(views.get(arg1%views.size()));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		 return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		// Example: with 3 views, position 7 uses view 1. Any exception from addView is swallowed,
		// and the view is still returned as the page key.
		try {
	        ((ViewPager) arg0).addView(views.get(arg1 % views.size()), 0);
	   } catch (Exception e) {
		   
	   }
	   return views.get(arg1 % views.size());
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the view itself as the key.
		return arg0==arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so nothing is given back to restoreState.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
