/*
 * Dialog button listener whose click does nothing, so the button adds no action beyond the
 * dialog's own handling.
 */
package com.synetec.ktc.activity.my;

import android.content.DialogInterface;

final class SettingDialogNoOpListener implements DialogInterface.OnClickListener{
	final SettingActivity activity;
	SettingDialogNoOpListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which){}
}
