/*
 * Countdown end handler for CardPayActivity that calls back(null), the same exit
 * CarPaySubmitListener takes after a successful payment.
 */
package com.synetec.ktc.activity.pay;

import com.synetec.ktc.widgets.CountdownListener;

/**
 * The time to pay is over: the screen goes back to the payment hub.
 */
final class CountdownFinishListener implements CountdownListener {
	final CardPayActivity activity;

	CountdownFinishListener(CardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCountdownEnd() {
		activity.back(null);
	}
}
