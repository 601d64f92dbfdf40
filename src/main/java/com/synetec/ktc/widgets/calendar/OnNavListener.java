/*
 * Callback fired by both month arrows; it carries no direction or date.
 */
package com.synetec.ktc.widgets.calendar;

public interface OnNavListener {
	public abstract void onNavigate();
}
