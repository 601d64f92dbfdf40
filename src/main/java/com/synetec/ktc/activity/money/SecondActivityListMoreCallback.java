/*
 * Handles the reply to a next-page load of the second list in ActivityListActivity. On success, it
 * appends the page's rows to adapter2 through addItems and hides noNetImage2; an empty or missing
 * page adds nothing. Every path stops the load-more footer. Error and timeout also disable further
 * paging, while a reply enables it only when hasNext is true.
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

final class SecondActivityListMoreCallback implements ClientListener
{
    final ActivityListActivity activity;

    @Override
    public final void onError(MessageOptions messageoptions, Exception exception) {
        activity.hideLoading();
        activity.listView2.stopLoadMore();
        // A failed page switches paging off until a later reply reports hasNext again.
        activity.listView2.setPullLoadEnable(false);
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
            activity.noNetImage2.setVisibility(View.GONE);
            Map[] map = (Map[])reply.get("list");
            if (map != null && map.length > 0) {
                // dataList2 is replaced by this page's rows alone.
                activity.dataList2 = Arrays.asList(map);
                activity.adapter2.addItems(activity.dataList2);
                activity.adapter2.notifyDataSetChanged();
            }
        } else {
            // A non-1 code only shows msg; the rows and noNetImage2 stay as they were.
            ActivityListActivity.showToast(activity.hostActivity, reply.get("msg").toString(), Toast.LENGTH_LONG);
        }
        // The footer is stopped after either branch, so it never stays in the loading state once a
        // reply arrives.
        activity.listView2.stopLoadMore();
        if (((Boolean)reply.get("hasNext")).booleanValue())
            activity.listView2.setPullLoadEnable(true);
        else
            activity.listView2.setPullLoadEnable(false);
    }

    @Override
    public final void onTimeout(MessageOptions messageoptions) {
        activity.hideLoading();
        activity.listView2.stopLoadMore();
        activity.listView2.setPullLoadEnable(false);
        ActivityListActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }

    SecondActivityListMoreCallback(ActivityListActivity activity) {
        this.activity = activity;
    }
}
