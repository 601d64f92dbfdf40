/*
 * Finishes the reserve screen whenever the dialog it is attached to is dismissed, whatever caused
 * the dismissal.
 */
package com.synetec.ktc.activity.main;

import android.content.DialogInterface;

final class ReserveDismissListener implements DialogInterface.OnDismissListener {
	final ReserveActivity activity;

	ReserveDismissListener(ReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
