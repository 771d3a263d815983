// Stand-in for the obfuscated byte-to-text helper f.a.a.n.a_2: the bytes as text in the given charset.
package f.a.a.n;

import java.io.UnsupportedEncodingException;

public class a_2 {
	public static String a(byte[] bytes, String charset) throws UnsupportedEncodingException {
		return new String(bytes, charset);
	}
}
