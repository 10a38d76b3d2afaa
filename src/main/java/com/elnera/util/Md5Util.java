/*
 * Hashes a string's bytes, taken in the platform default charset, with MessageDigest. Each digest
 * byte becomes two characters looked up in hexDigits, high nibble first.
 */
package com.elnera.util;

import java.security.MessageDigest;

public final class Md5Util {
	private static char hexDigits[] = {};
	/** 算法 */
	public static String algorithm = "";

	/**
	 * Returns null for null input, and also when any step throws, because the catch swallows the
	 * exception.
	 */
	public static String md5(String value) {
		String key = null;
		if (value != null) {
			try {
				byte[] input = value.getBytes();
				// 获得摘要对象
				MessageDigest messageDigest;
				messageDigest = MessageDigest.getInstance("");
				// 使用指定的字节更新摘要
				messageDigest.update(input);
				// 获得密文
				byte[] buffer = messageDigest.digest();
				// 把密文转换成十六进制的字符串形式
				int j = buffer.length;
				char str[] = new char[j * 2];
				int k = 0;
				for (int i = 0; i < j; i++) {
					byte byte0 = buffer[i];
					// For byte 0x3A, >>> 4 & 0xf gives index 3 and & 0xf gives 10; the mask also
					// drops a negative byte's sign bits.
					str[k++] = hexDigits[byte0 >>> 4 & 0xf];
					str[k++] = hexDigits[byte0 & 0xf];
				}
				key = new String(str);
			} catch (Exception e) {
			}
		}
		return key;
	}
}
