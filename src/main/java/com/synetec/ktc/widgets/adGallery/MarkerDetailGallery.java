/*
 * A Gallery of marker details backed by a MarkerDetailAdapter that reports its selection as a page
 * index taken modulo the data size. init must run first: it creates the adapter and registers the
 * gallery as its own click and selection listener. setAds loads the data and jumps to a position
 * near the middle of the adapter's count, so the user can scroll both ways. Touch-down coordinates
 * recorded in onInterceptTouchEvent are used in onItemClick to decide whether a tap hit the route
 * area, which stops auto-play, or landed elsewhere, which starts it.
 */
package com.synetec.ktc.widgets.adGallery;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.synetec.ktc.R;
import com.synetec.ktc.adapter.MarkerDetailAdapter;
import com.synetec.zycjcommon.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarkerDetailGallery extends Gallery implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{

	/**
	 * 广告数据源
	 */
	private List<Map<String,Object>> adsList;
	
	/**
	 * 同AdImageAdapter区别
	 */
	private MarkerDetailAdapter adapter;
	
	/**
	 * 点击条目时响应的接口
	 */
	private AutoPlayControl routeListener;
	
	/**
	 * 用于设置页面数据
	 */
	private PageIndexListener itemSelectionListener;
	
	/**
	 * Last touch coordinates seen by onInterceptTouchEvent, relative to this gallery. onItemClick
	 * reads them.
	 */
	int downX;
	int downY;
	
	private Context context;

	public MarkerDetailGallery(Context context) {
		super(context);
		this.context = context;
	}
	
	public MarkerDetailGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public MarkerDetailGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * 页面选中的页码自动改变时响应接口
	 * 如：底部表示广告的页码的高亮选中的情况
	 * @param listener
	 */
	public final void init(Activity activity, PageIndexListener listener) {
		// adapter and adsList are null until this runs, so setAds, clicks and selection all depend
		// on init being called first.
		this.itemSelectionListener = listener;
		
		adsList = new ArrayList<Map<String,Object>>();
		adapter = new MarkerDetailAdapter(activity);
		setAdapter(adapter);
		
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);
		
		setSoundEffectsEnabled(false);
		setFocusableInTouchMode(true); 
	}
	
	/**
	 * 设置自动轮播的广告控制接口
	 * @param listener
	 */
	public final void setRouteListener(AutoPlayControl listener) {
		this.routeListener = listener;
	}
	
	/**
	 * 设置广告数据源
	 * 
	 * @param ads
	 */
	public final void setAds(List<Map<String, Object>> ads) {
		if (ads != null && ads.size() > 0) {
			adsList = ads;
			adapter.setData(ads);
			
			// Integer division keeps the start index a multiple of the ad count, at roughly half
			// of getCount. For example, a count of 1000 with 3 ads gives (333 / 2) * 3 = 166 * 3 =
			// 498, and 498 % 3 = 0, so the first ad is shown.
			int index = (getCount() / ads.size()) / 2 * ads.size();
			Logger2.error("MarkerDetailGr", "index:" + index);
			setSelection(index);
		} else {
			adsList = new ArrayList<Map<String, Object>>();
		}
		
		// This runs in both branches, so a null or empty list leaves the adapter holding an empty
		// list.
		adapter.setData(adsList);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A finger that moves more than 50 pixels to the right goes to the previous item; any
		// other fling goes to the next one. Not calling super skips the Gallery's own momentum
		// scroll, so each fling moves exactly one item.
		onKeyDown(e2.getX() > (e1.getX() + 50) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		downX = (int) ev.getX();
		downY = (int) ev.getY();
		// Returning false only records the touch and never takes it away from the child views.
		return false;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The horizontal test uses layRoute's left and right edges inside the item view. The
		// vertical band runs from view.getBottom() - layRoute.getBottom() to view.getBottom().
		// downX and downY come from the last intercepted touch.
		if (routeListener != null) {
			//线路图区域坐标
			LinearLayout layRoute = (LinearLayout) view.findViewById(R.id.lay_route);
			
			//是否点击到线路图区域
			boolean clickedRoute = downX > layRoute.getLeft() && downX < layRoute.getRight() && 
					downY > view.getBottom() - layRoute.getBottom() && downY < view.getBottom();
			
			if (clickedRoute) {
				adsList.size();
				routeListener.stopAutoPlay();
			} else {
				adsList.size();
				routeListener.startAutoPlay();
			}
		}
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Maps the repeating position back to a data index; for example, position 498 with 3 items
		// gives 0. The listener passed to init must not be null, and adsList must not be empty,
		// since its size is the divisor.
		itemSelectionListener.onPageIndexChanged(
				position % (adsList.size()));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
