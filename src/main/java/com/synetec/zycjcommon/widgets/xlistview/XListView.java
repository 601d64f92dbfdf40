/*
 * Extends ListView with pull-down-to-refresh and pull-up-to-load-more. While the finger drags at
 * either end, onTouchEvent grows the header's visible height or the footer's bottom margin and
 * switches their hint states past a threshold. On release it fires the XListViewListener callbacks
 * and starts a Scroller animation, which computeScroll applies frame by frame. The view registers
 * itself as its own scroll listener and forwards events to any listener set from outside; it also
 * starts a load when the last row comes into view. Callers finish each operation with stopRefresh
 * or stopLoadMore, which clear the flags that block repeat callbacks.
 */
package com.synetec.zycjcommon.widgets.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.synetec.zycjcommon.ViewIds;
import com.synetec.zycjcommon.log.Logger2;

public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * -1 means no gesture is in progress; the first touch event records its raw Y, and ACTION_UP
	 * resets it.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private AbsListView.OnScrollListener scrollListener;

	private boolean pullRefreshEnabled = true;
	/**
	 * False until setPullLoadEnable(true) is called; package-private so that FooterClickListener
	 * can read it.
	 */
	boolean pullLoadEnabled;
	/**
	 * This flag and loadingMore block new refresh or load callbacks until stopRefresh or
	 * stopLoadMore clears them.
	 */
	private boolean refreshing = false;
	private boolean loadingMore;

	private XListViewListener listener;

	private XListViewHeader headerView;
	RelativeLayout headerContainer;
	private TextView headerText;
	/**
	 * Pull threshold in px, set once by HeaderLayoutListener; it stays 0 until the header's first
	 * layout.
	 */
	int headerHeight;
	private XListViewFooter footerView;
	/**
	 * Guards addFooterView so that repeated setAdapter calls add the footer only once.
	 */
	private boolean footerAdded = false;

	/** 回弹对象：0为头部，1为底部 */
	private int scrollTarget;
	/**
	 * Latest total from onScroll, which onTouchEvent uses to detect the last row.
	 */
	private int totalItemCount;
	/**
	 * Raw Y at ACTION_DOWN, recorded only when the list is not at its top. Otherwise the earlier
	 * value, initially 0, is kept for the release test.
	 */
	float downY = 0;


	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registers on super because the overridden setOnScrollListener only stores external
		// listeners; this view therefore stays the real listener and forwards events to them.
		super.setOnScrollListener(this);
		headerView = new XListViewHeader(context);
		headerContainer = (RelativeLayout) headerView
				.findViewById(ViewIds.headerContent);
		headerText = (TextView) headerView.findViewById(ViewIds.headerTitle);
		addHeaderView(headerView);
		footerView = new XListViewFooter(context);
		footerView.setOnClickListener(new FooterClickListener(this));
		// The header height is unknown until layout, so a one-shot layout listener reads it.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	private void dispatchScroll() {
		if (scrollListener instanceof XListViewScrollListener) {
			AbsListView.OnScrollListener xScrollListener = scrollListener;
		}
	}

	private void resetScroll() {
		// Animates the header to its rest height, which is 0, or headerHeight while refreshing.
		// While refreshing, vh 150 with headerHeight 100 scrolls by -50. When not refreshing, vh
		// 80 scrolls to 0.
		int vh = headerView.getVisibleHeight();
		if (vh == 0) {
			return; // already reset
		}
		if (refreshing && vh <= headerHeight) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && vh > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollTarget = 0;
		scroller.startScroll(0, vh, 0, finalHeight - vh,
				400);
		invalidate();
	}

	final void startLoadMore() {
		// Set before the callback so that onScroll and touch release do not start a second load
		// while this one runs.
		loadingMore = true;
		footerView.setState(XListViewFooter.STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	/** 停止刷新，恢复视图 */
	public final void stopRefresh() {
		if (refreshing == true) {
			// Cleared first, so resetScroll collapses the header all the way to 0.
			refreshing = false;
			resetScroll();
		}
	}
	
	/** 设置监听 */
	public final void setXListViewListener(XListViewListener l) {
		listener = l;
	}
	
	/** 设置header标题 */
	public final void setHeaderText(String text) {
		headerText.setText(text);
	}

	/** 设置启用或禁用下拉刷新数据功能 */
	public final void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) { // disable, hide the content
			headerContainer.setVisibility(View.INVISIBLE);
		} else {
			headerContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载完毕，恢复状态
	 */
	public final void stopLoadMore() {
		if (loadingMore == true) {
			loadingMore = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/** 设置启用或禁用上拉加载更多功能 */
	public final void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Disabling shows the no-more hint; enabling also clears a pending loading flag.
		if (!pullLoadEnabled) {
			footerView.setState(XListViewFooter.STATE_NOMORE);
		} else {
			loadingMore = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current Y to the header height or the footer margin,
		// depending on scrollTarget; postInvalidate then schedules the next frame until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			dispatchScroll();
		}
		super.computeScroll();
	}

	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored for onTouchEvent's last-row checks.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		// 加载更多
		if (getLastVisiblePosition() == totalItemCount - 1 && pullLoadEnabled == true) {
			// Loads automatically at the last row, unless a load or a refresh is already running.
			if (loadingMore == false && refreshing == false) {
				Log.e("onScroll", "要加载更多了");
				startLoadMore();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			Logger2.error("XListView", "mLastY:" + lastY);
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (this.getFirstVisiblePosition() != 0) {
				downY = ev.getRawY();
			}
			Logger2.error("XListView", "downY:" + downY);
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive deltaY means the finger moved down.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			Log.e("XListView", "===进入滑动" + lastY);
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {

				Log.e("XListView", "见顶了");
				// Damped by 1.8: an 18 px drag adds 10 px, so a header 40 px high becomes 50.
				int vh = (int) (deltaY / 1.8f)
						+ headerView.getVisibleHeight();
				headerView.setVisibleHeight(vh);

				if (pullRefreshEnabled) {
					if (!refreshing && !refreshing) {
						// Past headerHeight the header shows the ready state, so releasing now
						// will refresh.
						if (headerView.getVisibleHeight() > headerHeight) {
							headerView
									.setState(XListViewHeader.STATE_READY);
						} else {
							headerView
									.setState(XListViewHeader.STATE_NORMAL);
						}
					}
				}
				// Keeps the list pinned to its first row while the header is stretched.
				setSelection(0);
				dispatchScroll();
				
			} else if (getLastVisiblePosition() == totalItemCount - 1 && 
					(footerView.getBottomMargin() > 0 || deltaY < 0)) {
				Log.e("XListView", "见底了还往上拉");
				// A 90 px upward drag adds 50 px of margin; a margin above 50 means that release
				// will load more.
				int bm = (int) (-deltaY / 1.8f) + footerView.getBottomMargin();
				if (pullLoadEnabled && loadingMore == false) {
					if (bm > 50) {
						footerView.setState(XListViewFooter.STATE_READY);
					} else {
						footerView.setState(XListViewFooter.STATE_NORMAL);
					}
				}
				footerView.setBottomMargin(bm);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Positive when the finger ended below downY, which may come from an earlier gesture
			// if the list was at its top.
			final float pullDistance = lastY - downY;
			Log.e("XListView", lastY + "++downY:" + downY + "+++" + getFirstVisiblePosition() + "++"+ totalItemCount+"++"+getLastVisiblePosition()+"++"+pullDistance);
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && pullDistance > 0) {
				Log.e("XListView", "===开始下拉");
				if (pullRefreshEnabled
						&& headerView.getVisibleHeight() > headerHeight) {
					// Set before onRefresh so that a stopRefresh called from inside the callback
					// takes effect.
					refreshing = true;
					headerView.setState(XListViewHeader.STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				
				// Runs in every case: it snaps the header to headerHeight while refreshing, or to
				// 0 otherwise.
				resetScroll();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				Log.e("XListView", "===开始上拉");
				if (pullLoadEnabled && footerView.getBottomMargin() > 50
						&& !loadingMore) {
					startLoadMore();
				}
				
				int bottomMargin = footerView.getBottomMargin();
				if (bottomMargin > 0) {
					// Animates the footer margin back to 0 over 400 ms through computeScroll.
					scrollTarget = 1;
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
					invalidate();
				}
			} else if (getFirstVisiblePosition() == 0 && pullDistance <= 0) {
				Log.e("XListView", "===头部复位");
				resetScroll();
			}
			break;
		default:
			break;
		}

		// Always passes the event on, so normal list scrolling still works.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			// The footer is added before super.setAdapter, so the list includes it when it takes
			// the adapter.
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		this.scrollListener = l;
	}
}
