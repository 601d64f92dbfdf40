/*
 * Attribute ids that VerticalTextView reads; its indices 0 to 3 follow this order.
 */
package com.synetec.zycjcommon;

/**
 * VerticalTextView读取的属性id数组
 */
public final class TextViewStyleable {

	public static final int[] textViewAttrs = {2130772078, 2130772079, 2130772080, 2130772081};

}
