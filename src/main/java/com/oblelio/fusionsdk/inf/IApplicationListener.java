package com.oblelio.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle hooks of a channel's application proxy.
 */
public interface IApplicationListener {
	/**
	 * Android calls attachBaseContext before Application.onCreate, so this runs before
	 * onProxyCreate.
	 */
	void onProxyAttachBaseContext(Context base);

	void onProxyCreate(Application application);

	void onProxyConfigurationChanged(Configuration newConfig);
}
