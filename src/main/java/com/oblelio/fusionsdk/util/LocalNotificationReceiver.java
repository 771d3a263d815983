package com.oblelio.fusionsdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the local notification scheduled by ThirdComponentsUtil.addLocalNotification.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

	static final String EXTRA_TITLE = "fs_notify_title";
	static final String EXTRA_CONTENT = "fs_notify_content";
	static final String EXTRA_NOTIFY_ID = "fs_notify_id";
	private static final String CHANNEL_ID = "fs_local_notification";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null) {
			return;
		}
		String title = intent.getStringExtra(EXTRA_TITLE);
		String content = intent.getStringExtra(EXTRA_CONTENT);
		// 0 when the extra is missing.
		int notifyId = intent.getIntExtra(EXTRA_NOTIFY_ID, 0);

		// Creating the channel on every call is allowed, and an existing channel keeps its
		// settings. NotificationChannel needs API 26.
		NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Game", NotificationManager.IMPORTANCE_DEFAULT);
		notificationManager.createNotificationChannel(channel);

		int icon = context.getApplicationInfo().icon;
		// A small icon is required, so a system icon is used when the app has none.
		Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
				.setContentTitle(title)
				.setContentText(content)
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
				.setAutoCancel(true);
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launchIntent != null) {
			// notifyId is also the request code, so each notification gets its own PendingIntent.
			// FLAG_IMMUTABLE is required on API 31 and later.
			builder.setContentIntent(PendingIntent.getActivity(context, notifyId, launchIntent, PendingIntent.FLAG_IMMUTABLE));
		}
		// A later notification with the same id replaces this one.
		notificationManager.notify(notifyId, builder.build());
		JyLog.i("LocalNotificationReceiver: notified " + title);
	}
}
