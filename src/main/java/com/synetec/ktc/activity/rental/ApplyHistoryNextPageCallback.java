/*
 * Handles the reply to a next-page request for the application list of HistoryListActivity. Every
 * outcome hides the loading indicator and ends the pull-up load. Error and timeout switch further
 * paging off and toast a message, but unlike the first-page callback they leave the no-network
 * view alone. On code 1 the returned rows go to the adapter through addData, and hasNext decides
 * whether paging stays enabled.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * 申请列表上拉翻页后回调
 */
final class ApplyHistoryNextPageCallback implements ClientListener {

    final HistoryListActivity activity;

    ApplyHistoryNextPageCallback(HistoryListActivity HistoryListActivity) {
        super();
        activity = HistoryListActivity;
    }

    @Override
    public final void onError(MessageOptions options, Exception exception) {
        activity.hideLoading();
        activity.applyListView.stopLoadMore();
        activity.applyListView.setPullLoadEnable(false);
        String descx;
        // The message is the exception's text when it is present and non-empty, otherwise the
        // net_error resource string.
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
        if (((Integer) map.get("code")).intValue() == 1) {
            activity.applyNoNetView.setVisibility(android.view.View.GONE);
            Map[] map2 = (Map[]) map.get("list");
            // A missing or empty page adds nothing. Otherwise applyList is reassigned to hold only
            // this page's rows, and those rows reach the adapter through addData, not setData as
            // in the first-page callback.
            if ((map2 != null) && (map2.length > 0)) {
                activity.applyList = (List) Arrays.asList(map2);
                activity.applyAdapter.addData(activity.applyList);
                activity.applyAdapter.notifyDataSetChanged();
            }
        } else {
            // A non-success code toasts the server's msg and leaves the rows already shown and the
            // no-network view as they are.
            activity.showToast(activity.hostActivity, map.get("msg").toString(), android.widget.Toast.LENGTH_LONG);
        }
        activity.applyListView.stopLoadMore();
        // hasNext must be present in every reply, since the Boolean is unboxed here whatever the
        // code was.
        if ((Boolean) map.get("hasNext") == true)
            activity.applyListView.setPullLoadEnable(true);
        else
            activity.applyListView.setPullLoadEnable(false);
    }

    @Override
    public final void onTimeout(MessageOptions options) {
        activity.hideLoading();
        activity.applyListView.stopLoadMore();
        activity.applyListView.setPullLoadEnable(false);
        activity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), android.widget.Toast.LENGTH_LONG);
    }
}
