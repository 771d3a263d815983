package com.oblelio.fusionsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reader of the AzDG-encrypted config format: Base64 text whose bytes are XORed with the hex MD5
 * of the key, giving pairs (r, r ^ plain).
 */
public class AzDG {

	public static byte[] decrypt(byte[] data, byte[] key) {
		byte[] raw;
		try {
			raw = Base64.decode(data, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			JyLog.e(e.getMessage(), e);
			// Text that is not Base64 gives an empty result, not an exception.
			return new byte[0];
		}
		// The key stream is the 32 ASCII hex digits of the MD5, so it repeats every 32 bytes.
		byte[] keyHex = md5Hex(key);
		for (int i = 0; i < raw.length; i++) {
			raw[i] ^= keyHex[i % keyHex.length];
		}
		// An odd trailing byte is dropped, e.g. 9 raw bytes give 4 output bytes.
		byte[] out = new byte[raw.length / 2];
		for (int i = 0; i < out.length; i++) {
			// Each pair holds r and r ^ plain, so XOR of the two gives back the plain byte.
			out[i] = (byte) (raw[2 * i] ^ raw[2 * i + 1]);
		}
		return out;
	}

	private static byte[] md5Hex(byte[] key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key);
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString().getBytes(StandardCharsets.US_ASCII);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
