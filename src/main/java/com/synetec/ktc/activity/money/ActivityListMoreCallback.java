/*
 * Handles the reply to a next-page load of the first list in ActivityListActivity. On success, it
 * appends the reply's rows to adapter1 with addItems instead of setItems and hides noNetImage1; an
 * empty or missing page adds nothing. Every path ends the load-more footer. Error and timeout also
 * disable further paging, while a reply enables it only when hasNext is true.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class ActivityListMoreCallback implements ClientListener
{
    final ActivityListActivity activity;

    @Override
    public final void onError(MessageOptions messageoptions, Exception exception) {
        activity.hideLoading();
        activity.listView1.stopLoadMore();
        // A failed page turns paging off until a later reply reports hasNext again.
        activity.listView1.setPullLoadEnable(false);
        String s = "";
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
            Map[] map = (Map[])reply.get("list");
            if (map != null && map.length > 0) {
                // dataList1 is overwritten with only this page's rows.
                activity.dataList1 = Arrays.asList(map);
                activity.adapter1.addItems(activity.dataList1);
                activity.adapter1.notifyDataSetChanged();
            }
        } else {
            // A non-1 code leaves the rows and the no-network image as they were and only shows
            // msg.
            ActivityListActivity.showToast(activity.hostActivity, reply.get("msg").toString(), Toast.LENGTH_LONG);
        }
        // The footer is stopped after either branch, so it never stays in the loading state once a
        // reply arrives.
        activity.listView1.stopLoadMore();
        if (((Boolean)reply.get("hasNext")).booleanValue())
            activity.listView1.setPullLoadEnable(true);
        else
            activity.listView1.setPullLoadEnable(false);
    }

    @Override
    public final void onTimeout(MessageOptions messageoptions) {
        activity.hideLoading();
        activity.listView1.stopLoadMore();
        activity.listView1.setPullLoadEnable(false);
        ActivityListActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }

    ActivityListMoreCallback(ActivityListActivity activity) {
        this.activity = activity;
    }
}
