/*
 * Footer row for XListView: inflates a layout holding a content area, a progress view and a hint
 * text. setState shows either the progress view or one of three hint strings. XListView stretches
 * the content area's bottom margin while the user pulls up at the end of the list.
 */
package com.synetec.zycjcommon.widgets.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.zycjcommon.LayoutIds;
import com.synetec.zycjcommon.StringIds;
import com.synetec.zycjcommon.ViewIds;

public class XListViewFooter extends LinearLayout {
	/**
	 * The states are 0 normal, 1 ready, 2 loading and 3 no more; setState treats any other value
	 * as normal.
	 */
	public final static int STATE_LOADING = 2;
	private View contentView;
	private View loadingView;
	private TextView hintText;
	public final static int STATE_READY = 1;
	private Context context;
	public final static int STATE_NOMORE = 3;
	public final static int STATE_NORMAL = 0;

	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(LayoutIds.xlistviewFooter, null);
		addView(moreView);
		// The layout is inflated without a parent, so full-width params are set on it after it is
		// added.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(ViewIds.footerContent);
		loadingView = moreView.findViewById(ViewIds.footerProgressbar);
		hintText = (TextView) moreView.findViewById(ViewIds.footerHintText);
	}

	public final int getBottomMargin() {
		// The cast requires contentView's layout params to be LinearLayout.LayoutParams.
		LayoutParams p = (LayoutParams) contentView.getLayoutParams();
		return p.bottomMargin;
	}

	/**
	 * 切换底部的提示状态
	 */
	public final void setState(int state) {
		// Both views are hidden first, so after the branch below exactly one indicator is visible.
		loadingView.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(StringIds.footerHintReady);
		} else if (state == STATE_LOADING) {
			loadingView.setVisibility(View.VISIBLE);
		} else if (state == STATE_NOMORE) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(StringIds.footerHintNoMore);
		} else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(StringIds.footerHintNormal);
		}
	}

	public final void setBottomMargin(int height) {
		// A negative height is ignored and leaves the previous margin in place.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

}
