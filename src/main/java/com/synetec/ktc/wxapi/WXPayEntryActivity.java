/*
 * The activity passes each incoming intent to wxApi.a with itself as the callback. For a result of
 * type 5, it sends a broadcast limited to this package and then finishes. Status 0 becomes the
 * action "0", and both -1 and -2 become "-1". Any other status sends nothing, but the activity
 * still finishes.
 */
package com.synetec.ktc.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.b.a.b.g.a_2;
import com.b.a.b.g.b;
import com.b.a.b.g.c;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements b {

    private a_2 wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // hostActivity is assigned before super.onCreate, so it is already set while the base
        // class's onCreate runs.
        hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxpay);

        wxApi = c.a(this, "YOUR_WECHAT_APP_ID");
        wxApi.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that started the
        // activity.
        setIntent(intent);
        wxApi.a(intent, this);
    }

    public final void a() {}

    public final void a(com.b.a.b.d.b resp) {
        hideLoading();
        // 5: pay response type
        if (resp.a() == 5) {
            // The action comes from the status code, so in this branch it is always "0".
            if (resp.a == 0) {
                Intent intent = new Intent();
                intent.setAction(resp.a + "");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            } else if (-1 == resp.a) {
                Intent intent = new Intent();
                intent.setAction("-1");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            } else if (-2 == resp.a) {
                Intent intent = new Intent();
                // A status of -2 is broadcast under the same "-1" action as -1, so receivers
                // cannot tell the two apart.
                intent.setAction("-1");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
            // finish is called only for type-5 results, so a callback of any other type leaves the
            // activity open.
            hostActivity.finish();
        }
    }

    @Override
    public void onDataRefresh() {
    }

    /** Detaches the pay API. */
    private void cleanUp() {
        // This runs after super.onDestroy and drops the reference held since onCreate.
        wxApi = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanUp();
    }
}
