package w1;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.oblelio.fusionsdk.util.JyLog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Called by the game's JavaScript (public static methods with String or number arguments) and by
 * the SDK glue; splash calls are posted to the main thread and skipped once the splash is gone.
 */
public class JSBridge {
	public static Handler m_Handler = new Handler(Looper.getMainLooper());

	public static void appendLogDialog(final String msg) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			LogDialog.appendLog(msg);
			return;
		}
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				LogDialog.appendLog(msg);
			}
		});
	}

	public static void showLogDialog(String msg) {
		LogDialog.showLogDialog(true, msg);
	}

	public static void loading(final double percent) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mSplashDialog != null) {
					MainActivity.mSplashDialog.setPercent((int) percent);
				}
			}
		});
	}

	public static void hideSplash() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mSplashDialog != null) {
					MainActivity.mSplashDialog.dismissSplash();
				}
			}
		});
	}

	/**
	 * @param tips the tips as the text of a JSON array, e.g. ["a","b"]
	 */
	public static void setTips(String tips) {
		final String[] tipsArray;
		try {
			JSONArray array = new JSONArray(tips);
			tipsArray = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				tipsArray[i] = array.getString(i);
			}
		} catch (JSONException e) {
			JyLog.e("-----JSBridge setTips bad json = " + tips, e);
			return;
		}
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mSplashDialog != null) {
					MainActivity.mSplashDialog.setTips(tipsArray);
				}
			}
		});
	}

	public static void bgColor(final String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mSplashDialog != null) {
					try {
						MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
					} catch (IllegalArgumentException e) {
						JyLog.e("-----JSBridge bgColor bad color = " + color, e);
					}
				}
			}
		});
	}

	public static void setFontColor(final String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mSplashDialog != null) {
					try {
						MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
					} catch (IllegalArgumentException e) {
						JyLog.e("-----JSBridge setFontColor bad color = " + color, e);
					}
				}
			}
		});
	}

	public static void showTextInfo(final boolean isShow) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mSplashDialog != null) {
					MainActivity.mSplashDialog.showTextInfo(isShow);
				}
			}
		});
	}

	public static void showLoginImage(final String url, final String defaultUrl) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mSplashDialog != null) {
					MainActivity.mSplashDialog.showLoginImage(url, defaultUrl);
				}
			}
		});
	}
}
