/*
 * Handles the reply to a first-page request for the rental history list of HistoryListActivity,
 * working on the rental fields the way the application callback works on the apply fields. Each
 * outcome hides the loading indicator and ends the pull-down refresh. Error and timeout show the
 * no-network view, disable pull-up paging and toast a message. A reply with code 1 shows the list
 * and replaces its contents with the returned page, or with an empty list when there is none, and
 * hasNext then decides whether paging is enabled.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * 历史记录列表刷新后回调
 */
final class HistoryFirstPageCallback implements ClientListener {

    /**
     * Activity whose rental views, adapter and rentalList this callback changes; it is assigned
     * once in the constructor.
     */
    final HistoryListActivity activity;

    HistoryFirstPageCallback(HistoryListActivity HistoryListActivity) {
        super();
        activity = HistoryListActivity;
    }

    @Override
    public final void onError(MessageOptions options, Exception exception) {
        activity.hideLoading();
        activity.rentalNoNetView.setVisibility(android.view.View.VISIBLE);
        activity.rentalListView.stopRefresh();
        activity.rentalListView.setPullLoadEnable(false);
        String descx;
        // A non-empty exception message is preferred; a null exception or a null or empty message
        // falls back to the net_error string.
        if ((exception != null) && (exception.getMessage() != null) && (!exception.getMessage().equals("")))
            descx = exception.getMessage();
        else
            descx = activity.getResources().getString(R.string.net_error);
        activity.showToast(activity.hostActivity, descx, android.widget.Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage datamessage) {
        activity.hideLoading();
        HashMap<String, Object> map = (HashMap<String, Object>) datamessage.getContent();
        // Only code 1 is success; any other code shows the no-network view and toasts the msg
        // text. An absent code makes the Integer unboxing throw.
        if (((Integer) map.get("code")).intValue() == 1) {
            activity.rentalNoNetView.setVisibility(android.view.View.GONE);
            activity.rentalListView.setVisibility(android.view.View.VISIBLE);
            Map[] map2 = (Map[]) map.get("list");
            // With no rows, the adapter gets a fresh empty list rather than keeping the previous
            // page, so an empty result clears the screen.
            if ((map2 != null) && (map2.length > 0)) {
                activity.rentalList = (List) Arrays.asList(map2);
                activity.rentalAdapter.setData(activity.rentalList);
                activity.rentalAdapter.notifyDataSetChanged();
                activity.rentalListView.setHeaderText("刚刚");
            } else {
                activity.rentalList = new ArrayList<Map<String, Object>>();
                activity.rentalAdapter.setData(activity.rentalList);
                activity.rentalAdapter.notifyDataSetChanged();
                activity.rentalListView.setHeaderText("刚刚");
            }
        } else {
            activity.rentalNoNetView.setVisibility(android.view.View.VISIBLE);
            activity.showToast(activity.hostActivity, map.get("msg").toString(), android.widget.Toast.LENGTH_LONG);
        }
        activity.rentalListView.stopRefresh();
        // The Boolean is unboxed with booleanValue, so a reply without hasNext throws here, on
        // success and failure alike.
        if (((Boolean) map.get("hasNext")).booleanValue())
            activity.rentalListView.setPullLoadEnable(true);
        else
            activity.rentalListView.setPullLoadEnable(false);
    }

    @Override
    public final void onTimeout(MessageOptions options) {
        activity.hideLoading();
        activity.rentalNoNetView.setVisibility(android.view.View.VISIBLE);
        activity.rentalListView.stopRefresh();
        activity.rentalListView.setPullLoadEnable(false);
        activity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), android.widget.Toast.LENGTH_LONG);
    }
}
