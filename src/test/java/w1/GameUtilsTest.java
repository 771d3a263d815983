/*
 * Exercises GameUtils helpers against the running game: the device id, device info, screen size
 * and notch values, then file listing, JSON key reading and deletion under the app's files
 * directory. It then checks asset reading and copying, and finally the reboot dialog pair. In that
 * pair, the first button runs a JS snippet and a second dialog follows after the given delay. Each
 * check uses values the test itself wrote or read from Android's own APIs.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import launch.Pump;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class GameUtilsTest extends GameBase {

	@Test
	public void deviceFilesAssetsAndRebootDialogs() throws Exception {
		// The UUID must be 32 upper-case hex digits and the same on a second call, so it is kept
		// rather than generated anew.
		String uuid = GameUtils.getUUID();
		assertTrue(uuid.matches("[0-9A-F]{32}"));
		assertEquals(uuid, GameUtils.getUUID());
		assertTrue(GameUtils.getDeviceInfo().contains("\nMODEL " + Build.MODEL + "\n"));
		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, GameUtils.getScreenWidth());
		assertEquals(metrics.heightPixels, GameUtils.getScreenHeight());
		// The default Robolectric device reports no notch, giving "0_0" here and false from
		// isNotch_1.
		assertEquals("0_0", GameUtils.getNotchValue());
		assertFalse(GameUtils.isNotch_1());

		File dir = new File(main.getFilesDir(), "game");
		File json = new File(dir, "sub/a.json");
		json.getParentFile().mkdirs();
		Files.write(json.toPath(), "{\"k\":\"v\",\"n\":3}".getBytes(StandardCharsets.UTF_8));
		// base ends in "/", so results are paths relative to it with a leading slash. The only
		// file lies in sub, so the recursive "true" listing gives "/sub/a.json" and the "false"
		// listing gives "".
		String base = dir.getAbsolutePath() + "/";
		assertEquals("/sub", GameUtils.getDirs(base, "true"));
		assertEquals("/sub/a.json", GameUtils.listFiles(base, "true"));
		assertEquals("", GameUtils.listFiles(base, "false"));
		assertEquals(1, GameUtils.fileIsExists(json.getPath()));
		// Each requested key is stored in layaKeyValue as a string. The number 3 becomes "3", and
		// the absent key x becomes "".
		GameUtils.getJsonKeyValueFromFile(json.getPath(), "k", "n", "x");
		assertEquals("v", GameUtils.layaKeyValue.get("k"));
		assertEquals("3", GameUtils.layaKeyValue.get("n"));
		assertEquals("", GameUtils.layaKeyValue.get("x"));
		assertTrue(GameUtils.deleteDirectory(base));
		assertEquals(0, GameUtils.fileIsExists(base));

		// getFromAssets reads the bundled dj_config.json. The copy on the phone must have the same
		// content, read back through the returned path.
		String config = GameUtils.getFromAssets("dj_config.json");
		assertTrue(config.contains("\"AppId\": \"10086\""));
		assertTrue(GameUtils.isAssetsFileExists2("dj_config.json"));
		assertFalse(GameUtils.isAssetsFileExists2("none.json"));
		String copy = GameUtils.copyAssetsFile2Phone("dj_config.json");
		assertEquals(config, new String(Files.readAllBytes(new File(copy).toPath()), StandardCharsets.UTF_8));

		// The arguments are the first dialog (t1, m1, button go, which runs game.retry() in JS)
		// and, after 300 ms, the second dialog (t2, m2, button restart).
		GameUtils.showRebootAppDialogDelay(300, "t1", "m1", "go", "game.retry()", "t2", "m2", "restart");
		ShadowLooper.idleMainLooper();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("m1", shadowOf(first).getMessage().toString());
		long start = System.currentTimeMillis();
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, count("game.retry()"));
		// Pump.until measures real time, so this waits on the clock for the second dialog. The
		// check below then shows that at least 300 ms passed after the first click.
		assertTrue(Pump.until(() -> ShadowAlertDialog.getLatestAlertDialog() != first, 10000));
		assertTrue(System.currentTimeMillis() - start >= 300);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("m2", shadowOf(second).getMessage().toString());
		assertEquals("restart", second.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
