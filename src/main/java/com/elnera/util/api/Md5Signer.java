/*
 * Computes a request signature: the MD5 digest of all parameter values, joined in sorted key
 * order, written as lowercase hex.
 */
package com.elnera.util.api;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Md5Signer {
	/**
	 * A new MessageDigest is created on each call, so no digest state carries over between calls.
	 */
	private static byte[] md5(byte[] data) throws NoSuchAlgorithmException {
		MessageDigest instance = MessageDigest.getInstance("MD5");
		instance.update(data);
		return instance.digest();
	}

	private static String toHex(byte[] bytes) {
		if (bytes == null)
			return "";
		StringBuilder ret = new StringBuilder();
		for (byte item : bytes) {
			// Widening to int keeps the sign, so bytes above 0x7F arrive negative; adding 256 maps
			// them into 0..255, e.g. -85 becomes 171.
			int temp = item;

			if (temp < 0)
				temp += 256;

			// Pads to two hex digits, so 10 becomes "0a" and each byte yields exactly two
			// characters.
			if (temp < 16)
				ret.append("0");

			ret.append(Integer.toHexString(temp));
		}
		return ret.toString();
	}

	public static String sign(Map<String, String> params) {
		List keyList = new ArrayList(params.keySet());
		// Keys sort by String natural order, which is case-sensitive: appKey comes before sign,
		// and any uppercase-initial key comes before all lowercase ones.
		Collections.sort(keyList);
		String queryString = "";
		Iterator iter = keyList.iterator();

		// values are joined in sorted key order
		while (iter.hasNext()) {
			String entry = (String) iter.next();
			// Only values are joined, with no keys or separators: {b="2", a="1"} gives "12". A
			// null value is appended as the text "null".
			queryString = queryString + params.get(entry);
		}

		try {
			byte[] bs = md5(queryString.getBytes(Charset.forName("utf-8")));
			return toHex(bs);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as MD5 being unavailable, is turned into an unchecked exception
			// after its stack trace is printed.
			throw new RuntimeException("md5 error");
		}
	}
}
