// Stand-in for the obfuscated Sentry 1.x client (io.sentry.SentryClient): keeps the DSN,
// environment, tags, user and captured messages in memory and prints them.
package c.a;

import c.a.m.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
	private final String dsn;
	private volatile String environment = null;
	private volatile e_2 user = null;
	private final Map<String, String> tags = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	private final List<String> captured = Collections.synchronizedList(new ArrayList<String>());

	c_2(String dsn) {
		this.dsn = dsn;
	}

	public void k(String environment) {
		this.environment = environment;
		System.out.println("[sentry] environment=" + environment);
	}

	public void d(String name, String value) {
		tags.put(name, value);
		System.out.println("[sentry] tag " + name + "=" + value);
	}

	void setUser(e_2 user) {
		this.user = user;
		System.out.println("[sentry] user id=" + (user == null ? null : user.getId())
				+ " username=" + (user == null ? null : user.getUsername()));
	}

	void capture(String message) {
		captured.add(message);
		System.out.println("[sentry] capture: " + message);
	}

	public String getDsn() {
		return dsn;
	}

	public String getEnvironment() {
		return environment;
	}

	public e_2 getUser() {
		return user;
	}

	public Map<String, String> getTags() {
		return tags;
	}

	public List<String> getCaptured() {
		return captured;
	}
}
