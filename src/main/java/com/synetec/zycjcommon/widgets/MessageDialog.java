/*
 * Shows a centered, themed dialog holding one message text, and closes it as soon as its window
 * loses focus. The public constructor supplies the shared dialog theme to the private one, which
 * inflates the layout and fills in the message only if the message view exists.
 */
package com.synetec.zycjcommon.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.synetec.zycjcommon.LayoutIds;
import com.synetec.zycjcommon.StyleIds;
import com.synetec.zycjcommon.ViewIds;

public final class MessageDialog extends Dialog {

	private MessageDialog(Context context, int theme, String message) {
		super(context, theme);
		setContentView(LayoutIds.messageDialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		TextView messageText = (TextView) findViewById(ViewIds.dialogMessage);
		if (messageText != null) {
			messageText.setText(message);
		}
	}

	public MessageDialog(Context context, String message) {
		this(context, StyleIds.dialogTheme, message);
  }
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// Any loss of focus dismisses the dialog, so it cannot stay open behind another window.
		if (!hasFocus) {
			dismiss ();
		}
	}
}
