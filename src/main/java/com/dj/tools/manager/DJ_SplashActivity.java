/*
 * Abstract splash screen whose subclasses report whether the game runs in landscape.
 */
package com.dj.tools.manager;

import w1.SdkSplashActivity;

/**
 * 闪屏基类：SdkSplashActivity 显示闪屏后调用 onSplashStop()，子类给出横竖屏。
 */
public abstract class DJ_SplashActivity extends SdkSplashActivity {

	public abstract boolean getIsLandscape();
}
