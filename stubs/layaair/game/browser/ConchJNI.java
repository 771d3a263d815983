// Stand-in for the LayaAir Conch runtime's JNI bridge (layaair.game.browser.ConchJNI): no JS VM;
// every script sent to the engine is recorded in `scripts` and printed.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConchJNI {
	public static boolean g_bInitialized = false;
	public static final List<String> scripts = Collections.synchronizedList(new ArrayList<String>());

	public static void RunJS(String js) {
		scripts.add(js);
		System.out.println("[engine] RunJS: " + js);
	}
}
