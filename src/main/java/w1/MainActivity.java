package w1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;
import com.oblelio.fusionsdk.util.JyLog;

import layaair.game.browser.ConchEngine;

/**
 * Hosts the game: shows the splash, starts the SDK, and starts the engine once privacy is
 * accepted. Lifecycle callbacks go on to FusionSDK, which passes them to the channel adapter.
 */
public class MainActivity extends Activity {
	/**
	 * Both statics are set in onCreate. JSBridge reads mSplashDialog on the main thread.
	 */
	public static MainActivity s_oActivityInstance = null;
	public static SplashDialog mSplashDialog = null;
	public boolean isEngineLoad = false;
	private ConchEngine mEngine = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FusionSDK.init reads the requested orientation, so it is set before initCreate.
		setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		s_oActivityInstance = this;
		LogDialog.init(this);
		// The theme is looked up by name, and the id is 0 if the app has no "Splash" style.
		SplashDialog splashDialog = new SplashDialog(this, CustomResourceMgmt.getInstance(this).getIdentifier("Splash", "style"));
		splashDialog.showSplash();
		// Assigned after showSplash, so JSBridge calls only reach a splash that is already shown.
		mSplashDialog = splashDialog;
		FunsionSdkUtils.initCreate(this);
	}

	private boolean isLandscape() {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Missing meta-data, or a value that is not a boolean, gives portrait.
			return info.metaData != null && info.metaData.getBoolean("FS_IS_LANDSCAPE");
		} catch (PackageManager.NameNotFoundException e) {
			JyLog.e("未找到FS_IS_LANDSCAPE:", e);
		}
		return false;
	}

	/**
	 * Called on the UI thread once privacy is accepted; starts the engine only the first time.
	 */
	public void onPrivacyConfirm() {
		// A second confirm does not start a second engine.
		if (mEngine != null) {
			return;
		}
		JyLog.i("-----MainActivity onPrivacyConfirm, start engine");
		mEngine = new ConchEngine();
		setContentView(mEngine.start(this));
		// Set only here, after the engine's view is the content.
		isEngineLoad = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		FusionSDK.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		FusionSDK.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FusionSDK.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		FusionSDK.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FusionSDK.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		// super runs first, then the SDK, as in every callback here.
		super.onDestroy();
		FusionSDK.getInstance().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FusionSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FusionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		FusionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FusionSDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		FusionSDK.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		FusionSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		FusionSDK.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onBackPressed() {
		// The activity is not finished here; the SDK (or the game's own) exit dialog decides.
		FusionSDK.getInstance().onBackPressed();
		// exitSDK runs on every back press, after FusionSDK has seen it.
		FunsionSdkUtils.exitSDK();
	}
}
