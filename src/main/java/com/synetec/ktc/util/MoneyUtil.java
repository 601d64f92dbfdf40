/*
 * Converts between fen amounts and yuan, with int and long variants.
 */
package com.synetec.ktc.util;

/**
 * 针对金额的工具类
 * 
 */
public final class MoneyUtil
{
	public static double fenToYuanInt(final Object fen)
	{
		// The argument must be an Integer; 1234 gives 12.34.
		return ((Integer) fen) / 100.0;
	}

	public static int yuanStringToFen(final String yuan)
	{
		// Rounding instead of truncating matters: 0.29 * 100 is 28.999999999999996, which rounds
		// to 29.
		return (int) Math.round(Double.parseDouble(yuan) * 100);
	}

	// ----------------------------------long|String

	public static double fenToYuanLong(final Object fen)
	{
		return ((Long) fen) / 100.0;
	}

	public static long yuanStringToFenLong(final String yuan)
	{
		return Math.round(Double.parseDouble(yuan) * 100);
	}
}
