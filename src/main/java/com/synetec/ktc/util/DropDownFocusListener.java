/*
 * Focus listener that opens the wrapped view's dropdown list when focus arrives.
 */
package com.synetec.ktc.util;

import android.view.View;
import android.widget.MultiAutoCompleteTextView;

final class DropDownFocusListener implements View.OnFocusChangeListener
{
	private final MultiAutoCompleteTextView view;

	DropDownFocusListener(final MultiAutoCompleteTextView view)
	{
		this.view = view;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus)
	{
		// Losing focus does nothing; the list is not dismissed here.
		if (hasFocus)
		{
			view.showDropDown();
		}
	}
}
