/*
 * Sends JSON requests to FunsionSdkUtils.callFunction and checks where each goes. openWebsite and
 * copyUidToApp act on the device directly. getDeviceLanguage answers JS through a callFunction
 * callback. An unknown func_name reaches JS unchanged. Nothing reaches JS while main.isEngineLoad
 * is false.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;

public class CallFunctionTest extends GameBase {

	@Test
	public void builtInFunctionsAnswerJsAndOthersGoToSdk() throws Exception {
		assertEquals("", FunsionSdkUtils.callFunction("{\"func_name\":\"openWebsite\",\"url\":\"https://example.com/a\"}"));
		// openWebsite returns an empty string and starts an ACTION_VIEW activity, read back from
		// main's shadow, whose data is the request's url.
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/a", view.getDataString());

		FunsionSdkUtils.callFunction("{\"func_name\":\"copyUidToApp\",\"uid\":\"uid42\"}");
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("uid42", clip.getPrimaryClip().getItemAt(0).getText().toString());

		FunsionSdkUtils.callFunction("{\"func_name\":\"getDeviceLanguage\"}");
		JSONObject language = js("callFunction").get(0);
		assertEquals("getDeviceLanguage", language.getString("func_name"));
		assertFalse(language.getString("language").isEmpty());

		FunsionSdkUtils.callFunction("{\"func_name\":\"noSuchFunction\"}");
		// The unknown request is the second callFunction value JS received, after the
		// getDeviceLanguage answer at index 0, and it matches the input text exactly.
		assertEquals("{\"func_name\":\"noSuchFunction\"}", js("callFunction").get(1).toString());

		// With the flag false the call still returns "" but the callback count stays at 2, so no
		// answer was queued for JS. The flag is set back afterwards.
		main.isEngineLoad = false;
		assertEquals("", FunsionSdkUtils.callFunction("{\"func_name\":\"getDeviceLanguage\"}"));
		assertEquals(2, js("callFunction").size());
		main.isEngineLoad = true;

		assertEquals("true", FunsionSdkUtils.isSupportMethod("isSdkInitSucc"));
	}
}
