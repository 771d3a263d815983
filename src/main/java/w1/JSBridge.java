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
	/**
	 * All splash calls, and appendLogDialog from other threads, run through this main-thread
	 * handler.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());

	public static void appendLogDialog(final String msg) {
		// On the main thread the line is appended at once instead of being queued.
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
		// Runs on the caller's thread, unlike appendLogDialog.
		LogDialog.showLogDialog(true, msg);
	}

	/** A call on the splash dialog, run on the main thread only while the splash exists. */
	private interface SplashCall {
		void run(SplashDialog splash);
	}

	private static void postToSplash(final SplashCall call) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Read when the task runs, not when it is posted, so calls queued before the
				// splash is cleared are dropped.
				if (MainActivity.mSplashDialog != null) {
					call.run(MainActivity.mSplashDialog);
				}
			}
		});
	}

	/** The colour, or null (logged) when the text is not one. */
	private static Integer parseColor(String method, String color) {
		try {
			// Accepts #RRGGBB, #AARRGGBB or a colour name such as "red".
			return Color.parseColor(color);
		} catch (IllegalArgumentException e) {
			JyLog.e("-----JSBridge " + method + " bad color = " + color, e);
			return null;
		}
	}

	public static void loading(final double percent) {
		// The cast truncates, e.g. 99.9 gives 99.
		postToSplash(splash -> splash.setPercent((int) percent));
	}

	public static void hideSplash() {
		postToSplash(splash -> splash.dismissSplash());
	}

	/**
	 * @param tips the tips as the text of a JSON array, e.g. ["a","b"]
	 */
	public static void setTips(String tips) {
		final String[] tipsArray;
		try {
			// Text that is not a JSON array is logged, and the call is ignored.
			JSONArray array = new JSONArray(tips);
			tipsArray = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				// Non-string items become their text, e.g. 5 gives "5".
				tipsArray[i] = array.getString(i);
			}
		} catch (JSONException e) {
			JyLog.e("-----JSBridge setTips bad json = " + tips, e);
			return;
		}
		postToSplash(splash -> splash.setTips(tipsArray));
	}

	public static void bgColor(String color) {
		// Parsed on the caller's thread, so a bad colour is logged and nothing is posted.
		final Integer parsed = parseColor("bgColor", color);
		if (parsed != null) {
			postToSplash(splash -> splash.setBackgroundColor(parsed));
		}
	}

	public static void setFontColor(String color) {
		final Integer parsed = parseColor("setFontColor", color);
		if (parsed != null) {
			postToSplash(splash -> splash.setFontColor(parsed));
		}
	}

	public static void showTextInfo(final boolean isShow) {
		postToSplash(splash -> splash.showTextInfo(isShow));
	}

	public static void showLoginImage(final String url, final String defaultUrl) {
		postToSplash(splash -> splash.showLoginImage(url, defaultUrl));
	}
}
