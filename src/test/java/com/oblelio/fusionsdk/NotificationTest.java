/*
 * Schedules a local notification 60 s ahead and advances the clock. Nothing is shown at 50 s, and
 * one notification with the given title and text is shown at 61 s.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import launch.Pump;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

public class NotificationTest extends FsTestBase {

	@Test
	public void localNotificationShowsAtItsTime() {
		// Auto-schedule makes ShadowAlarmManager fire alarms as the clock passes their time, so
		// advancing the clock is enough to trigger the notification.
		ShadowAlarmManager.setAutoSchedule(true);
		// The time is passed in seconds: now plus 60.
		long at = ShadowSystem.currentTimeMillis() / 1000 + 60;
		FusionSDK.getInstance().addLocalNotification(activity, "Energy full", "Come back and play", String.valueOf(at));
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// 50000 ms is still before the alarm; adding 11000 reaches 61 s, one second past it.
		Pump.advance(50000);
		assertEquals(0, shadowOf(nm).size());
		Pump.advance(11000);
		assertEquals(1, shadowOf(nm).size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Energy full", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back and play", n.extras.getString(Notification.EXTRA_TEXT));
	}
}
