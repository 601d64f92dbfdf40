/*
 * Click listener that opens the wrapped view's dropdown list.
 */
package com.synetec.ktc.util;

import android.view.View;
import android.widget.MultiAutoCompleteTextView;

final class DropDownClickListener implements View.OnClickListener
{
	private final MultiAutoCompleteTextView view;

	DropDownClickListener(final MultiAutoCompleteTextView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(final View v)
	{
		// Opens the stored view's list whichever view was clicked.
		view.showDropDown();
	}
}
