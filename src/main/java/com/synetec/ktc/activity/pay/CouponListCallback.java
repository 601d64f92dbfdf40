package com.synetec.ktc.activity.pay;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import android.view.View;

import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 190008 (first page) and 190006 (next pages) of the usable coupons: the first page
 * replaces the rows, a later one appends them; hasNext decides pull-up.
 */
class CouponListCallback extends ReplyMapListener {
	final YhqKeyongListActivity list;
	final boolean more;

	CouponListCallback(YhqKeyongListActivity activity) {
		this(activity, false);
	}

	CouponListCallback(YhqKeyongListActivity activity, boolean more) {
		super(activity);
		this.list = activity;
		this.more = more;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void ok(HashMap<String, Object> reply) {
		// an empty list comes as null
		Map<String, Object>[] rows = reply.get("list") == null ? new Map[0] : (Map<String, Object>[]) reply.get("list");
		if (more) {
			list.couponList.addAll(Arrays.asList(rows));
			list.couponAdapter.addData(Arrays.asList(rows));
		} else {
			list.couponList = new java.util.ArrayList<Map<String, Object>>(Arrays.asList(rows));
			list.couponAdapter.setData(list.couponList);
		}
		list.listView.setPullLoadEnable(Boolean.TRUE.equals(reply.get("hasNext")));
		failed();
	}

	@Override
	protected final void failed() {
		list.listView.stopRefresh();
		list.listView.stopLoadMore();
		list.refreshButton.setVisibility(View.VISIBLE);
	}
}
