/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex. If hashing
 * fails, including on a null input, it logs the error and returns an empty string.
 */
package cn.mividor.phonekey.util.crypto;

import cn.mividor.phonekey.util.project.LogUtil;

import java.security.MessageDigest;

public class MD5Util {

	private MD5Util() {
	}

	/**
	 * 使用MD5加密字符串
	 */
	public static String encode(String inStr) {
		String str = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] temp_byte = md.digest(inStr.getBytes("UTF-8"));
			/* 将加密后的byte[]字节数组转为16进制形式的字符串 */
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < temp_byte.length; i++) {
				int v = temp_byte[i] & 0xFF;
				// Pads single-digit values so each byte yields two characters, e.g. 0x0A gives
				// "0a", keeping the result 32 characters long.
				if (v < 16) {
                    sb.append("0");
                }
				sb.append(Integer.toHexString(v));
			}
			str = sb.toString();
		} catch (Exception e) {
			LogUtil.e("MD5加密错误",e);
		}

		return str;
	}
}
