/*
 * Handles the server reply to a first-page request for the application list of
 * HistoryListActivity, writing directly into that activity's fields. Every outcome hides the
 * loading indicator and ends the pull-down refresh. Error and timeout also show the no-network
 * view, switch pull-up paging off and toast a message. A reply with code 1 replaces the whole list
 * with the returned page, or with an empty list when none came back, and the hasNext flag then
 * decides whether paging stays on.
 */
package com.synetec.ktc.activity.rental;

import android.view.View;
import android.widget.Toast;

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
 * 申请列表刷新后回调
 */
final class ApplyHistoryFirstPageCallback implements ClientListener {

    /**
     * Activity whose views, adapter and applyList this callback updates; it is set once in the
     * constructor.
     */
    final HistoryListActivity activity;

    ApplyHistoryFirstPageCallback(HistoryListActivity HistoryListActivity) {
        super();
        activity = HistoryListActivity;
    }

    @Override
    public final void onError(MessageOptions options, Exception exception) {
        activity.hideLoading();
        activity.applyNoNetView.setVisibility(View.VISIBLE);
        activity.applyListView.stopRefresh();
        activity.applyListView.setPullLoadEnable(false);
        // The exception's own text is shown when it has any; a null exception, a null message or
        // an empty message falls back to the net_error resource string.
        String descx;
        if ((exception != null) && (exception.getMessage() != null) && (!exception.getMessage().equals("")))
            descx = exception.getMessage();
        else
            descx = activity.getResources().getString(R.string.net_error);
        activity.showToast(activity.hostActivity, descx, Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage datamessage) {
        activity.hideLoading();
        HashMap<String, Object> map = (HashMap<String, Object>) datamessage.getContent();
        // Only code 1 counts as success. Any other code keeps the no-network view up and toasts
        // the server's msg text. A reply without a code entry makes the Integer unboxing throw.
        if (((Integer) map.get("code")).intValue() == 1) {
            activity.applyNoNetView.setVisibility(View.GONE);
            activity.applyListView.setVisibility(View.VISIBLE);
            Map[] map2 = (Map[]) map.get("list");
            // A missing or zero-length list array takes the else branch and hands the adapter a
            // new empty list, so a refresh with no results empties the screen instead of keeping
            // the old rows.
            if ((map2 != null) && (map2.length > 0)) {
                activity.applyList = (List) Arrays.asList(map2);
                activity.applyAdapter.setData(activity.applyList);
                activity.applyAdapter.notifyDataSetChanged();
                activity.applyListView.setHeaderText("刚刚");
            } else {
                activity.applyList = new ArrayList<Map<String, Object>>();
                activity.applyAdapter.setData(activity.applyList);
                activity.applyAdapter.notifyDataSetChanged();
                activity.applyListView.setHeaderText("刚刚");
            }
        } else {
            activity.applyNoNetView.setVisibility(View.VISIBLE);
            activity.showToast(activity.hostActivity, map.get("msg").toString(), Toast.LENGTH_LONG);
        }
        activity.applyListView.stopRefresh();
        // hasNext is read after both success and failure replies, so every reply needs that entry;
        // without it the Boolean unboxing throws.
        if ((Boolean) map.get("hasNext") == true)
            activity.applyListView.setPullLoadEnable(true);
        else
            activity.applyListView.setPullLoadEnable(false);
    }

    @Override
    public final void onTimeout(MessageOptions options) {
        activity.hideLoading();
        activity.applyNoNetView.setVisibility(View.VISIBLE);
        activity.applyListView.stopRefresh();
        activity.applyListView.setPullLoadEnable(false);
        activity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }
}
