// Stand-in for the LayaAir Conch runtime's ExportJavaFunction: builds the callback the engine
// would fire in JS and sends it through ConchJNI.RunJS.
package layaair.game.browser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExportJavaFunction {
	public static void CallBackToJS(Object obj, String methodName, Object value) {
		try {
			JSONObject json = new JSONObject();
			json.put("objId", -1);
			json.put("cName", obj instanceof Class ? ((Class<?>) obj).getName() : obj.getClass().getName());
			json.put("mName", methodName);
			json.put("v", value);
			ConchJNI.RunJS("conch.platCallBack(" + json + ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
