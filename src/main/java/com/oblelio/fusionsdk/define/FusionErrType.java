/*
 * Turns a failure type code into readable text. An unknown code keeps its number, so 7 gives
 * "unknown error type 7".
 */
package com.oblelio.fusionsdk.define;

/**
 * Where a reported failure came from.
 */
public class FusionErrType {

	public static String getErrorDesc(int type) {
		switch (type) {
		case 1:
			return "local or channel sdk error";
		case 2:
			return "fusion server error";
		case 3:
			return "network error";
		default:
			return "unknown error type " + type;
		}
	}
}
