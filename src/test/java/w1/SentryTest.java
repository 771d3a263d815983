package w1;

import static org.junit.Assert.assertEquals;

import c.a.b_2;
import c.a.c_2;

import java.util.Arrays;

import org.junit.Test;

public class SentryTest extends GameBase {

	@Test
	public void sentryTakesDsnTagsUserAndMessages() {
		SentryUtils.initAndroidSentry("{}");
		assertEquals("http://SENTRY_KEY@sentry.example/13", b_2.c().getDsn());
		SentryUtils.isSentryInit = false;
		SentryUtils.initAndroidSentry("{\"androidSentryDsn\":\"http://key@sentry.test/5\"}");
		assertEquals("http://key@sentry.test/5", b_2.c().getDsn());

		SentryUtils.setTagsAndroid("{\"role_id\":\"r1\",\"role_name\":\"hero\",\"server\":\"s1\"}");
		c_2 client = b_2.c();
		assertEquals("r1", client.getUser().getId());
		assertEquals("hero", client.getUser().getUsername());
		assertEquals("vivo", client.getEnvironment());
		assertEquals("{role_id=r1, role_name=hero, server=s1}", client.getTags().toString());

		assertEquals("SentryUtils sendMsg success", SentryUtils.sendMsg("boom"));
		assertEquals(Arrays.asList("boom"), client.getCaptured());
	}
}
