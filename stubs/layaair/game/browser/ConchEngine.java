// Stand-in for the LayaAir Conch engine (GameEngine/RuntimeProxy of the LayaNative template):
// gives a plain View as the game's surface and marks the engine as initialised.
package layaair.game.browser;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class ConchEngine {
	private View mGameView = null;

	public View start(Activity activity) {
		if (mGameView == null) {
			mGameView = new View(activity);
			mGameView.setBackgroundColor(Color.BLACK);
			ConchJNI.g_bInitialized = true;
			System.out.println("[engine] started");
		}
		return mGameView;
	}
}
