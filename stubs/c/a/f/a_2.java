// Stand-in for the obfuscated Sentry Android client factory (io.sentry.android.AndroidSentryClientFactory).
package c.a.f;

import android.content.Context;

public class a_2 {
	private final Context context;

	public a_2(Context context) {
		this.context = context;
	}
}
