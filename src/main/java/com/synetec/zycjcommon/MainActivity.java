/*
 * Activity that only sets the main layout as its content when created.
 */
package com.synetec.zycjcommon;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.main);
	}
}
