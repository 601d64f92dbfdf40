/*
 * GridView that measures tall enough for all its rows instead of being limited to its parent's
 * height.
 */
package com.synetec.ktc.widgets.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 不滚动的日历GridView */
public class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/** 父容器尽量大 不滚动 */
	@Override
	public void onMeasure(int width, int height) {
		// widthMeasureSpec  heightMeasureSpec 表示父容器给与的大小
		// AT_MOST 容器尽量大
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to
		// fit.
		super.onMeasure(width, expandSpec);
	}
}
