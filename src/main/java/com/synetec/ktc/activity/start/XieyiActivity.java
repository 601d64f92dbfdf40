/*
 * Shows the user agreement screen from activity_xieyi with its title set. The back icon only
 * finishes, returning to whichever screen opened it, and there is no data to refresh.
 */
package com.synetec.ktc.activity.start;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;

public class XieyiActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
    TextView titleText;
	
	@OnClick(R.id.iv_back)
	public void back(View view){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        ViewUtils.inject(hostActivity);
        
        titleText.setText("快停车用户协议 ");
        
	}
	@Override
	public final void onDataRefresh() {
		
	}
}
