/*
 * Horizontal LinearLayout where the menu view's leftMargin is clamped between -menuWidth and 0 by
 * scrollTo, which also updates menuShown. While the menu is open, a down-touch right of the menu's
 * edge is intercepted; a move past the touch slop drags the margin, and on release ScrollRunnable
 * takes over, while a tap calls scrollListener. menuParams, menuWidth and leftView must be set
 * before touches arrive.
 */
package com.synetec.ktc.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 左侧滑动菜单：水平排列的菜单(leftView)和内容(rightView)，菜单的左边距在-menuWidth(关闭)和0(打开)之间移动。
 * 菜单打开时触碰内容区域：轻点交给scrollListener，拖动则跟随手指，松开后滑到最近的一端。
 */
public class SlidingMenu extends LinearLayout {
	/** 菜单宽度 */
	public int menuWidth;
	/** 菜单(leftView)的布局参数，leftMargin决定菜单位置 */
	public LinearLayout.LayoutParams menuParams;
	/** 滑动开始时的左边距 */
	int mLastX;

	private Activity activity;
	private View leftView;
	private View rightView;
	private VoidCallback scrollListener;
	private boolean menuShown;
	private final ScrollRunnable scrollRunnable;

	private float downX;
	private int downMargin;
	private boolean dragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		scrollRunnable = new ScrollRunnable(this, (byte) 0);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setLeftView(View leftView) {
		this.leftView = leftView;
	}

	public void setRightView(View rightView) {
		this.rightView = rightView;
	}

	public void setScrollListener(VoidCallback scrollListener) {
		this.scrollListener = scrollListener;
	}

	public boolean isOpen() {
		return menuShown;
	}

	public void setMenuShown(boolean menuShown) {
		this.menuShown = menuShown;
	}

	/**
	 * 一次滑动结束：停止未完成的滚动，记下菜单位置
	 */
	public void onSlideFinished(View view) {
		scrollRunnable.endScroll();
		// mLastX records the margin at rest, e.g. -menuWidth after a close.
		mLastX = menuParams.leftMargin;
		view.requestLayout();
	}

	/**
	 * 把菜单的左边距设为x
	 */
	static void scrollTo(SlidingMenu menu, int x) {
		// Clamp example: menuWidth 300 and x -350 gives -300 (closed); x 40 gives 0 (open).
		menu.menuParams.leftMargin = Math.max(-menu.menuWidth, Math.min(0, x));
		menu.leftView.setLayoutParams(menu.menuParams);
		// Open means the margin is exactly 0; any partial position counts as not shown.
		menu.menuShown = menu.menuParams.leftMargin == 0;
	}

	/**
	 * 菜单打开时，内容区域的触摸由菜单处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only the down event is intercepted; the rest of that gesture then comes to onTouchEvent,
		// and touches on the menu itself still reach its children.
		return menuShown && menuParams != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
				&& ev.getX() >= menuParams.leftMargin + menuWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (menuParams == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			// The margin at touch-down is the base, so a drag adds the finger's total offset
			// rather than per-event steps.
			downMargin = menuParams.leftMargin;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging starts only past the system touch slop, so small jitter still counts as a
			// tap.
			if (!dragging && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
			}
			if (dragging) {
				scrollTo(this, downMargin + (int) (ev.getX() - downX));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// The flag is true when the margin sits left of the midpoint, e.g. menuWidth 300
				// and margin -200 is below -150.
				ScrollRunnable.startScroll(scrollRunnable, menuParams.leftMargin < -menuWidth / 2);
			} else if (scrollListener != null) {
				// A release without a drag is a tap on the content and goes to scrollListener.
				scrollListener.invoke();
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}
}
