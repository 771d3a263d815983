// Stand-in for the obfuscated Sentry 1.x event user (io.sentry.event.User).
package c.a.m;

public class e_2 {
	private final String id;
	private final String username;
	private final String ipAddress;
	private final String email;

	public e_2(String id, String username, String ipAddress, String email) {
		this.id = id;
		this.username = username;
		this.ipAddress = ipAddress;
		this.email = email;
	}

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getEmail() {
		return email;
	}
}
