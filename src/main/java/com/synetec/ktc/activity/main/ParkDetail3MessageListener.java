/*
 * Receives the socket client's reply for a park's detail on ParkPlaceDetail3Activity. Each of the
 * three outcomes first hides the loading indicator. A reply whose map has code 1 fills the name,
 * address, distance, free-state, total and fee views and reveals the content. A different code, an
 * error or a timeout shows the no-network image and a long toast.
 */
package com.synetec.ktc.activity.main;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.FormatUtil;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class ParkDetail3MessageListener implements ClientListener {
    final ParkPlaceDetail3Activity activity;

    ParkDetail3MessageListener(ParkPlaceDetail3Activity paramParkPlaceDetail3Activity) {
        this.activity = paramParkPlaceDetail3Activity;
    }

    @Override
    public final void onError(MessageOptions options,
            Exception exception) {
        this.activity.hideLoading();
        this.activity.noNetImage.setVisibility(View.VISIBLE);
        // The default text is the net_error string, and an exception with a non-empty message
        // replaces it. For example, a null exception or an exception with message "" both show
        // net_error.
        String msg = this.activity.getResources().getString(R.string.net_error);
        if((exception != null && exception.getMessage() != null && !exception.getMessage().equals("")))
        {
            msg = exception.getMessage();
        }
        ParkPlaceDetail3Activity.showToast(this.activity.hostActivity,msg, Toast.LENGTH_LONG);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onReceive(DataMessage message) {
        this.activity.hideLoading();
        // The reply content is cast to a map from field names to values, and each view below reads
        // one key from it.
        HashMap<String, Object> resultMap = (HashMap<String, Object>) message
                .getContent();
        // The code is unboxed from Integer, so a reply without "code" throws here. Only exactly 1
        // counts as success.
        if ((Integer) resultMap.get("code") == 1) {
            this.activity.noNetImage.setVisibility(View.GONE);
            this.activity.contentScroll.setVisibility(View.VISIBLE);
            // Concatenating with "" shows a missing value as "null" rather than failing.
            this.activity.nameText.setText("" + resultMap.get("areaName"));
            this.activity.areaAddrText.setText("" + resultMap.get("areaAddr"));
            this.activity.distanceText.setText(" "
                    + FormatUtil.formatDistance(resultMap.get("distance")));
            this.activity.parkNowText.setText("" + resultMap.get("freeState"));
            // Unlike the other fields, totalParkingNumber must be present as an Integer, because
            // it is cast and unboxed.
            this.activity.parkTotalText.setText(String.valueOf(((Integer) resultMap
                    .get("totalParkingNumber")).intValue()));
            String feeScale = "" + resultMap.get("feeScale");
            this.activity.feeDescriptionText.setText(Html.fromHtml(feeScale));
        } else {
            // On a failure code the content views keep their earlier state, with the no-network
            // image shown over them.
            this.activity.noNetImage.setVisibility(View.VISIBLE);
            ParkPlaceDetail3Activity.showToast(this.activity.hostActivity,
                    "" + resultMap.get("msg").toString(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public final void onTimeout(MessageOptions options) {
        this.activity.hideLoading();
        this.activity.noNetImage.setVisibility(View.VISIBLE);
        // A timeout always shows the fixed time_out string, with no message taken from the client.
        ParkPlaceDetail3Activity.showToast(this.activity.hostActivity,
                this.activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }

}
