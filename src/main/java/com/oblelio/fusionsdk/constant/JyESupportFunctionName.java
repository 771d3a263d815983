package com.oblelio.fusionsdk.constant;

/**
 * Names of optional channel functions for callFunction; no channel here offers one.
 */
public enum JyESupportFunctionName {
}
