/*
 * Handles the reply to the first-page request of MyRentalListActivity. Besides filling the rental
 * list, a successful reply stores the community's night-rent begin and end times in a new
 * communityInfo map, which MyRentalItemClickListener later merges with a tapped row. Error and
 * timeout show the no-network view, stop the refresh, disable paging and toast a message. After
 * any reply, hasNext governs pull-up paging.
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
 * 我的出租列表刷新后回调
 */
final class MyRentalFirstPageCallback implements ClientListener {

    /**
     * Activity whose list views, adapter, rentalList and communityInfo this callback updates.
     */
    final MyRentalListActivity activity;

    MyRentalFirstPageCallback(MyRentalListActivity myrentallistactivity) {
        super();
        activity = myrentallistactivity;
    }

    @Override
    public final void onError(MessageOptions options, Exception exception) {
        activity.hideLoading();
        activity.noNetView.setVisibility(android.view.View.VISIBLE);
        activity.listView.stopRefresh();
        activity.listView.setPullLoadEnable(false);
        String desc;
        // The exception's text is used when present and non-empty, otherwise the net_error string.
        if ((exception != null) && (exception.getMessage() != null) && (!exception.getMessage().equals("")))
            desc = exception.getMessage();
        else
            desc = activity.getResources().getString(R.string.net_error);
        activity.showToast(activity.hostActivity, desc, android.widget.Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage datamessage) {
        activity.hideLoading();
        HashMap<String, Object> map = (HashMap<String, Object>) datamessage.getContent();
        if (((Integer) map.get("code")).intValue() == 1) {
            activity.noNetView.setVisibility(android.view.View.GONE);
            activity.listView.setVisibility(android.view.View.VISIBLE);
            activity.listLayout.setVisibility(android.view.View.VISIBLE);
            // communityInfo is rebuilt on each successful refresh, so it keeps only the latest
            // reply's two night-rent times; a key missing from the reply is stored as null.
            activity.communityInfo = new HashMap<String, Object>();
            activity.communityInfo.put("nightRentBeginTime", map.get("nightRentBeginTime"));
            activity.communityInfo.put("nightRentEndTime", map.get("nightRentEndTime"));
            Map[] map2 = (Map[]) map.get("list");
            // Unlike the history callbacks, an empty page leaves rentalList and the adapter
            // unchanged and hides listLayout instead.
            if ((map2 != null) && (map2.length > 0)) {
                activity.rentalList = (List) Arrays.asList(map2);
                activity.rentalAdapter.setData(activity.rentalList);
                activity.rentalAdapter.notifyDataSetChanged();
                activity.listView.setHeaderText("刚刚");
            } else {
                activity.listLayout.setVisibility(android.view.View.GONE);
            }
        } else {
            // A non-success code shows the no-network view and toasts msg; a missing code makes
            // the earlier Integer unboxing throw.
            activity.noNetView.setVisibility(android.view.View.VISIBLE);
            activity.showToast(activity.hostActivity, map.get("msg").toString(), android.widget.Toast.LENGTH_LONG);
        }
        activity.listView.stopRefresh();
        // hasNext is unboxed after every reply, so it must be present even when the code is not 1.
        if ((Boolean) map.get("hasNext") == true)
            activity.listView.setPullLoadEnable(true);
        else
            activity.listView.setPullLoadEnable(false);
    }

    @Override
    public final void onTimeout(MessageOptions options) {
        activity.hideLoading();
        activity.noNetView.setVisibility(android.view.View.VISIBLE);
        activity.listView.stopRefresh();
        activity.listView.setPullLoadEnable(false);
        activity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), android.widget.Toast.LENGTH_LONG);
    }
}
