/*
 * Drives the splash dialog through JSBridge and checks the tips with progress, the background and
 * font colors, and a reboot button that appears later. It also checks logo images loaded from
 * local files, including a fallback URL. Finally it checks the close, which must wait for both the
 * dialog's remaining showing time and its health-tip timer before login runs. Time moves through
 * Pump.advance on the looper clock; Pump.until polls a condition with a time limit.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import launch.Pump;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class SplashTest extends GameBase {

	@Test
	public void splashShowsProgressImageAndRebootThenClosesAndLogsIn() throws Exception {
		SplashDialog splash = MainActivity.mSplashDialog;
		View root = splash.getWindow().getDecorView();
		TextView tips = root.findViewWithTag("tipsView");
		JSBridge.setTips("[\"tipA\",\"tipB\"]");
		JSBridge.loading(42);
		JSBridge.bgColor("#FF0000");
		JSBridge.setFontColor("#00FF00");
		ShadowLooper.idleMainLooper();
		// The tip line is a fixed prefix, the first tip and the percent given to loading, so 42
		// gives "加载资源,tipA(42%)".
		assertEquals("加载资源,tipA(42%)", tips.getText().toString());
		assertEquals(Color.GREEN, tips.getCurrentTextColor());
		assertEquals(Color.RED, ((ColorDrawable) root.findViewWithTag("layout").getBackground()).getColor());

		View reboot = root.findViewWithTag("btnReboot");
		assertEquals(View.GONE, reboot.getVisibility());
		// The reboot button stays hidden until 10 s of looper time have passed.
		Pump.advance(10000);
		assertEquals(View.VISIBLE, reboot.getVisibility());

		ImageView logo = splash.mImageView;
		// Loads a PNG 3 pixels wide with an empty fallback. The check polls until the view shows
		// an image of that width.
		JSBridge.showLoginImage(png(3), "");
		assertTrue(Pump.until(() -> shows(logo, 3), 10000));
		// The first URL names a file that does not exist, so the fallback, a PNG 5 pixels wide, is
		// what must appear.
		JSBridge.showLoginImage(new File(main.getCacheDir(), "none.png").toURI().toString(), png(5));
		assertTrue(Pump.until(() -> shows(logo, 5), 10000));

		// as if it had just shown: it must stay for 3 s more
		ReflectionHelpers.setField(splash, "mStartTime", System.currentTimeMillis());
		JSBridge.loading(100);
		ShadowLooper.idleMainLooper();
		// Advancing 2.5 s of the 3 s leaves the dialog still showing.
		Pump.advance(2500);
		assertTrue(splash.isShowing());
		// the login waits for the splash's health-tip timer too (3 s of real time)
		assertTrue(Pump.until(() -> ReflectionHelpers.<Boolean>getField(splash, "healthTipsOver"), 10000));
		// Loading has reached 100, yet no login has run while the dialog is up.
		assertTrue(js("login").isEmpty());
		// Once the rest of the time passes, the dialog closes and login reports the nickname
		// fs_100001.
		Pump.advance(3000);
		assertFalse(splash.isShowing());
		assertEquals("fs_100001", awaitJs("login", 1).getString("nickName"));
		// After the close, the splash root's "loading" image is visible and has a drawable of real
		// width.
		ImageView loading = root.findViewWithTag("loading");
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertTrue(loading.getDrawable().getIntrinsicWidth() > 0);
	}

	/** Picasso hands loaded images on in batches, 200 ms apart by the looper clock, which only the test moves. */
	private static boolean shows(ImageView logo, int width) {
		// Each poll moves the clock 100 ms, so two polls span one 200 ms batch.
		Pump.advance(100);
		return logo.getVisibility() == View.VISIBLE && logo.getDrawable().getIntrinsicWidth() == width;
	}

	private String png(int width) throws Exception {
		// Writes a black RGB PNG, width by 2 pixels, to the cache dir and returns its file URI.
		// Only the width tells the images apart.
		File file = new File(main.getCacheDir(), width + ".png");
		ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.toURI().toString();
	}
}
