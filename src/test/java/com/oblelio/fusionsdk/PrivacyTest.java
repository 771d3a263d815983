package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity2;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivitySingle;

import java.security.Permission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrivacyTest extends FsTestBase {

	/** Inits, then opens the privacy screen with the intent FusionSDK uses. */
	private <T extends Activity> T open(Class<T> screen) {
		// the pages come from this machine, not from the project's portal
		params.privacyContractUrl = "http://127.0.0.1:18601/contract?platform=";
		params.privacyPrivacyUrl = "http://127.0.0.1:18601/privacy?platform=";
		init();
		events.clear();
		return Robolectric.buildActivity(screen, new Intent(activity, screen)).setup().get();
	}

	private static void click(Activity screen, String tag) {
		screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
	}

	@Test
	public void agreeGoesOnWithInit() {
		FusionPrivacyActivity screen = open(FusionPrivacyActivity.class);
		click(screen, "privacy_confirm_btn");
		assertTrue(screen.isFinishing());
		await("check_privacy true");
		await("initSuccess");
		assertEquals(2, fusion.requests("check_sdk").size());
		assertTrue(FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(activity));
	}

	@Test
	public void refuseReportsFalseAndQuits() {
		FusionPrivacyActivity screen = open(FusionPrivacyActivity.class);
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(screen, "privacy_refuse_btn");
			fail("the game did not quit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(events.toString(), has("check_privacy false"));
		assertFalse(FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(activity));
	}

	@Test
	public void linkOpensPageScreen() {
		FusionPrivacyActivity screen = open(FusionPrivacyActivity.class);
		WebView web = (WebView) screen.getWindow().getDecorView().findViewWithTag("privacy_webview");
		String page = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
		Matcher link = Pattern.compile("href=\"([^\"]+)\">《用户协议》").matcher(page);
		assertTrue(page, link.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FusionPrivacyActivity2.class.getName(), next.getComponent().getClassName());
		assertEquals(link.group(1), next.getStringExtra("url"));
		Activity pageScreen = Robolectric.buildActivity(FusionPrivacyActivity2.class, next).setup().get();
		assertEquals("用户协议", ((TextView) pageScreen.getWindow().getDecorView().findViewWithTag("privacy_title")).getText().toString());
	}

	@Test
	public void singleScreenNeedsTwoAgrees() {
		init();
		events.clear();
		// a project name without a portal page, so the second screen fetches nothing
		FusionConfigHelper.getInstance().setSdkParam("fs_app_name", "t1-android");
		FusionPrivacyActivitySingle screen = Robolectric.buildActivity(FusionPrivacyActivitySingle.class).setup().get();
		click(screen, "privacy_confirm_btn");
		assertFalse(screen.isFinishing());
		assertFalse(has("check_privacy true"));
		click(screen, "privacy_confirm_btn");
		assertTrue(screen.isFinishing());
		await("check_privacy true");
	}
}
