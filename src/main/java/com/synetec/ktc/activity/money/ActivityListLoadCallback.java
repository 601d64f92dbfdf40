/*
 * Handles the reply to a first-page load of the first list in ActivityListActivity, using
 * listView1, adapter1, dataList1 and noNetImage1. onReceive gives the adapter the reply's rows, or
 * an empty list, then shows the list and hides the no-network image. onError, onTimeout and a
 * non-1 code show that image instead. Every path ends the pull-to-refresh, and load-more is
 * enabled only when a reply's hasNext is true, so error and timeout leave it disabled.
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

final class ActivityListLoadCallback implements ClientListener
{
    final ActivityListActivity activity;

    @Override
    public final void onError(MessageOptions messageoptions, Exception exception) {
        activity.hideLoading();
        activity.noNetImage1.setVisibility(View.VISIBLE);
        activity.listView1.stopRefresh();
        // After a failed refresh, paging is turned off, so a next-page load is not offered on top
        // of it.
        activity.listView1.setPullLoadEnable(false);
        String s = "";
        // The message is chosen the same way as in the other callbacks: the exception's text when
        // it is non-empty, otherwise net_error.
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
            activity.noNetImage1.setVisibility(View.GONE);
            activity.listView1.setVisibility(View.VISIBLE);
            Map[] map = (Map[])reply.get("list");
            if (map != null && map.length > 0) {
                // Arrays.asList gives a fixed-size list view over the reply's array.
                activity.dataList1 = Arrays.asList(map);
                activity.adapter1.setItems(activity.dataList1);
                activity.adapter1.notifyDataSetChanged();
                activity.listView1.setHeaderText("\u521a\u521a");
            } else {
                // A null or empty list is replaced with a new empty ArrayList, so the adapter is
                // never handed null.
                activity.dataList1 = new ArrayList();
                activity.adapter1.setItems(activity.dataList1);
                activity.adapter1.notifyDataSetChanged();
                activity.listView1.setHeaderText("\u521a\u521a");
            }
        } else {
            // A non-1 code leaves the current rows in place but shows the no-network image along
            // with the server's msg.
            activity.noNetImage1.setVisibility(View.VISIBLE);
            ActivityListActivity.showToast(activity.hostActivity, reply.get("msg").toString(), Toast.LENGTH_LONG);
        }
        // stopRefresh runs after both branches, so the refresh header closes whatever code the
        // reply carried.
        activity.listView1.stopRefresh();
        // hasNext is read even when code is not 1, so every reply is expected to carry it.
        if (((Boolean)reply.get("hasNext")).booleanValue())
            activity.listView1.setPullLoadEnable(true);
        else
            activity.listView1.setPullLoadEnable(false);
    }

    @Override
    public final void onTimeout(MessageOptions messageoptions) {
        activity.hideLoading();
        activity.noNetImage1.setVisibility(View.VISIBLE);
        activity.listView1.stopRefresh();
        activity.listView1.setPullLoadEnable(false);
        ActivityListActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }

    ActivityListLoadCallback(ActivityListActivity activity) {
        this.activity = activity;
    }
}
