// Stand-in for the obfuscated Sentry 1.x Android client's static facade (io.sentry.Sentry):
// nothing is sent; the client keeps everything in memory. Like Sentry, using it before e()
// makes a client without a DSN.
package c.a;

import c.a.f.a_2;
import c.a.m.e_2;

public class b_2 {
	private static c_2 storedClient = null;

	public static synchronized c_2 e(String dsn, a_2 factory) {
		storedClient = new c_2(dsn);
		System.out.println("[sentry] init dsn=" + dsn);
		return storedClient;
	}

	public static void b(String message) {
		c().capture(message);
	}

	public static void g(e_2 user) {
		c().setUser(user);
	}

	public static synchronized c_2 c() {
		if (storedClient == null) {
			storedClient = new c_2(null);
		}
		return storedClient;
	}
}
