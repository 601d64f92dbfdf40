/*
 * Handles the HTTP reply for a page of parks on PointListActivity's second list. onStart shows
 * loading. On success the body is parsed with fastjson, each ParkVo is turned into a map with
 * toParkMap, and the maps are appended to listAdapter2. Load-more is then enabled only while the
 * reply's page count exceeds the activity's pageNo. On failure, loading is hidden, the footer
 * stops and load-more is disabled.
 */
package com.synetec.ktc.activity.main;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synetec.ktc.vo.ParkListVo;
import com.synetec.ktc.vo.ParkVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PointListResponseCallback extends RequestCallBack<String> {
    final PointListActivity activity;

    PointListResponseCallback(PointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException exception, String msg) {
        this.activity.hideLoading();
        this.activity.listView2.stopLoadMore();
        this.activity.listView2.setPullLoadEnable( false);
        // The message that xUtils supplies with the failure is shown as is.
        PointListActivity.showToast(this.activity.hostActivity,
                msg, Toast.LENGTH_LONG);
    }

    @Override
    public final void onStart() {
        this.activity.showLoading();
        super.onStart();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        ParkListVo vo = JSON.parseObject(responseInfo.result,
                ParkListVo.class);
        this.activity.hideLoading();
        if (vo.getResultCode().equals("8888")) {
            // A null or empty info list leaves the adapter unchanged, but the footer logic below
            // still runs.
            if (vo.getInfo() != null && vo.getInfo().size()>0) {
                // list2Data is replaced with a new list that holds only this page, and that page
                // is appended through addItems.
                this.activity.list2Data = new ArrayList<Map<String, Object>>();
                List<ParkVo> parkVoList = vo.getInfo();
                for (int i = 0; i < parkVoList.size(); i++) {
                    HashMap<String, Object> park = PointListActivity.toParkMap(parkVoList.get(i));
                    this.activity.list2Data.add(park);
                }
                this.activity.listAdapter2.addItems(this.activity.list2Data);
                this.activity.listAdapter2.notifyDataSetChanged();
            }
        } else {
            // Concatenating with "" shows a null server message as "null".
            PointListActivity.showToast(this.activity.hostActivity,
                    "" + vo.getMsg(),
                    Toast.LENGTH_LONG);
        }
        this.activity.listView2.stopLoadMore();
        // For example, a page count of 3 with pageNo 2 enables pulling up for more. With pageNo 3,
        // load-more is turned off.
        if (vo.getPageNum() > this.activity.pageNo)
            this.activity.listView2.setPullLoadEnable( true);
        else{
            this.activity.listView2.setPullLoadEnable( false);
        }
    }

}
