/*
 * The view rotates its canvas 45 degrees about the view's measured centre before TextView draws,
 * so the text appears tilted while its layout size stays the same.
 */
package com.synetec.ktc.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字绕中心旋转 45 度的 TextView
 */
public class RotateTextView extends TextView {
	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.textViewStyle);
	}

	protected void onDraw(Canvas canvas) {
		canvas.rotate(45, 1 * getMeasuredWidth() / 2,
				1 * getMeasuredHeight() / 2);
		super.onDraw(canvas);
	}
}
