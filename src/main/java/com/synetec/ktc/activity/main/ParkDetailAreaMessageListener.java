/*
 * Handles the reply to the first-page request of ParkPlaceDetailActivity, which fills the area
 * header and replaces the park list. Every outcome hides the loading indicator and ends the list's
 * pull-to-refresh. An error or timeout also turns off loading more, while a reply turns it on or
 * off from its hasNext flag. A successful reply stores the night-rent window in a new
 * requestParams map, which a row click later extends with the chosen park before opening the
 * reservation screen.
 */
package com.synetec.ktc.activity.main;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.FormatUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class ParkDetailAreaMessageListener implements ClientListener {
    final ParkPlaceDetailActivity activity;

    ParkDetailAreaMessageListener(ParkPlaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(MessageOptions options,
            Exception exception) {
        this.activity.hideLoading();
        this.activity.noNetImage.setVisibility(View.VISIBLE);
        // The refresh header is stopped so the list does not stay in its refreshing state.
        // Load-more is switched off because no following page is known.
        this.activity.listView.stopRefresh();
        this.activity.listView.setPullLoadEnable( false);
        // The text is net_error unless the exception carries a non-empty message, in which case
        // that message is shown instead.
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
        // The code is unboxed, so the reply must contain an Integer "code". Only 1 takes the
        // success branch.
        if ((Integer) resultMap.get("code") == 1) {
            this.activity.noNetImage.setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.VISIBLE);
            // The area image is loaded through bitmapUtils with AreaImageLoadCallback, which sets
            // the loaded bitmap as the top image's background.
            this.activity.bitmapUtils.display(this.activity.topImage, "" + resultMap.get("areaImg"),
                    new AreaImageLoadCallback(activity));
            this.activity.areaNameText.setText("" + resultMap.get("areaName"));

            this.activity.addressText.setText("地址：" + resultMap.get("areaAddr"));
            this.activity.totalParkingText.setText("" + resultMap.get("totalParkingNumber"));
            this.activity.freeParkingText.setText("" + resultMap.get("freeParkingNumber"));
            this.activity.distanceText.setText(" "
                    + FormatUtil.formatDistance(resultMap.get("distance")));
            // "list" must be an array of maps for this cast to succeed. A null or empty array
            // takes the else branch.
            Map<String, Object>[] parkArray = (Map<String, Object>[])resultMap.get("list");
            if(parkArray != null && parkArray.length>0){
                // Arrays.asList wraps the array as a fixed-size list, which becomes the activity's
                // parkList and is handed to the adapter through setItems.
                this.activity.parkList =  Arrays.asList(parkArray);
                this.activity.parkAdapter.setItems(this.activity.parkList);
                // The rent begin and end times are cast to String, so they must be strings or
                // absent.
                this.activity.parkAdapter.setRentHours((String)resultMap.get("nightRentBeginTime"), (String)resultMap.get("nightRentEndTime"));
                this.activity.parkAdapter.notifyDataSetChanged();
                this.activity.listView.setHeaderText("刚刚");
            }
            else{
                // With no rows, an empty list still goes to setItems along with the rent hours, so
                // the adapter receives the same calls as in the branch with rows.
                this.activity.parkList = new ArrayList<Map<String, Object>>();
                this.activity.parkAdapter.setItems(this.activity.parkList);
                this.activity.parkAdapter.setRentHours((String)resultMap.get("nightRentBeginTime"), (String)resultMap.get("nightRentEndTime"));
                this.activity.parkAdapter.notifyDataSetChanged();
                this.activity.listView.setHeaderText("刚刚");
            }

            // requestParams is rebuilt on each successful reply. Keys that an earlier row click
            // merged in are dropped, and only the two rent times are carried.
            this.activity.requestParams = new HashMap<String,Object>();
            this.activity.requestParams.put("nightRentBeginTime", resultMap.get("nightRentBeginTime"));
            this.activity.requestParams.put("nightRentEndTime", resultMap.get("nightRentEndTime"));
        } else {
            // A failure code shows the no-network image and the server's message. toString
            // requires "msg" to be present.
            this.activity.noNetImage.setVisibility(View.VISIBLE);
            ParkPlaceDetailActivity.showToast(this.activity.hostActivity,
                    "" + resultMap.get("msg").toString(), Toast.LENGTH_LONG);
        }
        // This runs for both success and failure codes. The refresh ends, and load-more follows
        // hasNext, which is unboxed, so every reply must carry a Boolean "hasNext". For example,
        // hasNext true lets the user pull up for the next page.
        this.activity.listView.stopRefresh();
        boolean hasNext = (Boolean)resultMap.get("hasNext");
        if (hasNext)
            this.activity.listView.setPullLoadEnable(true);
        else{
            this.activity.listView.setPullLoadEnable(false);
        }
    }

    @Override
    public final void onTimeout(MessageOptions options) {
        // A timeout resets the list the same way as an error, but always shows the time_out
        // string.
        this.activity.hideLoading();
        this.activity.noNetImage.setVisibility(View.VISIBLE);
        this.activity.listView.stopRefresh();
        this.activity.listView.setPullLoadEnable( false);
        ParkPlaceDetailActivity.showToast(this.activity.hostActivity,
                this.activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }

}
