/*
 * Draws one line of text turned a quarter turn, along a vertical path through the view's center.
 * The attribute constructor reads the text, color, size and direction from layout attributes.
 * onMeasure caches the text bounds and swaps them, so the width wraps the text height and the
 * height wraps the text width. onDraw then uses those cached bounds to place the path. Orientation
 * 0 runs the text top to bottom, and any other value runs it bottom to top.
 */
package com.synetec.zycjcommon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.synetec.zycjcommon.TextViewStyleable;

public class VerticalTextView extends View {

	/**
	 * Never null: the constructor replaces it only with a non-null string, which onMeasure relies
	 * on when it calls length().
	 */
	private String text = "";
	private TextPaint textPaint;
	private int orientation;

	public VerticalTextView(Context context) {
		super(context);
		initPaint();
	}

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();

		// Indices follow TextViewStyleable: 0 text, 1 color, 2 size, 3 orientation. Absent text
		// leaves the field empty.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				TextViewStyleable.textViewAttrs);
		CharSequence s = ta
				.getString(0);
		if (s != null) {
			this.text = s.toString();
		}
		// Uses 15 px when the attribute is absent; a result of 0 or less keeps the 15 already set
		// by initPaint.
		int textSize = ta.getDimensionPixelOffset(
				2, 15);
		if (textSize > 0) {
			textPaint.setTextSize(textSize);
		}
		int color = ta.getColor(
				1,
				0xFF000000);
		textPaint.setColor(color);
		
		// Any value other than 0 selects bottom-to-top drawing in onDraw.
		orientation = ta.getInt(3, 0);
		ta.recycle();
		requestLayout();
		invalidate();
	}

	private final void initPaint() {
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(15);
		textPaint.setColor(0xFF000000);
		// Center alignment centers the text along the path's length, so the text sits midway down
		// the view.
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Filled in onMeasure and read by onDraw, so drawing depends on a measure pass having run
	 * first.
	 */
	Rect textBounds = new Rect();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		Path path = new Path();
		if (orientation == 0) {
			// When the path runs downward, the glyphs extend to its right, so the path sits half
			// the text height left of center. For example, a width of 40 and a text height of 20
			// put it at x 10, and the glyphs then span 10 to 30.
			int x = (getWidth() >> 1) - (textBounds.height() >> 1);
			path.moveTo(x, 0);
			path.lineTo(x, height);
		} else {
			// When the path runs upward, the glyphs extend to its left, so the baseline sits half
			// the text height right of center.
			int x = (getWidth() >> 1) + (textBounds.height() >> 1);
			path.moveTo(x, height);
			path.lineTo(x, 0);
		}
		canvas.drawTextOnPath(text, path, 0, 0, textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bounds are taken before sizing, and the checks below swap the width and height to
		// match the quarter turn.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		int specModeW = MeasureSpec.getMode(widthMeasureSpec);
		int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
		// Width wraps the text height unless it is fixed. For text bounds of 60x20, AT_MOST 100
		// measures 20 wide, and UNSPECIFIED also gives 20.
		if (specModeW != MeasureSpec.EXACTLY) {
			int result = textBounds.height();
			if (specModeW == MeasureSpec.AT_MOST) {
				specSizeW = Math.min(result, specSizeW);
			} else {
				specSizeW = result;
			}
		}
		
		int specModeH = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
		// Height wraps the text width in the same way and is capped by the AT_MOST size.
		if (specModeH != MeasureSpec.EXACTLY) {
			int result = textBounds.width();
			if (specModeH == MeasureSpec.AT_MOST) {
				specSizeH = Math.min(result, specSizeH);
			} else {
				specSizeH = result;
			}
		}
		
		setMeasuredDimension(specSizeW, specSizeH); 
	}
}
