package com.oblelio.fusionsdk.entity;

/**
 * Channel user info returned by queryUserInfo; no channel here fills it.
 */
public class SDKUserInfo {
}
