/*
 * Handles the HTTP reply for one park's detail on ParkPlaceDetail2Activity. onStart shows the
 * loading indicator, and then onFailure or onSuccess hides it. A successful body is parsed with
 * fastjson into ParkListVo. Only result code "8888" with a non-null detail object fills the
 * activity's text views and reveals the content scroll. Every other outcome shows the no-network
 * image and a long toast.
 */
package com.synetec.ktc.activity.main;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synetec.ktc.vo.ParkDetailVo;
import com.synetec.ktc.vo.ParkListVo;

final class ParkDetail2ResponseCallback extends RequestCallBack<String> {
    /**
     * The screen whose view fields and parkInfoMap this callback reads and writes directly.
     */
    final ParkPlaceDetail2Activity activity;

    ParkDetail2ResponseCallback(ParkPlaceDetail2Activity paramParkPlaceDetail2Activity) {
        this.activity = paramParkPlaceDetail2Activity;
    }

    @Override
    public final void onFailure(HttpException exception, String msg) {
        // The content views are not touched, so whatever was shown before stays behind the
        // no-network image.
        this.activity.hideLoading();
        this.activity.noNetImage.setVisibility(View.VISIBLE);
        ParkPlaceDetail2Activity.showToast(this.activity.hostActivity,
                "网络异常", Toast.LENGTH_LONG);
    }

    @Override
    public final void onStart() {
        // The indicator is shown before super.onStart, so it is up from the moment the request
        // begins.
        this.activity.showLoading();
        super.onStart();
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        this.activity.hideLoading();
        ParkListVo vo = JSON.parseObject(responseInfo.result,
                ParkListVo.class);
        // The result code is compared as a string, so a numeric 8888 only matches once fastjson
        // has mapped it to "8888".
        if (vo.getResultCode().equals("8888")) {
            ParkDetailVo areaInfoVo = vo.getObj();
            if (areaInfoVo != null) {
                this.activity.noNetImage.setVisibility(View.GONE);
                this.activity.contentScroll.setVisibility(View.VISIBLE);
                this.activity.nameText.setText(String.valueOf(areaInfoVo.getParkName()));
                this.activity.areaAddrText.setText(String.valueOf(areaInfoVo.getParkLocation()));
                // Whether the park is free comes from the activity's parkInfoMap, not from this
                // reply. String.valueOf turns a missing key into "null", so only a value that
                // prints as exactly "1" hides the current-count row.
                if ("1".equals(String.valueOf(this.activity.parkInfoMap.get("isFree")))) {
                    this.activity.parkNowText.setText("");
                    this.activity.parkNowLayout.setVisibility(View.GONE);
                } else {
                    this.activity.parkNowLayout.setVisibility(View.VISIBLE);
                    // String.valueOf shows a null field as the text "null" instead of failing.
                    this.activity.parkNowText.setText(String.valueOf(areaInfoVo.getParkNow()));
                }
                this.activity.parkTotalText.setText(String.valueOf(areaInfoVo.getParkTotal()));
                this.activity.businessTimeText.setText(String.valueOf(areaInfoVo.getBusinessTime()));
                // The fee description is rendered as HTML, so any tags in it become formatting
                // instead of literal text.
                this.activity.feeDescriptionText.setText(Html.fromHtml(String.valueOf(areaInfoVo.getFeeDescription())));
            } else {
                this.activity.noNetImage.setVisibility(View.VISIBLE);
                ParkPlaceDetail2Activity.showToast(this.activity.hostActivity,
                        "数据格式错误！", Toast.LENGTH_LONG);
            }
        } else {
            // The server's message is shown as given, and a null message appears as "null".
            this.activity.noNetImage.setVisibility(View.VISIBLE);
            ParkPlaceDetail2Activity.showToast(this.activity.hostActivity,
                    String.valueOf(vo.getMsg()), Toast.LENGTH_LONG);
        }
    }

}
