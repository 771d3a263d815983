// Stand-in for the vivo union SDK (com.vivo.unionsdk.open.VivoUnionSDK): a local sign-in and billing
// service. The account, paying and order state are set by a test or the launcher; callbacks are posted
// to the main looper.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoUnionSDK {
	private static final String TAG = "VivoUnionSDK-stub";

	public static final List<String> completedTransNos = Collections.synchronizedList(new ArrayList<String>());
	public static final List<VivoRoleInfo> reportedRoles = Collections.synchronizedList(new ArrayList<VivoRoleInfo>());

	private static String accUsername;
	private static String accOpenId;
	private static String accAuthToken;
	private static boolean accCertified;
	private static int accAge;
	private static boolean payForTest;
	private static VivoAccountCallback accountCallback;
	private static MissOrderEventHandler missOrderHandler;
	/** openId -> paid orders not yet passed to reportOrderComplete */
	private static final Map<String, List<OrderResultInfo>> paidOrders = new HashMap<String, List<OrderResultInfo>>();
	private static int transSeq;

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	// ---- test knobs ----

	public static synchronized void setAccount(String username, String openId, String authToken, boolean certified,
			int age) {
		accUsername = username;
		accOpenId = openId;
		accAuthToken = authToken;
		accCertified = certified;
		accAge = age;
	}

	public static synchronized void clearAccount() {
		accUsername = null;
		accOpenId = null;
		accAuthToken = null;
		accCertified = false;
		accAge = 0;
	}

	public static synchronized void setPayForTest(boolean pay) {
		payForTest = pay;
	}

	public static void logoutForTest(final int code) {
		final VivoAccountCallback cb;
		synchronized (VivoUnionSDK.class) {
			cb = accountCallback;
		}
		Log.i(TAG, "logoutForTest " + code);
		if (cb == null) {
			Log.w(TAG, "logoutForTest: no account callback registered");
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				cb.onVivoAccountLogout(code);
			}
		});
	}

	public static synchronized void reset() {
		clearAccount();
		payForTest = false;
		accountCallback = null;
		missOrderHandler = null;
		paidOrders.clear();
		completedTransNos.clear();
		reportedRoles.clear();
	}

	// ---- SDK API ----

	public static void onPrivacyAgreed(Context context) {
		Log.i(TAG, "onPrivacyAgreed");
	}

	public static void setDynamicShortcuts(Context context, boolean enable, final DynamicShortcutsCallback callback) {
		Log.i(TAG, "setDynamicShortcuts " + enable);
		post(new Runnable() {
			@Override
			public void run() {
				callback.onDynamicShortcutsStatus(0);
			}
		});
	}

	public static synchronized void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		accountCallback = callback;
	}

	public static synchronized void registerMissOrderEventHandler(MissOrderEventHandler handler) {
		missOrderHandler = handler;
	}

	public static void getChannelInfo(final ChannelInfoCallback callback) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onReadResult("");
			}
		});
	}

	/**
	 * This stub shows no sign-in screen: it answers from the account set by setAccount, or cancels
	 * when there is none. The vivo SDK's login opens vivo's own account sign-in.
	 */
	public static void login(Activity activity) {
		final VivoAccountCallback cb;
		final String username, openId, authToken;
		synchronized (VivoUnionSDK.class) {
			cb = accountCallback;
			username = accUsername;
			openId = accOpenId;
			authToken = accAuthToken;
		}
		Log.i(TAG, "login, account " + (openId == null ? "none" : openId));
		if (cb == null) {
			Log.w(TAG, "login: no account callback registered");
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (openId != null) {
					cb.onVivoAccountLogin(username, openId, authToken);
				} else {
					cb.onVivoAccountLoginCancel();
				}
			}
		});
	}

	public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
		final boolean has, certified;
		final int age;
		synchronized (VivoUnionSDK.class) {
			has = accOpenId != null;
			certified = accCertified;
			age = accAge;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (has) {
					callback.onGetRealNameInfoSucc(certified, age);
				} else {
					callback.onGetRealNameInfoFailed();
				}
			}
		});
	}

	/**
	 * This stub opens no payment screen: the order counts as paid only after setPayForTest(true)
	 * and fails with -1 otherwise. The vivo SDK's payV2 opens vivo's cashier.
	 */
	public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
		final OrderResultInfo info;
		synchronized (VivoUnionSDK.class) {
			if (payForTest) {
				String transNo = "VT" + System.currentTimeMillis() + "_" + (++transSeq);
				info = new OrderResultInfo(payInfo.cpOrderNo, transNo);
				String owner = accOpenId != null ? accOpenId : String.valueOf(payInfo.extUid);
				List<OrderResultInfo> list = paidOrders.get(owner);
				if (list == null) {
					list = new ArrayList<OrderResultInfo>();
					paidOrders.put(owner, list);
				}
				list.add(info);
			} else {
				info = null;
			}
		}
		Log.i(TAG, "payV2 " + payInfo.toMapParams() + " -> " + (info == null ? "unpaid" : info));
		post(new Runnable() {
			@Override
			public void run() {
				if (info != null) {
					callback.onVivoPayResult(0, info);
				} else {
					callback.onVivoPayResult(-1, null);
				}
			}
		});
	}

	public static synchronized void reportOrderComplete(List<String> transNos, boolean isReOrder) {
		Log.i(TAG, "reportOrderComplete " + transNos + " reOrder:" + isReOrder);
		for (String transNo : transNos) {
			for (List<OrderResultInfo> list : paidOrders.values()) {
				for (int i = list.size() - 1; i >= 0; i--) {
					if (transNo.equals(list.get(i).getTransNo())) {
						list.remove(i);
					}
				}
			}
			completedTransNos.add(transNo);
		}
	}

	public static void queryMissOrderResult(String openId) {
		final MissOrderEventHandler handler;
		final List<OrderResultInfo> orders;
		synchronized (VivoUnionSDK.class) {
			handler = missOrderHandler;
			List<OrderResultInfo> list = paidOrders.get(openId);
			orders = list == null ? new ArrayList<OrderResultInfo>() : new ArrayList<OrderResultInfo>(list);
		}
		Log.i(TAG, "queryMissOrderResult " + openId + " -> " + orders);
		if (handler == null) {
			Log.w(TAG, "queryMissOrderResult: no miss-order handler registered");
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				handler.process(orders);
			}
		});
	}

	/**
	 * Here the role is only logged and kept in reportedRoles for tests; the vivo SDK sends it to
	 * vivo.
	 */
	public static void reportRoleInfo(VivoRoleInfo roleInfo) {
		Log.i(TAG, "reportRoleInfo " + roleInfo);
		reportedRoles.add(roleInfo);
	}

	public static void exit(Activity activity, final VivoExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("确定要退出游戏吗？")
				.setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitConfirm();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitCancel();
					}
				})
				.show();
	}
}
