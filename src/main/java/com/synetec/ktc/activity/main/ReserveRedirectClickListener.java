/*
 * Dialog button handler that leaves the reserve screen for another page when reserveInfo has a
 * from entry. It always dismisses alertDialog afterwards.
 */
package com.synetec.ktc.activity.main;

import android.content.DialogInterface;
import android.content.Intent;

final class ReserveRedirectClickListener implements DialogInterface.OnClickListener {
	final ReserveActivity activity;

	ReserveRedirectClickListener(ReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		if (activity.reserveInfo.get("from") != null) {
			// redirectType 0 opens the detail page for accountInfo's areaCode; any other value
			// opens the map screen with isClose set to true.
			if ((Integer) activity.accountInfo.get("redirectType") == 0) {
				activity.startActivity(new Intent(activity.hostActivity,
						ParkPlaceDetailActivity.class).putExtra("areaCode",
						(String) activity.accountInfo.get("areaCode")));
			} else {
				activity.startActivity(new Intent(activity.hostActivity,
						MenuMapActivity.class).putExtra("isClose", true));
			}
		}
		activity.alertDialog.dismiss();
	}
}
