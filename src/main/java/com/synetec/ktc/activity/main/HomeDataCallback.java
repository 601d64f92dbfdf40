/*
 * Shows the notice from a successful home reply in MainActivity's rotating text view.
 */
package com.synetec.ktc.activity.main;

import java.util.HashMap;

import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 200000, the home data: its notice text runs in the rotating text view.
 */
final class HomeDataCallback extends ReplyMapListener {
	final MainActivity main;

	HomeDataCallback(MainActivity activity) {
		super(activity);
		main = activity;
	}

	@Override
	protected final void ok(HashMap<String, Object> reply) {
		// Without a notice the earlier text stays instead of the word null being shown.
		if (reply.get("notice") != null) {
			main.rotateTextView.setText("" + reply.get("notice"));
		}
	}
}
