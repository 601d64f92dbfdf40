/*
 * Reply handler for the plate fee query in CardSearchActivity: it stores the reply in plateParams
 * and starts ParkFinishActivity with the extras carNo and mapResult.
 */
package com.synetec.ktc.activity.pay;

import java.util.HashMap;

import android.content.Intent;

import com.synetec.ktc.activity.ReplyMapListener;
import com.synetec.ktc.activity.park.ParkFinishActivity;

/**
 * Reply of 600001, the current fee of the searched plate: opens the plate payment with the plate
 * and the reply, so that screen does not load it again.
 */
final class CarSearchListener extends ReplyMapListener {
	final CardSearchActivity search;

	CarSearchListener(CardSearchActivity activity) {
		super(activity);
		search = activity;
	}

	@Override
	protected final void ok(HashMap<String, Object> reply) {
		search.plateParams = reply;
		// The reply HashMap goes in as a Serializable extra, and plateNo is read when the reply
		// arrives, so a plate edited while waiting is the one sent.
		search.startActivity(new Intent(search.hostActivity, ParkFinishActivity.class)
				.putExtra("carNo", search.plateNo).putExtra("mapResult", reply));
	}
}
