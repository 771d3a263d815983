package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

/**
 * Hooks for third-party components (none is bundled), plus local notifications.
 */
public class ThirdComponentsUtil {

	private static ThirdComponentsUtil _instance = null;
	private String channelTag;

	private ThirdComponentsUtil() {
	}

	public static ThirdComponentsUtil getInstance() {
		if (_instance == null) {
			_instance = new ThirdComponentsUtil();
		}
		return _instance;
	}

	public void init(Activity activity, String channelTag) {
		// Stored only for the log lines below.
		this.channelTag = channelTag;
		JyLog.i("ThirdComponentsUtil.init channelTag = " + channelTag);
	}

	/**
	 * Schedules a notification with this title and content at time (Unix seconds).
	 */
	public void addLocalNotification(Activity activity, String title, String content, String time) {
		long triggerAtMillis;
		try {
			// Seconds become milliseconds, e.g. " 90 " gives 90000. Surrounding spaces are
			// allowed.
			triggerAtMillis = Long.parseLong(time.trim()) * 1000L;
		} catch (NumberFormatException | NullPointerException e) {
			JyLog.e("ThirdComponentsUtil.addLocalNotification: bad time " + time);
			return;
		}
		// The same title, content and time give the same id, so scheduling twice replaces the
		// alarm rather than adding one.
		int notifyId = (title + "|" + content + "|" + time).hashCode();
		Intent intent = new Intent(activity, LocalNotificationReceiver.class);
		intent.putExtra(LocalNotificationReceiver.EXTRA_TITLE, title);
		intent.putExtra(LocalNotificationReceiver.EXTRA_CONTENT, content);
		intent.putExtra(LocalNotificationReceiver.EXTRA_NOTIFY_ID, notifyId);
		// FLAG_UPDATE_CURRENT writes the new extras into a matching PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notifyId, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
			JyLog.e("ThirdComponentsUtil.addLocalNotification: no AlarmManager");
			return;
		}
		// set is inexact from API 19, so delivery may be late. A time already past fires at once.
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
		JyLog.i("ThirdComponentsUtil.addLocalNotification at " + time + ": " + title);
	}

	public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
		// gameRoleInfo must not be null.
		JyLog.i("ThirdComponentsUtil.submitGameRoleInfo channelTag = " + channelTag + ", dataType = " + gameRoleInfo.getDataType()
				+ ", roleId = " + gameRoleInfo.getRoleID() + ", roleName = " + gameRoleInfo.getRoleName()
				+ ", roleLevel = " + gameRoleInfo.getRoleLevel() + ", serverId = " + gameRoleInfo.getServerID());
	}

	public void pay(Activity activity, FsPayParams fsPayParams) {
		// fsPayParams must not be null.
		JyLog.i("ThirdComponentsUtil.pay channelTag = " + channelTag + ", goodsId = " + fsPayParams.getGoodsId()
				+ ", goodsName = " + fsPayParams.getGoodsName() + ", payMoney = " + fsPayParams.getPayMoney()
				+ ", cpOrderId = " + fsPayParams.getCpOrderId());
	}
}
