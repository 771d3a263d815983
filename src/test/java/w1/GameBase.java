package w1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.DjBackend;
import backend.FusionBackend;

import com.oblelio.fusionsdk.adapter.Game_SplashActivity;
import com.squareup.picasso.PicassoProvider;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import launch.Pump;

import layaair.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game app as launch.Launcher does: both backend stand-ins, vivo account "alice". */
@RunWith(RobolectricTestRunner.class)
public abstract class GameBase {
	/** Made with the test, so that a test can set its answers before the game starts. */
	final FusionBackend fusion = new FusionBackend();
	DjBackend dj;
	Activity splash;
	Intent started;
	MainActivity main;

	@Before
	public void startGame() {
		fusion.start();
		dj = new DjBackend().start();
		// The account is set before the splash starts, so init and login see "alice".
		VivoUnionSDK.setAccount("alice", "openid_alice", "auth_alice", true, 20);
		// Android creates the manifest's content providers when the app starts; Robolectric leaves it to us.
		Robolectric.setupContentProvider(PicassoProvider.class);
		splash = Robolectric.buildActivity(Game_SplashActivity.class).setup().get();
		Pump.advance(5000);
		started = shadowOf(splash).getNextStartedActivity();
		// The started intent is passed on so MainActivity sees what the splash put in it.
		main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
	}

	@After
	public void stopBackends() {
		fusion.stop();
		dj.stop();
	}

	/** The values that reached JS through the callback of that name, in order. */
	static List<JSONObject> js(String name) {
		List<JSONObject> values = new ArrayList<>();
		// The lock is held while reading so a script added from another thread can't change the
		// list mid-loop.
		synchronized (ConchJNI.scripts) {
			for (String s : ConchJNI.scripts) {
				try {
					if (s.startsWith("conch.platCallBack(")) {
						// 19 is the length of "conch.platCallBack(", and the final ')' is cut off.
						// "v" holds JSON as a string.
						JSONObject call = new JSONObject(s.substring(19, s.length() - 1));
						if (call.getString("mName").equals(name)) {
							values.add(new JSONObject(call.getString("v")));
						}
					}
				} catch (JSONException e) {
					// A platCallBack script that isn't valid JSON fails the test.
					throw new AssertionError(s, e);
				}
			}
		}
		return values;
	}

	static JSONObject awaitJs(String name, int count) {
		// count is 1-based. The wait is up to 10 s of real time.
		assertTrue(name + " #" + count, Pump.until(() -> js(name).size() >= count, 10000));
		return js(name).get(count - 1);
	}

	static int count(String script) {
		synchronized (ConchJNI.scripts) {
			// Only exact matches of the whole script are counted.
			return (int) ConchJNI.scripts.stream().filter(script::equals).count();
		}
	}

	/** Waits for the SDK init, calls login("") as the game does and returns what JS got. */
	static JSONObject login() {
		assertTrue(Pump.until(FunsionSdkUtils::isSdkInitSucc, 10000));
		// Earlier login callbacks are counted so the one returned is the answer to this call.
		int n = js("login").size();
		FunsionSdkUtils.login("");
		return awaitJs("login", n + 1);
	}
}
