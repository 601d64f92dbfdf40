/*
 * Handles the reply to a next-page request on ParkPlaceDetailActivity and appends that page's rows
 * instead of replacing the list. Each outcome hides the loading indicator and ends the list's
 * load-more footer. An error or timeout turns load-more off, while a reply sets it from hasNext.
 * None of its failure paths show the no-network image.
 */
package com.synetec.ktc.activity.main;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class ParkDetailListMessageListener implements ClientListener {
    final ParkPlaceDetailActivity activity;

    ParkDetailListMessageListener(ParkPlaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(MessageOptions options,
            Exception exception) {
        // The loading dialog and the load-more footer are stopped. The no-network image is not shown, so rows already
        // listed stay visible.
        this.activity.hideLoading();
        // The footer is stopped and further paging is disabled, so the user cannot keep pulling
        // after a failed page.
        this.activity.listView.stopLoadMore();
        this.activity.listView.setPullLoadEnable( false);

        // The text is net_error unless the exception has a non-empty message.
        String msg = this.activity.getResources().getString(R.string.net_error);
        if((exception != null && exception.getMessage() != null && !exception.getMessage().equals("")))
        {
            msg = exception.getMessage();
        }
        ParkPlaceDetailActivity.showToast(this.activity.hostActivity,msg, Toast.LENGTH_LONG);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onReceive(DataMessage message) {
        this.activity.hideLoading();
        HashMap<String, Object> resultMap = (HashMap<String, Object>) message
                .getContent();
        // The code is unboxed, so the reply must contain an Integer "code". Only 1 appends rows.
        if ((Integer) resultMap.get("code") == 1) {
            // Hides the no-network image in case an earlier first-page failure left it visible.
            this.activity.noNetImage.setVisibility(View.GONE);
            Map<String, Object>[]  parkArray =  (Map<String, Object>[])resultMap.get("list");
            // A missing or empty array leaves the adapter untouched, but requestParams is still
            // rebuilt below.
            if(parkArray != null && parkArray.length>0){
                // parkList is overwritten with just this page's rows, and those rows are passed to
                // addItems rather than setItems.
                this.activity.parkList =  Arrays.asList(parkArray);
                this.activity.parkAdapter.addItems(this.activity.parkList);
                this.activity.parkAdapter.setRentHours((String)resultMap.get("nightRentBeginTime"), (String)resultMap.get("nightRentEndTime"));
                this.activity.parkAdapter.notifyDataSetChanged();
            }
            // As with the first page, the map is rebuilt with only the rent times, which drops
            // keys that a row click merged in.
            this.activity.requestParams = new HashMap<String,Object>();
            this.activity.requestParams.put("nightRentBeginTime", resultMap.get("nightRentBeginTime"));
            this.activity.requestParams.put("nightRentEndTime", resultMap.get("nightRentEndTime"));
        } else {
            // A failure code shows only a toast, and the list keeps its rows. "msg" must be
            // present for toString.
            ParkPlaceDetailActivity.showToast(this.activity.hostActivity,
                    "" + resultMap.get("msg").toString(), Toast.LENGTH_LONG);
        }
        this.activity.listView.stopLoadMore();
        // hasNext is unboxed, so every reply must carry it. For example, false on the last page
        // stops further pull-up loads.
        boolean hasNext = (Boolean)resultMap.get("hasNext");
        if (hasNext)
            this.activity.listView.setPullLoadEnable(true);
        else{
            this.activity.listView.setPullLoadEnable(false);
        }
    }

    @Override
    public final void onTimeout(MessageOptions options) {
        this.activity.hideLoading();
        // A timeout stops paging the same way as an error, with the time_out string as the toast.
        this.activity.listView.stopLoadMore();
        this.activity.listView.setPullLoadEnable( false);
        ParkPlaceDetailActivity.showToast(this.activity.hostActivity,
                this.activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }

}
