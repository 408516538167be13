/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * if hashing throws.
 */
package com.app.utils.secure;

import java.security.MessageDigest;

public class CorytTool {
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'R', 'S', 'F', 'Y' };

	public static final String ecodeByMD5(String originstr) {
		String result = null;
		try {
			// getBytes uses the platform default charset, so for non-ASCII input the digest
			// depends on that charset.
			byte[] source = originstr.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source);
			byte[] tmp = md.digest();
			char[] str = new char[tmp.length * 2];
			int k = 0;
			for (int i = 0; i < tmp.length; i++) {
				byte byte0 = tmp[i];
				// The mask keeps each index within 0 to 15 despite sign extension: byte 0xAB gives
				// 'A' then 'B', which are lowercased to "ab".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			result = new String(str).toLowerCase();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return result;
	}
}
