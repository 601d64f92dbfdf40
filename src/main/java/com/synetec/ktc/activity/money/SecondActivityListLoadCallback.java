/*
 * Handles the reply to a first-page load of the second list in ActivityListActivity, using
 * listView2, adapter2, dataList2 and noNetImage2. onReceive gives adapter2 the reply's rows, or an
 * empty list, then shows listView2 and hides the no-network image. onError, onTimeout and a non-1
 * code show that image instead. Every path stops the pull-to-refresh, and load-more is enabled
 * only when a reply's hasNext is true, so error and timeout leave it off.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class SecondActivityListLoadCallback implements ClientListener
{
    final ActivityListActivity activity;

    @Override
    public final void onError(MessageOptions messageoptions, Exception exception) {
        activity.hideLoading();
        activity.noNetImage2.setVisibility(View.VISIBLE);
        activity.listView2.stopRefresh();
        // After a failed refresh, paging is switched off, so no next page is offered for this
        // list.
        activity.listView2.setPullLoadEnable(false);
        String s = "";
        // The exception's message is used only when it is non-empty; otherwise the net_error
        // string is shown.
        if (exception != null && exception.getMessage() != null && !exception.getMessage().equals(""))
            s = exception.getMessage();
        else
            s = activity.getResources().getString(R.string.net_error);
        ActivityListActivity.showToast(activity.hostActivity, s, Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage message) {
        activity.hideLoading();
        HashMap reply = (HashMap)message.getContent();
        if (((Integer)reply.get("code")).intValue() == 1) {
            activity.noNetImage2.setVisibility(View.GONE);
            activity.listView2.setVisibility(View.VISIBLE);
            Map[] map = (Map[])reply.get("list");
            if (map != null && map.length > 0) {
                // Arrays.asList wraps the reply's array in a fixed-size list view.
                activity.dataList2 = Arrays.asList(map);
                activity.adapter2.setItems(activity.dataList2);
                activity.adapter2.notifyDataSetChanged();
                activity.listView2.setHeaderText("\u521a\u521a");
            } else {
                // A null or empty list becomes a new empty ArrayList, so adapter2 is never handed
                // null.
                activity.dataList2 = new ArrayList();
                activity.adapter2.setItems(activity.dataList2);
                activity.adapter2.notifyDataSetChanged();
                activity.listView2.setHeaderText("\u521a\u521a");
            }
        } else {
            // A non-1 code keeps the current rows but shows the no-network image and the server's
            // msg.
            activity.noNetImage2.setVisibility(View.VISIBLE);
            ActivityListActivity.showToast(activity.hostActivity, reply.get("msg").toString(), Toast.LENGTH_LONG);
        }
        // The refresh header is stopped after either branch, so it closes whatever code came back.
        activity.listView2.stopRefresh();
        // hasNext is read even for a non-1 code, so every reply is expected to include it.
        if (((Boolean)reply.get("hasNext")).booleanValue())
            activity.listView2.setPullLoadEnable(true);
        else
            activity.listView2.setPullLoadEnable(false);
    }

    @Override
    public final void onTimeout(MessageOptions messageoptions) {
        activity.hideLoading();
        activity.noNetImage2.setVisibility(View.VISIBLE);
        activity.listView2.stopRefresh();
        activity.listView2.setPullLoadEnable(false);
        ActivityListActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }

    SecondActivityListLoadCallback(ActivityListActivity activity) {
        this.activity = activity;
    }
}
