// Stand-in for xUtils 2 (com.lidroid.xutils): the display settings handed to the load callbacks (no member is read).
package com.lidroid.xutils.bitmap;

/**
 * Empty here; xUtils 2 keeps display settings such as drawables and animation.
 */
public class BitmapDisplayConfig {
}
