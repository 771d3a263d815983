// Stand-in for the obfuscated Sentry 1.x event user (io.sentry.event.User).
package c.a.m;

public class e_2 {
	private final String id;
	private final String username;

	/** The IP address and e-mail are taken and not kept: nothing reads them. */
	public e_2(String id, String username, String ipAddress, String email) {
		this.id = id;
		this.username = username;
	}

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}
}
