package com.oblelio.fusionsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

	/**
	 * Base64 text decoded as UTF-8; "" when the text is not Base64.
	 */
	public static String decodeToString(String base64) {
		try {
			// The bytes are read as UTF-8, and invalid sequences become replacement characters
			// rather than an error.
			return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			JyLog.e(e.getMessage(), e);
			return "";
		}
	}
}
