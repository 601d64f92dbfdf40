/*
 * Standard Base64 encoding and decoding with the + and / alphabet and = padding. A static block
 * builds a 64-entry encode table and a 128-entry reverse table, where -1 marks any character
 * outside the alphabet. encode turns each 3-byte group into 4 characters and pads the tail. decode
 * strips whitespace, requires a length that is a multiple of 4, decodes every full group except
 * the last, and then handles padding in that final group. Both methods return null for null input,
 * and decode also returns null for a bad length or character.
 */
package com.synetec.ktc.widgets.crypto;

import java.util.Arrays;

/**
 *	Base64 编解码
 */
public final class Base64Codec {

	/**
	 * BASE 64的字母
	 */
	private static final char[] encodeTable;
	private static final byte[] decodeTable;
	
	static {
		int i = 0;
		// 128 entries cover ASCII, and isBase64Char checks that ch is below 128 before it indexes
		// this table.
		decodeTable = new byte[128];
		Arrays.fill(decodeTable, (byte) -1);

		i = 'Z';
		while (i >= 'A') {
			decodeTable[i] = (byte) (i - 'A');
			i--;
		}
		
		i = 'z';

		while (i >= 'a') {
			decodeTable[i] = (byte) (i - 'a' + 26);
			i--;
		}

		i = '9';

		while (i >= '0') {
			decodeTable[i] = (byte) (i - '0' + 52);
			i--;
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		
		encodeTable = new char[64];
		for (i = 0; i <= 25; i++)
			encodeTable[i] = (char) ('A' + i);

		int j = 0;
		for (i = 26; i <= 51; i++, j++)
			encodeTable[i] = (char) ('a' + j);

		j = 0;
		for (i = 52; i <= 61; i++, j++)
			encodeTable[i] = (char) ('0' + j);
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/***
	 * 
	 * 把字节数据转换成base 64 字符串
	 *
	 * @param in
	 *            字节数据
	 * 
	 * @return String 返回使用BASE 64 加密后的字符
	 */
	public static String encode(byte[] in) {
		if (in == null) {
			return null;
		}
		
		
		int iLen = in.length;
		// Empty input gives an empty string.
		if (iLen*8 == 0)
			return "";
		
		int oDataLen, oLen, ip, op;
		
		// Lengths are counted in bits from here on. For example, 5 bytes are 40 bits: one full
		// 24-bit group with 16 bits left over, so the output is (1 + 1) * 4 = 8 characters.
		iLen *= 8;
		oDataLen = iLen / 24;
		op = 0;
		oLen = (iLen % 24 == 0) ? oDataLen * 4 : (oDataLen + 1) * 4;

		char out[] = new char[oLen];

		ip = 0;

		for (int i = 0; i < oDataLen; i++) {

			byte i0 = in[ip++];

			byte i1 = in[ip++];

			byte i2 = in[ip++];

			byte i3 = (byte) (i1 & 0xf);

			byte i4 = (byte) (i0 & 0x3);

			// On a negative byte, >> copies the sign bit, and the XOR clears those copied bits.
			// For example, i0 = 0xFF gives -1 >> 2 = -1, and -1 ^ 0xC0 cast to byte is 0x3F = 63,
			// the top 6 bits.
			byte c0 = (i0 & 0xffffff80) == 0 ? (byte) (i0 >> 2) : (byte) ((i0 >> 2) ^ 0xc0);

			// The same sign cleanup is applied here, leaving the top 4 bits of i1.
			byte c1 = (i1 & 0xffffff80) == 0 ? (byte) (i1 >> 4) : (byte) ((i1 >> 4) ^ 0xf0);

			// The same sign cleanup is applied here, leaving the top 2 bits of i2.
			byte c2 = (i2 & 0xffffff80) == 0 ? (byte) (i2 >> 6) : (byte) ((i2 >> 6) ^ 0xfc);

			out[op++] = encodeTable[c0];

			// The low 2 bits of the first byte join the high 4 bits of the second byte to form the
			// second 6-bit index.
			out[op++] = encodeTable[(i4 << 4) | c1];

			out[op++] = encodeTable[(i3 << 2) | c2];

			out[op++] = encodeTable[i2 & 0x3f];

		}

		// 8 leftover bits mean one byte, which becomes two characters plus "==". 16 leftover bits
		// mean two bytes, which become three characters plus "=".
		if (iLen % 24 == 8) {
			byte i0 = in[ip];

			byte i4 = (byte) (i0 & 0x3);
			
			byte c0 = (i0 & 0xffffff80) == 0 ? (byte) (i0 >> 2) : (byte) ((i0 >> 2) ^ 0xc0);

			out[op++] = encodeTable[c0];
			out[op++] = encodeTable[(i4 << 4)];
			out[op++] = '=';
			out[op++] = '=';
		} else if (iLen % 24 == 16) {
			byte i0 = in[ip++];
			byte i1 = in[ip];
			
			byte i3 = (byte) (i1 & 0xf);
			byte i4 = (byte) (i0 & 0x3);

			byte c0 = (i0 & 0xffffff80) == 0 ? (byte) (i0 >> 2) : (byte) ((i0 >> 2) ^ 0xc0);
			byte c1 = (i1 & 0xffffff80) == 0 ? (byte) (i1 >> 4) : (byte) ((i1 >> 4) ^ 0xf0);

			out[op++] = encodeTable[c0];
			out[op++] = encodeTable[(i4 << 4) | c1];
			out[op++] = encodeTable[(i3 << 2)];
			out[op++] = '=';
		}
		
		return new String(out);
	}

	private static boolean isPadding(char c) {
		return c == '=';
	}

	private static boolean isBase64Char(char ch) {
		if (ch >= 128)
			return false;
		
		return decodeTable[ch] != -1;
	}
	
	/**
	 * 转换BASE64的字符串成二进制数组
	 * 
	 * @param str
	 *            BASE64字符串
	 * 
	 * @return byte 返回转化后的二进制数组
	 */
	public static byte[] decode(String str) {
		if (str == null) {
			return null;
		}
		
		char[] chars = str.toCharArray();
		int iLen = chars == null ? 0 : chars.length;
		
		/* remove spaces in base64 string */
		int count = 0;
		for (char c : chars) {
			// Whitespace is compacted in place at the front of chars, so count becomes the
			// effective length.
			if (!(c == ' ' || c == '\r' || c == '\n' || c == '\t')) {
				chars[count++] = c;
			}
		}
		
		iLen = count;

		if (iLen % 4 != 0) {
			//invalid base64 length
			return null;
		}

		if ((iLen == 0)) {
			return new byte[0];
		}

		// This size fits an input with no padding. Padded tails copy into a smaller array instead.
		int oDataLen = (iLen * 3) / 4; // this is just an upper bound

		byte[] out = new byte[oDataLen];
		int oLen = 0;
		int ip = 0;
		// The loop stops one group short so that the final group, the only place padding is
		// accepted, is handled separately. An "=" in an earlier group fails isBase64Char.
		for (int i = 0; i < iLen/4 - 1; i++) {

			char c0 = chars[ip++];
			if (!isBase64Char(c0)) {
				return null;
			}
			char c1 = chars[ip++];
			if (!isBase64Char(c1)) {
				return null;
			}
			char c2 = chars[ip++];
			if (!isBase64Char(c2)) {
				return null;
			}
			char c3 = chars[ip++];
			if (!isBase64Char(c3)) {
				return null;
			}

			byte i0 = decodeTable[c0];
			byte i1 = decodeTable[c1];
			byte i2 = decodeTable[c2];
			byte i3 = decodeTable[c3];
			
			// Table values are 0 to 63 and never negative, so >> needs no sign mask. The byte cast
			// drops the high bits that << pushes out.
			out[oLen++] = (byte) ((i0 << 2) | (i1 >> 4));
			out[oLen++] = (byte) ((i1 & 0xf) << 4 | ((i2 >> 2) & 0xf));
			out[oLen++] = (byte) ((i2 << 6) | i3);
		}
		
		char[] p = new char[4];
		p[0] = chars[ip++];
		if (!isBase64Char(p[0])) {
			return null;
		}
		p[1] = chars[ip++];
		if (!isBase64Char(p[1])) {
			return null;
		}
		p[2] = chars[ip++];
		p[3] = chars[ip++];
		if (!isBase64Char(p[2]) || !isBase64Char(p[3])) {
			// "xx==" yields one byte. The second character's low 4 bits carry no data and must be
			// zero.
			if (isPadding(p[2]) && isPadding(p[3])) {
				byte i0 = decodeTable[p[0]];
				byte i1 = decodeTable[p[1]];

				if ((i1 & 0xf) != 0) {
					//invalid character in the padding
					return null;
				}

				// Copies into an array of the real length, because out was sized for three bytes
				// from this group.
				byte[] outb = new byte[oLen + 1];
				System.arraycopy(out, 0, outb, 0, oLen);
				out = outb;
				out[oLen] = (byte) ((i0 << 2) | (i1 >> 4));
				return out;
			} else if (!isPadding(p[2]) && isPadding(p[3])) {
				byte i0 = decodeTable[p[0]];
				byte i1 = decodeTable[p[1]];
				byte i2 = decodeTable[p[2]];

				if ((i2 & 3) != 0) {
					//invalid character in the padding
					return null;
				}

				byte[] outb = new byte[oLen + 2];
				System.arraycopy(out, 0, outb, 0, oLen);
				out = outb;
				out[oLen++] = (byte) ((i0 << 2) | (i1 >> 4));
				out[oLen] = (byte) ((i1 & 0xf) << 4 | ((i2 >> 2) & 0xf));

				return out;
			} else {
				return null;
			}
		} else {
			// Without padding, the last three bytes fill out exactly to oDataLen.
			byte i0 = decodeTable[p[0]];
			byte i1 = decodeTable[p[1]];
			byte i2 = decodeTable[p[2]];
			byte i3 = decodeTable[p[3]];
			
			out[oLen++] = (byte) ((i0 << 2) | (i1 >> 4));
			out[oLen++] = (byte) ((i1 & 0xf) << 4 | ((i2 >> 2) & 0xf));
			out[oLen++] = (byte) ((i3) | (i2 << 6));
		}
		return out;
	}
	
}
