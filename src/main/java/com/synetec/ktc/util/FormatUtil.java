/*
 * Turns a raw distance into display text, and a parking-type code into its name.
 */
package com.synetec.ktc.util;

import java.text.DecimalFormat;

/**
 * 针对格式化的工具类
 * 
 */
public final class FormatUtil
{
	/**
	 * 格式化距离
	 */
	public static String formatDistance(final Object distance)
	{
		String returnString = "未获取到距离";
		try
		{
			// The cast requires a Double; null or another type throws and is caught, so the
			// default text is returned. Example: 1234.0 gives "1.2km" and 850.4 gives "850m".
			if (((Double) distance) >= 1000)
			{
				DecimalFormat df = new DecimalFormat("#####0.0");// 指定double值的位数
				returnString = df.format(((Double) distance) / 1000) + "km";
			}
			else
			{
				DecimalFormat df = new DecimalFormat("#####0");
				returnString = df.format(((Double) distance)) + "m";
			}
		}
		catch (Exception e)
		{
		}

		return returnString;
	}

	public static String parkingTypeName(final String parkingType)
	{
		// "SP" and "UP" map to their names; any other code maps to the mechanical type, and null
		// throws.
		return parkingType.equals("SP") ? "地面停车场" : parkingType.equals("UP") ? "地下停车场" : "机械停车场";
	}
}
