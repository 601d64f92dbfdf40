/*
 * Header row for XListView whose inflated content starts at height 0 and grows as the user pulls
 * down. Gravity BOTTOM keeps that content pinned to the bottom edge while its height changes.
 * setState switches between an arrow with a hint text and a progress bar. It rotates the arrow up
 * on entering the ready state and back down on returning to normal. Because it compares the
 * requested state with the stored one, the field is updated last.
 */
package com.synetec.zycjcommon.widgets.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synetec.zycjcommon.LayoutIds;
import com.synetec.zycjcommon.StringIds;
import com.synetec.zycjcommon.ViewIds;

public class XListViewHeader extends LinearLayout {
	private LinearLayout contentView;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private TextView statusText;
	private ImageView arrowImage;
	private ProgressBar progressBar;

	private Animation rotateUp;
	private Animation rotateDown;

	/**
	 * Both arrow rotations last 180 ms, and fillAfter keeps the arrow at its final angle.
	 */
	private final int rotateDuration = 180;
	
	private int state = STATE_NORMAL;

	public XListViewHeader(Context context) {
		super(context);
		init(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// A height of 0 keeps the header hidden until setVisibleHeight grows it.
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(
				LayoutIds.xlistviewHeader, null);
		addView(contentView, params);
		setGravity(Gravity.BOTTOM);
		// The search runs from this view after addView, so ids inside the inflated content are
		// found.
		arrowImage = (ImageView) findViewById(ViewIds.headerArrow);
		statusText = (TextView) findViewById(ViewIds.headerHintText);
		progressBar = (ProgressBar) findViewById(ViewIds.headerProgressbar);
		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(rotateDuration);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
	}

	public final int getVisibleHeight() {
		// Returns the content's laid-out height, which reflects setVisibleHeight only after the
		// next layout.
		return contentView.getHeight();
	}

	public final void setState(int state) {
		// A repeat call with the current state returns early, so the animations are not restarted.
		if (state == this.state) return ;
		
		if (state == STATE_REFRESHING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(state){
		case STATE_NORMAL:
			// The arrow rotates back down only when leaving the ready state; leaving the
			// refreshing state just clears any animation.
			if (this.state == STATE_READY) {
				arrowImage.startAnimation(rotateDown);
			}
			if (this.state == STATE_REFRESHING) {
				arrowImage.clearAnimation();
			}
			statusText.setText(StringIds.headerHintNormal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUp);
				statusText.setText(StringIds.headerHintReady);
			}
			break;
		case STATE_REFRESHING:
			statusText.setText(StringIds.headerHintLoading);
			break;
		default:
		}
		
		// Stored last because the branches above read the previous state.
		this.state = state;
	}
	
	public final void setVisibleHeight(int height) {
		// Negative requests are clamped, so -12 gives 0.
		if (height < 0) height = 0;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = height;
		contentView.setLayoutParams(lp);
	}
}
