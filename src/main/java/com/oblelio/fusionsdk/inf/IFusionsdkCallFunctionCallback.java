package com.oblelio.fusionsdk.inf;

/**
 * Callback type passed along with callFunction; no channel here answers through it.
 */
public interface IFusionsdkCallFunctionCallback {
}
