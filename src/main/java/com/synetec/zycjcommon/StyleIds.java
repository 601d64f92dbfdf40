/*
 * Holds the style id that MessageDialog passes as its theme.
 */
package com.synetec.zycjcommon;

/** 
 * 
 * styles资源的id值<br>
 * 
 */
public final class StyleIds 
{

	public static final int dialogTheme;

	static {
		dialogTheme = 2131493005;
	}

}
