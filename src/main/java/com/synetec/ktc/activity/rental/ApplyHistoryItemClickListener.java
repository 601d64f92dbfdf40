package com.synetec.ktc.activity.rental;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class ApplyHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final ApplyHistoryListActivity activity;

	ApplyHistoryItemClickListener(ApplyHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> view, View view2, int position, long id) {
		// 去掉顶部位置
		if (position != 0) {
			Map<String, Object> item = (Map<String, Object>) view.getItemAtPosition(position);
			// Opens the detail screen with the record's afrId passed as the int extra "afrId", which
			// the detail screen reads.
			activity.startActivity(new Intent(activity.hostActivity, ApplyHistoryDetailActivity.class).putExtra("afrId", ((Integer) item.get("afrId")).intValue()));
		}
	}
}
