/*
 * Reads raw resources into text, and wires a completion view to show its list on click or focus.
 */
package com.synetec.ktc.util;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 针对视图的工具类
 * 
 */
public final class ViewUtil
{
	public static String readRawResource(final Activity activity, final int resource)
	{
		String data = "";
		try
		{
			InputStream in = activity.getResources().openRawResource(resource);
			// Sizes the buffer from available() and reads once, then decodes it as UTF-8. Any
			// exception leaves the result empty.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			data = EncodingUtils.getString(buffer, "UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return data;
	}

	public static void setupAutoComplete(final Activity activity, final MultiAutoCompleteTextView sourceView,
			final MultiAutoCompleteTextView targetView, final String[] list)
	{
		// The list becomes the suggestions for sourceView. The tokenizer sends a selected
		// suggestion into targetView, and both listeners open the suggestion list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line,
				list);
		sourceView.setAdapter(adapter);

		sourceView.setTokenizer(new ViewTokenizer(targetView));

		sourceView.setOnClickListener(new DropDownClickListener(sourceView));

		sourceView.setOnFocusChangeListener(new DropDownFocusListener(sourceView));
	}
}
