/*
 * Pages ParkListActivity's two lists with one class. current picks the list view, adapter, records
 * field and refresh button, and more picks append or replace. A first page also stores the rows on
 * the activity. For the current list only, it shows the empty tip when no rows came.
 */
package com.synetec.ktc.activity.park;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import android.view.View;

import com.synetec.ktc.activity.ReplyMapListener;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

/**
 * Reply of 600000, a page of ParkListActivity's current or history records: the first page replaces
 * the rows, a later page appends them; hasNext decides pull-up.
 */
abstract class RecordsCallback extends ReplyMapListener {
    final ParkListActivity list;
    /**
     * True for the current list, false for history.
     */
    final boolean current;
    /**
     * True for a later page, whose rows are appended instead of replacing the list.
     */
    final boolean more;

    RecordsCallback(ParkListActivity activity, boolean current, boolean more) {
        super(activity);
        this.list = activity;
        this.current = current;
        this.more = more;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void ok(HashMap<String, Object> reply) {
        // an empty list comes as null
        Map<String, Object>[] rows = reply.get("list") == null ? new Map[0] : (Map<String, Object>[]) reply.get("list");
        XListView listView = current ? list.currentListView : list.historyListView;
        if (more) {
            (current ? list.currentAdapter : list.historyAdapter).addData(Arrays.asList(rows));
            // Only the matching animation stops: load-more for a later page, refresh for a first
            // page.
            listView.stopLoadMore();
        } else {
            if (current) {
                list.currentRecords = Arrays.asList(rows);
                list.currentAdapter.setData(list.currentRecords);
                // Example: a null or empty list gives 0 rows, so tipText shows; any rows hide it.
                list.tipText.setVisibility(rows.length == 0 ? View.VISIBLE : View.GONE);
            } else {
                list.historyRecords = Arrays.asList(rows);
                list.historyAdapter.setData(list.historyRecords);
            }
            listView.stopRefresh();
        }
        listView.setPullLoadEnable(Boolean.TRUE.equals(reply.get("hasNext")));
        // The refresh button reappears after success and failure alike.
        showRefresh();
    }

    @Override
    protected final void failed() {
        showRefresh();
    }

    private void showRefresh() {
        (current ? list.refreshCurrentButton : list.refreshHistoryButton).setVisibility(View.VISIBLE);
    }
}
