package com.oblelio.fusionsdk.define;

/**
 * Kinds of extend results; getDesc(2) is also the extras-config key of the Fusion ext info.
 */
public class FusionExtendListenerType {

	/**
	 * Only type 2 has a name; 5 gives "unknown_5".
	 */
	public static String getDesc(int type) {
		switch (type) {
		case 2:
			return "fs_ext_info";
		default:
			return "unknown_" + type;
		}
	}
}
