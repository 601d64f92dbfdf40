/*
 * Shared paging callback for the coupon screens. Each subclass fixes the list view, adapter,
 * refresh view and whether the reply is a later page. ok() loads the rows and sets pull-up from
 * hasNext. It then reuses failed() to stop both list animations and show the refresh view.
 */
package com.synetec.ktc.activity.money;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import android.view.View;

import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.ReplyMapListener;
import com.synetec.ktc.adapter.CouponAdapter;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

/**
 * A page of a coupon list: the first page replaces the rows, a later one appends them; hasNext
 * decides pull-up. The refresh icon shows again once the first page is answered.
 */
public abstract class CouponPageCallback extends ReplyMapListener {
	final XListView listView;
	final CouponAdapter adapter;
	final View refreshView;
	/**
	 * True for a later page: rows are appended and the refresh view is left alone.
	 */
	final boolean more;

	protected CouponPageCallback(BaseActivity activity, XListView listView, CouponAdapter adapter, View refreshView, boolean more) {
		super(activity);
		this.listView = listView;
		this.adapter = adapter;
		this.refreshView = refreshView;
		this.more = more;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void ok(HashMap<String, Object> reply) {
		// an empty list comes as null
		Map<String, Object>[] rows = reply.get("list") == null ? new Map[0] : (Map<String, Object>[]) reply.get("list");
		if (more) {
			adapter.addData(Arrays.asList(rows));
		} else {
			adapter.setData(Arrays.asList(rows));
		}
		// A missing hasNext disables pull-up, just as false does.
		listView.setPullLoadEnable(Boolean.TRUE.equals(reply.get("hasNext")));
		// Success also goes through failed(), so stopping refresh and load-more lives in one place
		// for every outcome.
		failed();
	}

	@Override
	protected final void failed() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// refreshView may be null; it is shown again only after a first-page reply or failure.
		if (refreshView != null && !more) {
			refreshView.setVisibility(View.VISIBLE);
		}
	}
}
