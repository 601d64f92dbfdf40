/*
 * Produces a lowercase hexadecimal MD5 digest of a string.
 */
package com.synetec.ktc.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil
{
	public static String md5(final String string)
	{
		String hash = "";

		try
		{
			MessageDigest digester = MessageDigest.getInstance("MD5");
			// Encodes with the platform default charset.
			digester.update(string.getBytes());

			StringBuffer hashString = new StringBuffer();
			byte[] hashed = digester.digest();

			for (int i = 0; i < hashed.length; ++i)
			{
				// Bytes are signed, so -1 is shifted to 255 ("ff"). Values below 16 get a leading
				// zero, so 10 becomes "0a". Every byte therefore yields two characters, 32 in all.
				int hex = hashed[i];
				if (hex < 0)
				{
					hex += 256;
				}
				if (hex < 16)
				{
					hashString.append("0");
				}
				hashString.append(Integer.toHexString(hex));
			}

			hash = hashString.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		// Stays empty if MD5 is unavailable.
		return hash;
	}
}
