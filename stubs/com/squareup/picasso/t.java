// Stand-in for the obfuscated Picasso image loader (com.squareup.picasso.Picasso): h() is
// Picasso.get(), k(url) is load(url); e_2 is Picasso.LoadedFrom.
package com.squareup.picasso;

public class t {
	private static t singleton = null;

	public enum e_2 {
		MEMORY, DISK, NETWORK
	}

	public static synchronized t h() {
		if (singleton == null) {
			singleton = new t();
		}
		return singleton;
	}

	public x k(String url) {
		return new x(url);
	}
}
