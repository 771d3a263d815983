package launch;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper of a Robolectric test while the backend stand-ins answer on their own threads. */
public final class Pump {

	private Pump() {
	}

	/** Runs main-looper work until the condition holds or timeoutMs of real time has passed. */
	public static boolean until(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// The looper runs before each check so the condition sees work posted by other
			// threads. The condition is checked at least once even with a zero timeout.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** Runs main-looper work for ms of real time. */
	public static void run(long ms) {
		// The condition never holds, so this always takes the full ms.
		until(() -> false, ms);
	}

	/** Moves the main looper's clock on by ms, running what falls due. */
	public static void advance(long ms) {
		// This uses the fake clock only: no real time passes, so backend threads get no extra
		// chance to answer.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}
}
