package com.oblelio.fusionsdk.util;

import org.json.JSONObject;

/**
 * Request body of a Fusion backend call.
 */
public class JyJsonObject extends JSONObject {
}
