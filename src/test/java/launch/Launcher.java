package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import backend.DjBackend;
import backend.FusionBackend;

import com.dj.tools.manager.DJ_Utils;
import com.oblelio.fusionsdk.adapter.Game_SplashActivity;
import com.squareup.picasso.PicassoProvider;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game app (or, with "demo", the DJ demo screen) under Robolectric with both backend
 * stand-ins running, then runs the steps given in the system property "launch", separated by ';':
 * account=NAME (the vivo stand-in's signed-in account), wait=MS, a bridge call such as
 * FunsionSdkUtils.login("") or w1.JSBridge.loading(100) (public static, String or number
 * arguments, as the engine calls them), or in demo mode a button name such as login_button.
 * The engine stand-in prints what reaches it; this prints toasts, dialogs and the demo's user_info_text.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	private int toastsShown;
	private final List<Dialog> dialogsShown = new ArrayList<>();

	@Test
	public void run() throws Exception {
		List<String> steps = new ArrayList<>();
		// Steps are split on ';' and blanks are dropped, so "a;;b;" gives two steps.
		for (String step : System.getProperty("launch", "").split(";")) {
			if (!step.trim().isEmpty()) {
				steps.add(step.trim());
			}
		}
		FusionBackend fusion = new FusionBackend().start();
		DjBackend dj = new DjBackend().start();
		try {
			// Only leading account= steps set the vivo account. They must come before "demo" and
			// before any other step.
			while (!steps.isEmpty() && steps.get(0).startsWith("account=")) {
				String name = steps.remove(0).substring("account=".length());
				VivoUnionSDK.setAccount(name, "openid_" + name, "auth_" + name, true, 20);
				System.out.println("[launch] vivo account: " + name);
			}
			if (!steps.isEmpty() && steps.get(0).equals("demo")) {
				steps.remove(0);
				runDemo(steps);
			} else {
				runGame(steps);
			}
		} finally {
			// This runs even when a step throws, so both backends are always stopped.
			fusion.stop();
			dj.stop();
		}
	}

	private void runGame(List<String> steps) throws Exception {
		// Android creates the manifest's content providers when the app starts; Robolectric leaves it to us.
		Robolectric.setupContentProvider(PicassoProvider.class);
		Activity splash = Robolectric.buildActivity(Game_SplashActivity.class).setup().get();
		// Moves the looper clock 5 s on so the splash's timed work falls due and it can start the
		// next activity.
		Pump.advance(5000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("[launch] splash started " + (next == null ? "nothing" : next.getComponent().getClassName()));
		// If the splash started nothing, there is no game to drive and the steps are skipped.
		if (next == null) {
			return;
		}
		// The game activity is taken from the intent rather than named here. That intent is also
		// passed on so the activity sees its extras.
		Class<? extends Activity> gameClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(gameClass, next).setup();
		settle();
		for (String step : steps) {
			System.out.println("[launch] > " + step);
			if (step.startsWith("wait=")) {
				// The clock advance runs timed work. The 500 ms of real time then lets backend
				// threads post their answers.
				Pump.advance(Long.parseLong(step.substring(5)));
				Pump.run(500);
			} else {
				Object result = call(step);
				if (result != null) {
					System.out.println("[launch] returned: " + result);
				}
			}
			settle();
		}
	}

	private void runDemo(List<String> steps) {
		Activity demo = Robolectric.buildActivity(com.dj.game.handle.MainActivity.class).setup().get();
		TextView info = demo.findViewById(DJ_Utils.getId(demo, "user_info_text"));
		settle();
		for (String step : steps) {
			System.out.println("[launch] > " + step);
			if (step.startsWith("wait=")) {
				Pump.advance(Long.parseLong(step.substring(5)));
			} else {
				// In demo mode the step is a view id name, resolved through DJ_Utils.getId.
				demo.findViewById(DJ_Utils.getId(demo, step)).performClick();
			}
			settle();
			// Newlines are replaced so each step's text prints on one line.
			System.out.println("[launch] user_info_text: " + info.getText().toString().replace("\n", " | "));
		}
	}

	/** Lets the backends answer and the main looper run, then prints what the app showed. */
	private void settle() {
		// Fake time covers posted delays, and real time covers answers from the backend threads.
		Pump.advance(3500);
		Pump.run(1500);
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// toastsShown carries over between calls, so each toast in the growing list is printed
		// once.
		for (; toastsShown < toasts.size(); toastsShown++) {
			System.out.println("[toast] " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text"));
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dialog has no equals of its own, so this is an identity check. Each dialog is
			// printed once, with its state when first seen.
			if (!dialogsShown.contains(dialog)) {
				dialogsShown.add(dialog);
				System.out.println("[dialog] " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? " showing" : " closed"));
			}
		}
	}

	/** Calls Class.method(args) the way the engine does: a public static method, String or number arguments. */
	static Object call(String step) throws Exception {
		// The step must contain '(' and a later ')'. The arguments are taken from between the
		// first '(' and the last ')'.
		int open = step.indexOf('(');
		String target = step.substring(0, open);
		int dot = target.lastIndexOf('.');
		String className = target.substring(0, dot);
		// A bare class name is looked up in w1, so JSBridge.loading(100) calls w1.JSBridge.
		if (className.indexOf('.') < 0) {
			className = "w1." + className;
		}
		String methodName = target.substring(dot + 1);
		List<String> args = splitArgs(step.substring(open + 1, step.lastIndexOf(')')));
		// Overloads are told apart only by argument count. With two of equal count, whichever
		// getMethods lists first is used.
		for (Method method : Class.forName(className).getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterCount() == args.size()) {
				Class<?>[] types = method.getParameterTypes();
				Object[] values = new Object[args.size()];
				for (int i = 0; i < values.length; i++) {
					values[i] = convert(args.get(i), types[i]);
				}
				// The null receiver means only static methods can be called. Exceptions thrown
				// inside arrive wrapped in InvocationTargetException.
				return method.invoke(null, values);
			}
		}
		throw new NoSuchMethodException(step);
	}

	private static Object convert(String arg, Class<?> type) {
		// Quotes are stripped only when the argument starts with one, and the last character is
		// assumed to be the closing quote. Only \" is unescaped.
		String text = arg.startsWith("\"") ? arg.substring(1, arg.length() - 1).replace("\\\"", "\"") : arg;
		if (type == int.class) {
			// Numbers are parsed as double and truncated, so "2.9" becomes 2. Non-numeric text
			// throws NumberFormatException.
			return (int) Double.parseDouble(text);
		} else if (type == long.class) {
			return (long) Double.parseDouble(text);
		} else if (type == double.class) {
			return Double.parseDouble(text);
		} else if (type == float.class) {
			return Float.parseFloat(text);
		} else if (type == boolean.class) {
			// Anything but "true" (in any case) becomes false.
			return Boolean.parseBoolean(text);
		}
		// Any other parameter type gets the text as is.
		return text;
	}

	private static List<String> splitArgs(String text) {
		List<String> args = new ArrayList<>();
		StringBuilder current = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Inside quotes, a backslash takes the next character with it, so \" does not end the
			// string.
			if (c == '\\' && quoted && i + 1 < text.length()) {
				current.append(c).append(text.charAt(++i));
			} else if (c == '"') {
				quoted = !quoted;
				current.append(c);
			} else if (c == ',' && !quoted) {
				args.add(current.toString().trim());
				current.setLength(0);
			} else {
				current.append(c);
			}
		}
		// Empty parentheses give no arguments, so f() matches a zero-parameter method. A trailing
		// empty argument after a comma is dropped.
		if (current.toString().trim().length() > 0) {
			args.add(current.toString().trim());
		}
		return args;
	}
}
