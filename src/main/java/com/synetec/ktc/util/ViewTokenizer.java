package com.synetec.ktc.util;

import android.widget.MultiAutoCompleteTextView;

/**
 * Tokenizer that filters on the single character before the cursor and copies a chosen entry into
 * a separate target view.
 */
final class ViewTokenizer implements MultiAutoCompleteTextView.Tokenizer
{
	private final MultiAutoCompleteTextView view;

	ViewTokenizer(final MultiAutoCompleteTextView view)
	{
		this.view = view;
	}

	@Override
	public final int findTokenEnd(final CharSequence text, final int cursor)
	{
		return 0;
	}

	@Override
	public final int findTokenStart(final CharSequence text, final int cursor)
	{
		// Returning cursor - 1 makes the token that one character.
		return cursor > 0 ? cursor - 1 : cursor;
	}

	@Override
	public final CharSequence terminateToken(final CharSequence text)
	{
		// Writes the chosen text into the target view, which may differ from the view doing the
		// completion. The text is returned unchanged.
		view.setText(text);

		return text;
	}
}
