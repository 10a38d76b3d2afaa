package com.elnera.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * AES with a key made at random for this process, for debug output only.
 */
public class AesEncryptor {

	private static AesEncryptor instance;

	private SecretKey key;

	public static synchronized AesEncryptor getInstance() {
		if (instance == null) {
			instance = new AesEncryptor();
		}
		return instance;
	}

	/**
	 * Base64 of the encrypted text, "" if encryption fails.
	 */
	public String encrypt(String text) {
		try {
			if (key == null) {
				key = KeyGenerator.getInstance("AES").generateKey();
			}
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
