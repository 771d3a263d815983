/*
 * Lists the host activity lifecycle events forwarded into the SDK. IAdapter extends this
 * interface, so every channel adapter receives these events, and BaseAdapter leaves each one empty
 * for a channel to override.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Host activity lifecycle callbacks forwarded to the SDK.
 */
public interface IFusionActivitySDK {
	/**
	 * requestCode, resultCode and data come straight from the activity's own callback.
	 */
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onBackPressed();

	void onConfigurationChanged(Configuration configuration);

	void onCreate(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Intent intent);

	void onPause(Activity activity);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onRestart(Activity activity);

	void onRestoreInstanceState(Bundle savedInstanceState);

	void onResume(Activity activity);

	void onSaveInstanceState(Bundle outState);

	void onStart(Activity activity);

	void onStop(Activity activity);

	void onWindowFocusChanged(boolean hasFocus);
}
