/*
 * Shows the detail of one parking payment record. onCreate injects the views, sets the title and
 * reads the record id from the Intent; only a positive id triggers onDataRefresh, which sends
 * request 600005 and hands the reply to ParkFinishDetailCallback along with this activity.
 */
package com.synetec.ktc.activity.park;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

public class ParkFinishDetailActivity extends BaseActivity {

    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.status_text)
    TextView statusText;

    @ViewInject(R.id.amount_text)
    TextView amountText;

    @ViewInject(R.id.carno_text)
    TextView carNoText;
    @ViewInject(R.id.parkingname_text)
    TextView parkingNameText;
    @ViewInject(R.id.parkingtime_text)
    TextView parkingTimeText;

    @ViewInject(R.id.duration_label)
    TextView durationLabel;
    @ViewInject(R.id.duration_text)
    TextView durationText;
    @ViewInject(R.id.duration_layout)
    LinearLayout durationLayout;
    @ViewInject(R.id.fee_text)
    TextView feeText;
    @ViewInject(R.id.fee_layout)
    LinearLayout feeLayout;
    @ViewInject(R.id.paytime_text)
    TextView payTimeText;
    @ViewInject(R.id.paytime_layout)
    LinearLayout payTimeLayout;
    @ViewInject(R.id.payed_text)
    TextView payedText;
    @ViewInject(R.id.status_layout)
    LinearLayout statusLayout;
    @ViewInject(R.id.remark_text)
    TextView remarkText;

    /**
     * Taken from the Intent's id extra and sent as the request's id; it is 0 when the extra is
     * missing.
     */
    int recordId;

    /**
     * 加载缴费详情
     */
    @Override
    public final void onDataRefresh(){
        showLoading();
        // Requests one payment record by id. ParkFinishDetailCallback fills the views from the reply.
        MessageOptions messageOptions = new MessageOptions(600005);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("terminalType", "ADR");
        // The record id is the only lookup key sent besides terminalType.
        params.put("id",recordId);
        messageOptions.getData().setContent(params);
        messageOptions.setClientListener(new ParkFinishDetailCallback(this));
        ClientHelper.getInstance().send(messageOptions);
    }

    @OnClick(R.id.left_button)
    public void back(View v){
        // Closes without setting a result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hostActivity is set before super.onCreate so the base class can use it during setup.
        hostActivity = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail);
        // Views must be injected before onCreate continues, because the title is set right after.
        ViewUtils.inject(hostActivity);

        titleText.setText("停车记录详情");

        recordId = getIntent().getIntExtra("id", 0);
        // A missing or non-positive id sends nothing, so the views keep whatever the layout
        // defines.
        if (recordId > 0) {
            onDataRefresh();
        }
    }
}
