package com.oblelio.fusionsdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JyMD5 {

	/**
	 * MD5 of the UTF-8 text as 32 lowercase hex digits.
	 */
	public static String stringToMD5(String plainText) {
		try {
			// A null plainText throws NullPointerException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Masking keeps each byte to two digits, e.g. -1 gives "ff", not "ffffffff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
