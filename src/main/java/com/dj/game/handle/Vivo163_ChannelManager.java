/*
 * Connects a game framework's user-manager contract to the vivo union SDK, covering startup,
 * login, role reporting, payment, missed-order recovery and exit. Login runs in two stages: the
 * vivo account callback fills a shared DJ_UserInfoVo and real-name data is added to it. The inner
 * DJ_HttpInfoTask then posts it to the game server, and the server's reply becomes a DJ_User for
 * the login callback. Payment also goes through the task first, where the server creates the order
 * and returns a signature; then payV2 runs, and a paid order is verified by DJVivoPayNotify before
 * reportOrderComplete closes it. Callbacks, pay parameters, the user info and the current Activity
 * live in fields that these steps read in turn, so appInit must run before doLogin, and a server
 * login must finish before doStartPay can proceed.
 */
package com.dj.game.handle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameRoleInfo;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_Notice;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserInfoListener;
import com.dj.tools.manager.DJ_UserManagerBase;
import com.dj.tools.manager.DJ_UserVoListener;
import com.dj.tools.manager.DJ_Utils;
import com.dj.tools.start.DJ_CheckAfter;
import com.dj.tools.utils.DJ_CallBackResult;
import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_DataFromAssets;
import com.dj.tools.utils.DJ_HttpUtils;
import com.dj.tools.utils.DJ_IdcardAuthInfo;
import com.dj.tools.utils.DJ_ResponseResultVO;
import com.dj.tools.utils.DJ_TransType;
import com.dj.tools.utils.DJ_UserInfoParser;
import com.dj.tools.utils.DJ_UserInfoVo;
import com.dj.tools.utils.UrlRequestCallBack;
import com.dj.tools.utils.message.DJ_ProgressUtil;
import com.dj.tools.utils.message.DJ_ToastUtils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Vivo163_ChannelManager extends DJ_UserManagerBase implements DJ_UserVoListener, DJ_UserInfoListener {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static Vivo163_ChannelManager instance;
    protected static boolean isAccessTokenValid = true;
    /**
     * Set by both logout paths and cleared by a vivo login or a successful server login; while it
     * is true, doStartPay returns without telling the pay callback anything.
     */
    private boolean isLogout = false;//判断登出状态


    private String TAG = "Vivo163_ChannelManager";
    private DJ_User mUser;
    /**
     * Holds both the vivo account fields and the server userId and token for the current session;
     * onGotError sets it to null, and onGotUserInfo replaces it with the object the task hands
     * back.
     */
    private DJ_UserInfoVo mChannelUserInfo = new DJ_UserInfoVo();

    private DJ_GameRoleInfo gameRoleMsg;
    private DJ_InitCallback mInitCallback;
    private DJ_HttpInfoTask mUserInfoTask;
    private DJ_LoginCallBack mLoginCallBack;
    private DJ_PayCallBack mPayCallBack;
    private DJ_PayParams mPayParams;
    private DJ_ExitCallback mExitCallback;
    protected boolean mIsLandscape;
    private ProgressDialog mProgress;
    /**
     * Static and overwritten by appInit, doLogin, doStartPay, doExitQuit, onGotTokenInfo and
     * startPayAfter, so SDK calls, toasts and dialogs use whichever Activity last came through one
     * of them.
     */
    public static Activity mActivity;

    private DJ_DataFromAssets dataFromAssets;
    private DJ_InitCallback dj_InitCallback;
    /**
     * Filled by the getChannelInfo callback and empty until that callback runs; its value at login
     * time decides the user type.
     */
    private String vivoChannelInfo = "";   //存储VIVO渠道的结果

    private DJ_IdcardAuthInfo idcardInfo = new DJ_IdcardAuthInfo();
    private String appid = "";
    private String notifyUrl = "";
    /**
     * Order signature from the server's CREATE_ORDER reply, read by startPayAfter for the next
     * payV2 call.
     */
    private String signature = "";
    private String version = "1.0.0";
    private String vivoSdkVersion;
    /**
     * Token from the online-version reply; the update page opens only when it is non-empty.
     */
    private String downloadToken = "";

    /**
     * Called from onGotError; afterwards doStartPay shows the server-connection toast until a new
     * vivo login rebuilds the user info.
     */
    private void clearLoginResult() {
        mChannelUserInfo = null;
    }

    private void DJ_Log_E(String tag, String msg) {
        Log.e(TAG, tag + "---" + msg);
    }

    private void DJ_Log_W(String tag, String msg) {
        Log.w(TAG, tag + "---" + msg);
    }

    //VIVO账号回调
    VivoAccountCallback vivoAccountCallback = new VivoAccountCallback() {
        // The account fields are copied in, and the user type is chosen from the channel info. If
        // getChannelInfo has already stored a non-empty string, that string becomes the adid and
        // the type is 1. If the login arrives while vivoChannelInfo is still empty, the type is 0
        // and no adid is set.
        @Override
        public void onVivoAccountLogin(String username, String openid, String authToken) {
            DJ_Log_W("VivoAccountCallback", "onVivoAccountLogin---登录成功---");
            DJ_Log_W("VivoAccountCallback", "onVivoAccountLogin---username---" + username);
            DJ_Log_W("VivoAccountCallback", "onVivoAccountLogin---openid---" + openid);
            DJ_Log_W("VivoAccountCallback", "onVivoAccountLogin---authToken---" + (TextUtils.isEmpty(authToken) ? "empty" : "***"));
            // A fresh vivo login lifts the block that a logout puts on doStartPay.
            isLogout = false;
            // A failed server login leaves no user info; this login starts a new one.
            if (mChannelUserInfo == null) {
                mChannelUserInfo = new DJ_UserInfoVo();
            }
            mChannelUserInfo.setChannelUserName(username);
            mChannelUserInfo.setChannelUserId(openid);
            mChannelUserInfo.setChannelToken(authToken);

            if (!TextUtils.isEmpty(vivoChannelInfo)) {
                mChannelUserInfo.setChannelAdid(vivoChannelInfo);
                mChannelUserInfo.setChannelUserType(1);
            } else {
                mChannelUserInfo.setChannelUserType(0);
            }
            DJ_Log_W("VivoAccountCallback", "onVivoAccountLogin---UserType---" + mChannelUserInfo.getChannelUserType());
            DJ_Log_W("VivoAccountCallback", "onVivoAccountLogin---vivoChannelInfo---" + vivoChannelInfo);
            // The server login is not started here but after the real-name query returns, so the
            // age and certification can be sent with it.
            getRealNameInfo();
        }

        @Override
        public void onVivoAccountLoginCancel() {
            DJ_Log_W("VivoAccountCallback", "onVivoAccountLoginCancel---取消登录");
            // Code 2 marks a user cancel, while the server failure paths use code 1.
            mLoginCallBack.onLoginFailed(2, "取消登录");
        }

        // A logout from the vivo side is reported through the same onLogout call that doLogout
        // uses.
        @Override
        public void onVivoAccountLogout(int code) {
            DJ_Log_W("VivoAccountCallback", "onVivoAccountLogout---注销成功");
            isLogout = true;
            getUserListener().onLogout(0, "注销成功");
        }
    };

    /**
     * Both outcomes continue to the server login with type 0, so a failed real-name query only
     * adds no new idcard data. The request always counts as a fresh login, which later ends in
     * onLoginSuccess rather than onSwitchUser. A true status is stored as certified 1 and false as
     * 0.
     */
    private void getRealNameInfo() {
        DJ_Log_W("VivoAccountCallback", "getRealNameInfo---");

        VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean status, int age) {
                DJ_Log_W("VivoAccountCallback", "getRealNameInfo---onGetRealNameInfoSucc");
                // The idcardInfo object is shared across logins, so both fields are set on each.
                idcardInfo.setAge(age);
                if (status) {
                    idcardInfo.setIsCertified(1);
                } else {
                    idcardInfo.setIsCertified(0);
                }
                DJ_Log_W("VivoAccountCallback", "getRealNameInfo---idcardInfo---" + idcardInfo.toJsonString());
                mChannelUserInfo.setIdcardAuthInfo(idcardInfo.toJsonString());
                onGotTokenInfo(mActivity, 0);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                DJ_Log_W("VivoAccountCallback", "getRealNameInfo---onGetRealNameInfoFailed");
                onGotTokenInfo(mActivity, 0);
            }
        });
    }


    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static Vivo163_ChannelManager getInstance() {
        if (instance == null) {
            instance = new Vivo163_ChannelManager();
        }
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        DJ_Log_W("onConfigurationChanged", "-->onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle bundle) {
        DJ_Log_W("onCreate", "-->onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        DJ_Log_W("onDestroy", "-->onDestroy");
        // Only for the APP_ID value "10002" does destroying the activity also end the whole
        // process; for any other id this hook only logs.
        if ("10002".equals(DJ_Constants.APP_ID)) {
            Log.d("TT", "10002");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        DJ_Log_W("onNewIntent", "-->onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        DJ_Log_W("onPause", "-->onPause");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        DJ_Log_W("onRequestPermissionsResult", "-->onRequestPermissionsResult");
    }

    @Override
    public void onRestart(Activity activity) {
        DJ_Log_W("onRestart", "-->onRestart");
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        DJ_Log_W("onRestoreInstanceState", "-->onRestoreInstanceState");
    }

    @Override
    public void onResume(Activity activity) {
        DJ_Log_W("onResume", "-->onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        DJ_Log_W("onSaveInstanceState", "-->onSaveInstanceState");
    }

    @Override
    public void onStart(Activity activity) {
        DJ_Log_W("onStart", "-->onStart");
    }

    @Override
    public void onStop(Activity activity) {
        DJ_Log_W("onStop", "-->onStop");
    }

    @Override
    public void appInit(final Activity activity, boolean isLand, DJ_InitCallback initCallback) {
        this.dj_InitCallback = initCallback;
        mIsLandscape = isLand;
        mActivity = activity;

        // onPrivacyAgreed is issued before every other vivo call made here and in initChannelData,
        // including the account registration.
        DJ_Log_W("appInit", "---VivoUnionSDK.onPrivacyAgreed");
        VivoUnionSDK.onPrivacyAgreed(mActivity);
        DJ_Log_W("appInit", "---VivoUnionSDK.setDynamicShortcuts");
        VivoUnionSDK.setDynamicShortcuts(mActivity, true, new DynamicShortcutsCallback() {
            @Override
            public void onDynamicShortcutsStatus(int status) {
                DJ_Log_W("appInit", "---setDynamicShortcuts status:"+status);
            }
        });
        initChannelData();
    }

    /**
     * Reads the vivo app id from manifest metadata and the pay notify URL from assets, registers
     * the account and missed-order handlers, and asks for channel info. It then reports init
     * success and checks for a newer online build. Success is reported right after getChannelInfo
     * is called, without waiting for that result.
     */
    private void initChannelData() {
        DJ_Log_W("initChannelData", "---");
        dataFromAssets = new DJ_DataFromAssets(mActivity);
        try {
            DJ_Log_W("initChannelData", "---mIsLandscape:" + mIsLandscape);
            DJ_Log_W("initChannelData", "---dataFromAssets:" + dataFromAssets.toString());
        } catch (Exception e) {
            DJ_Log_W("initChannelData", "---初始化参数不能为空");
        }

        // appid and notifyUrl are assigned only here, so an order made before appInit would carry
        // their empty defaults.
        appid = DJ_Utils.getManifestMeta(mActivity, "DJVIVO_APP_ID");
        notifyUrl = dataFromAssets.getChannelCallbackUrl();
        DJ_Log_W("initChannelData", "---VivoUnionSDK.registerAccountCallback");
        VivoUnionSDK.registerAccountCallback(mActivity, vivoAccountCallback);
        // Missed orders that the SDK reports go to checkVivoOrder, which verifies each one as a
        // re-order.
        VivoUnionSDK.registerMissOrderEventHandler(this::checkVivoOrder);
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                DJ_Log_W("initChannelData", "---getChannelInfo："+channelInfo);
                vivoChannelInfo = channelInfo;
                DJ_Log_W("initChannelData", "---vivoChannelInfo："+vivoChannelInfo);
            }
        });
        if (dj_InitCallback != null) {
            DJ_Log_W("initChannelData", "初始化成功");
            dj_InitCallback.onSuccess("initSuccess");
        }
        VivoGetOnlineVersion getOnlineVersionVivo = new VivoGetOnlineVersion(mActivity);

        // The installed vivo game app version is compared with 3630 only to produce a log line;
        // nothing else depends on it.
        int vivoGameVersion = getOnlineVersionVivo.getVersion("com.vivo.game");
        if (vivoGameVersion >= 3630) {
            DJ_Log_W("initChannelData", "---getVersion>= 3630----" + getOnlineVersionVivo.getVersion("com.vivo.game"));
        }
        // The reply must hold versionCode as a string, and token is optional. For example,
        // versionCode "120" against an installed version code of 110 with a non-empty token opens
        // the update page. An equal or lower code, or an empty token, does nothing.
        getOnlineVersionVivo.getOnlineVersion(new DJ_CheckAfter<String>() {
            @Override
            public void afterSuccess(String data) {
                DJ_Log_W("initChannelData", "获取VivoGetOnlineVersion数据成功：" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int versionCode = Integer.parseInt(jsonObject.getString("versionCode"));

                    String token = "";
                    if (jsonObject.has("token")) {
                        token = jsonObject.getString("token");
                    }
                    downloadToken = token;
                    DJ_Log_W("initChannelData", "downloadToken：" + downloadToken);
                    if (versionCode > DJ_Utils.getVersionCode(mActivity)) {
                        if (!TextUtils.isEmpty(downloadToken)) {
                            showUpdate();
                        }
                    }
                } catch (JSONException e) {
                    // A missing versionCode or a malformed reply ends here, so no update is
                    // offered.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterFailed(String msg, Exception exception) {
                DJ_Log_W("initChannelData", "获取VivoGetOnlineVersion数据失败：" + msg);
            }
        });
    }

    /**
     * 网页跳转更新
     */
    private void showUpdate() {
        // Opens the vivo game app's update page through a vivogame deep link carrying the app's
        // package name and the download token. action comes from the UpdateAction config and falls
        // back to "1" when that is empty. Any failure, such as no app handling the link, is caught
        // and only printed.
        DJ_Log_W("showUpdate", "---");
        try {
            String packageName = DJ_Utils.getPackageName(mActivity);
            String action;
            if (TextUtils.isEmpty(DJ_Utils.getConfig(mActivity,"UpdateAction"))) {
                action = "1";
            } else {
                action = DJ_Utils.getConfig(mActivity,"UpdateAction");
            }
            DJ_Log_W("showUpdate", "---getOnlineVersion,action:" + action);

            Uri uri = new Uri.Builder().scheme("vivogame").authority("game.vivo.com").appendPath("openjump").appendQueryParameter("j_type",
                    "1").appendQueryParameter("action", action).appendQueryParameter("update",
                    "1").appendQueryParameter("pkgName", packageName).appendQueryParameter("spPkgName",
                    "gamecp.vivo.com.cn").appendQueryParameter("cpPkgName", packageName).appendQueryParameter("downloadToken",
                    downloadToken).build();

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only starts the vivo login UI. The result comes back through vivoAccountCallback, and the
     * login callback is answered later from the server reply or from a cancel.
     */
    @Override
    public void doLogin(Activity activity, DJ_LoginCallBack loginCallBack) {
        DJ_Log_W("doLogin", "---");
        mActivity = activity;
        mLoginCallBack = loginCallBack;
        DJ_Log_W("doLogin", "mIsLandscape:" + mIsLandscape);
        DJ_Log_W("doLogin", "---VivoUnionSDK.login");
        VivoUnionSDK.login(mActivity);
    }

    /**
     * Local logout only: it blocks doStartPay and tells the user listener, without calling the
     * vivo SDK.
     */
    @Override
    public void doLogout(Activity activity, Object extra) {
        isLogout = true;
        getUserListener().onLogout(0, "注销成功");
        DJ_Log_W("doLogout", "---注销成功");
    }

    /**
     * Stores the params and callback first, then requires a finished server login. A null user
     * info shows a server-connection toast, and an empty userId shows a login-failed toast.
     * Neither of these cases, nor the logout case, reaches the pay callback.
     */
    @Override
    public void doStartPay(Activity activity, DJ_PayParams payParams, DJ_PayCallBack payCallBack) {
        DJ_Log_W("doStartPay", "---");
        mActivity = activity;
        mPayParams = payParams;
        mPayCallBack = payCallBack;

        if (isLogout) {
            DJ_Log_W("doStartPay", "---用户已登出");
            return;
        }

        DJ_Log_W("doStartPay", "---请求应用服务器，开始pay支付");
        if (mChannelUserInfo == null) {
            DJ_Log_W("doStartPay", "---服务器连接失败");
            DJ_ToastUtils.show(mActivity, "服务器连接失败");
            return;
        } else {
            if (!TextUtils.isEmpty(mChannelUserInfo.getUserId())) {
                // State 2 selects the order branch in startWork. A cancelled login dialog has
                // dropped the task, so a new one takes the order.
                if (mUserInfoTask == null) {
                    mUserInfoTask = new DJ_HttpInfoTask();
                }
                mUserInfoTask.startWork(activity, 2, "", Vivo163_ChannelManager.this);
            } else {
                DJ_Log_W("doStartPay", "---dj账号登录失败");
                DJ_ToastUtils.show(mActivity, "dj账号登录失败 ");
            }
        }
    }

    /**
     * Runs only from the CREATE_ORDER success branch, after the server order id and signature are
     * stored. The server order id serves as both the CP order number and the pass-through info.
     * The amount is sent as the decimal string of getAmount, so 600 becomes "600".
     */
    private void startPayAfter(Activity activity) {
        DJ_Log_W("startPayAfter", "---");
        mActivity = activity;
        DJ_Log_W("startPayAfter", "---调用支付，已获取到参数");

        int payPrice = mPayParams.getAmount();

        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(appid)                                                                //应用ID
                .setCpOrderNo(mPayParams.getOrderId())                                          //CP订单号
                .setExtInfo(mPayParams.getOrderId())                                            //透传信息
                .setNotifyUrl(notifyUrl)                                                        //订单结果回调地址
                .setOrderAmount(String.valueOf(payPrice))                                       //订单金额
                .setProductDesc(mPayParams.getBody())                                           //商品描述
                .setProductName(mPayParams.getProductName())                                    //商品名称
                .setVivoSignature(signature)                                                    //本笔订单的服务器签名
                .setExtUid(mChannelUserInfo.getChannelUserId())                                 //游戏用户ID，用于针对单个用户拉起支付
                .build();

        DJ_Log_W("startPayAfter", "---支付参数：" + vivoPayInfo.toMapParams().toString());

        // Result codes map to the pay callback as follows. Code 0 goes to order verification,
        // which reports 0 or 3 later. Code -1 reports 2 for a cancel. Code -100 only logs and
        // sends nothing. Any other code reports 1.
        VivoUnionSDK.payV2(mActivity, vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                //支付后调用
                if (code == 0) {
                    DJ_Log_W("startPayAfter", "支付成功");
                    checkOrderState(orderResultInfo, false);

                } else if (code == -1) {
                    DJ_Log_W("startPayAfter", "取消支付");
                    mPayCallBack.onPayCallback(2, "取消支付");

                } else if (code == -100) {
                    DJ_Log_W("startPayAfter", "未知状态");
                } else {
                    DJ_Log_W("startPayAfter", "支付失败");
                    mPayCallBack.onPayCallback(1, "支付失败");
                }
            }
        });
    }

    //角色信息提交
    @Override
    public void setRoleData(Activity act, DJ_GameRoleInfo info) {
        DJ_Log_W("setRoleData", "---");
        gameRoleMsg = info;
        VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(info.getRoleId(), info.getRoleLevel(), info.getRoleName(), info.getZoneId(),
                info.getZoneName());
        // The report is chosen by the static DJ_GameRoleInfo.typeId, not by the info argument.
        // Values 0 (enter server) and 1 (create) both send the same role report, and any other
        // value sends nothing.
        switch (DJ_GameRoleInfo.typeId) {
            case 0:
                DJ_Log_W("setRoleData", "RoleInfo--EnerServer");
                VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
                break;
            case 1:
                DJ_Log_W("setRoleData", "RoleInfo--Create");
                VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
                break;
        }
        DJ_Log_W("setRoleData", "---setExtData:" + info.toString());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {
        DJ_Log_W("onActivityResult", "-->onActivityResult");
    }

    @Override
    public void doExitQuit(Activity activity, DJ_ExitCallback exitCallback) {
        mActivity = activity;
        mExitCallback = exitCallback;
        DJ_Log_W("doExitQuit", "已经执行doExitQuit");
        // Shows the vivo exit dialog; only a confirm reaches the exit callback, and a cancel just
        // logs.
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                DJ_Log_W("doExitQuit", "vivo取消退出");
            }

            @Override
            public void onExitConfirm() {
                DJ_Log_W("doExitQuit", "-vivo退出");
                mExitCallback.onChannelExit();
            }
        });
    }


    /**
     * =====http请求=====
     */

    @Override
    public void onGotAuthorizationCode(DJ_User user) {
        // Forwards a non-null user straight to the login callback; a null user is dropped with no
        // callback.
        if (user == null) {
            DJ_Log_W("onGotAuthorizationCode", "---user:null---return");
            return;
        }
        DJ_Log_W("onGotAuthorizationCode", "---user:" + "user=" + user);
        mLoginCallBack.onLoginSuccess(user);
    }

    /**
     * The error code is not read; every error clears the session user info.
     */
    @Override
    public void onGotError(int errorCode) {
        DJ_Log_W("onGotError", "onGotError,..... ");
        clearLoginResult();
    }


    /**
     * Starts the server login. A new task replaces any earlier one, a cancelable progress dialog
     * is shown, and the task posts the request. Type 0 makes a successful reply count as a login,
     * and type 1 as a user switch.
     */
    public void onGotTokenInfo(final Activity activity, final int type) {
        DJ_Log_W("onGotTokenInfo", "---");
        mActivity = activity;
        mUserInfoTask = new DJ_HttpInfoTask();
        mProgress = DJ_ProgressUtil.showByString(mActivity, "正在请求服务器，请稍候...", new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the progress dialog drops the task reference, so the check below
                // skips the request. After a cancel, doStartPay makes a new task.
                if (mUserInfoTask != null) {
                    mUserInfoTask = null;
                }
            }
        });
        if (mUserInfoTask != null) {
            DJ_Log_W("onGotTokenInfo", ".....请求应用服务器，用token换取userinfo");
            mUserInfoTask.startWork(activity, type, mChannelUserInfo.getToken(), Vivo163_ChannelManager.this);
        }
    }

    /**
     * Posts either the login request or the order request and routes the server reply back into
     * the manager. It reads and writes the outer fields directly, including mPayParams,
     * mChannelUserInfo, mProgress and the callbacks.
     */
    class DJ_HttpInfoTask implements UrlRequestCallBack {

        private DJ_HttpUtils mHttpUtils;
        private Activity mContext;
        private DJ_UserInfoListener userInfo_listener;
        private int state;
        /**
         * Set by urlRequestStart and cleared when the request ends or fails. While it is set,
         * startWork returns at once, and the new request is dropped with no callback.
         */
        public boolean isRunning = false;

        DJ_HttpInfoTask() {
            mHttpUtils = new DJ_HttpUtils();
        }

        public void startWork(Activity activity, int type, String token,
                              DJ_UserInfoListener listener) {
            DJ_Log_W("DJ_HttpInfoTask", "---startWork");
            if (this.isRunning) {
                DJ_Log_W("DJ_HttpInfoTask", "---startWork---登录重新获取工作正在进行");
                return;
            }
            this.mContext = activity;
            this.state = type;
            userInfo_listener = listener;
            DJ_UserInfoParser uip = new DJ_UserInfoParser();
            DJ_Log_W("DJ_HttpInfoTask", "---startWork---type:" + type);

            // States 0 and 1 post the login request; any other state, which doStartPay passes as
            // 2, builds an order request from mPayParams. That means mPayParams must already be
            // set before a non-login state is started.
            if (type == 0 || type == 1) {
                // The login body is built from mChannelUserInfo, so the vivo account fields, user
                // type and idcard JSON set earlier are sent with it.
                Map<String, String> param = DJ_HttpUtils.getLoginInfoRequest(mChannelUserInfo);

                JSONObject jsonAll = new JSONObject(param);
                String jsonAllStr = jsonAll.toString();
                DJ_Log_W("DJ_HttpInfoTask", "---startWork---loginjson:" + jsonAllStr);
                this.mHttpUtils.doPost(this.mContext, DJ_Constants.URL_LOGIN, param, this, uip);
            } else {
                // An empty description falls back to the product name, which then also appears in
                // the ext JSON and in the vivo order built later.
                if (TextUtils.isEmpty(mPayParams.getBody())) {
                    mPayParams.setBody(mPayParams.getProductName());
                }
                //游戏自定义参数
                JSONObject extjson = new JSONObject();
                // A JSONException here is only printed, and the request still goes out with the
                // fields added before it.
                try {
                    extjson.put("version", version);
                    extjson.put("notifyUrl", notifyUrl);
                    extjson.put("orderAmount", "" + mPayParams.getAmount());
                    extjson.put("orderTitle", mPayParams.getProductName());
                    extjson.put("orderDesc", mPayParams.getBody());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> param = DJ_HttpUtils.getPayInfoRequest(mPayParams, mChannelUserInfo);
                // The extra fields travel as one JSON string under the "Ext" key, on top of the
                // standard pay parameters.
                param.put("Ext", extjson.toString());
                JSONObject jsonAll = new JSONObject(param);
                String jsonAllStr = jsonAll.toString();
                DJ_Log_W("DJ_HttpInfoTask", "---startWork---payjson:" + jsonAllStr);
                this.mHttpUtils.doPost(this.mContext, DJ_Constants.URL_PAY, param, this, uip);
            }
        }


        /**
         * Dispatches on the reply's transType rather than on state. CREATE_USER replies finish
         * login, CREATE_ORDER replies continue payment, and anything else only logs. A null result
         * or null obj is logged and sends no callback.
         */
        @Override
        public void urlRequestEnd(DJ_CallBackResult result) {
            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd");
            this.isRunning = false;
            if (mProgress != null) {
                DJ_ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
            if (result != null && result.obj != null) {
                DJ_ResponseResultVO resultVO = (DJ_ResponseResultVO) result.obj;
                if (resultVO.transType.equals(DJ_TransType.CREATE_USER.toString())) {

                    // 判断是否有公告弹出
                    String notice = resultVO.notice;
                    // A non-empty notice opens the DJ_Notice activity with that url, whether or
                    // not the login succeeded.
                    if (!TextUtils.isEmpty(notice)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", notice);
                        intent.setClass(mActivity, DJ_Notice.class);
                        mActivity.startActivity(intent);
                    }
                    // Success stores the server userId and token in the shared user info and hands
                    // it to onGotUserInfo. State 0 marks the result as a login, and any other
                    // state as a switch.
                    if (resultVO.code == 0) {
                        isLogout = false;
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---登录接口返回success:" + resultVO.msg);
                        mChannelUserInfo.setUserId(resultVO.userId);
                        mChannelUserInfo.setToken(resultVO.token);
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---登录接口返回success--ext:" + resultVO.ext);
                        if (state == 0) {
                            userInfo_listener.onGotUserInfo(mChannelUserInfo, true);
                        } else {
                            userInfo_listener.onGotUserInfo(mChannelUserInfo, false);
                        }
                    } else {
                        if (mProgress != null) {
                            DJ_ProgressUtil.dismiss(mProgress);
                            mProgress = null;
                        }
                        int code = resultVO.code;
                        String msg = resultVO.msg;
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---登录接口返回Fail:" + resultVO.msg);
                        // For example, code 1003 with msg "x" is reported as onLoginFailed(1,
                        // "登录失败1003#x").
                        mLoginCallBack.onLoginFailed(1, "登录失败" + code + "#" + msg);
                    }
                } else if (resultVO.transType.equals(DJ_TransType.CREATE_ORDER.toString())) {
                    if (resultVO.code == 0) {
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---支付接口返回success:" + resultVO.msg);
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---订单号:" + resultVO.orderId);
                        // The server order id replaces the game's order id in mPayParams, so
                        // startPayAfter sends the server's number as the CP order number.
                        mPayParams.setOrderId(resultVO.orderId);
                        try {
                            // The order response carries the server signature inside the ext JSON.
                            // Without it the payment is reported failed and not started.
                            JSONObject jsonObject = new JSONObject(resultVO.ext);
                            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---" + "resultVO.ext:" + resultVO.ext);
                            signature = jsonObject.getString("signature");
                        } catch (JSONException e) {
                            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---get signature error");
                            e.printStackTrace();
                            mPayCallBack.onPayCallback(1, "支付失败");
                            return;
                        }
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---signature:" + signature);
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---mChannelUserInfo:" + mChannelUserInfo.toString());
                        // The vivo payment starts with mContext, the Activity that was passed to
                        // startWork.
                        startPayAfter(mContext);
                    } else {
                        DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---支付接口返回fail:" + resultVO.msg);
                        if (mProgress != null) {
                            DJ_ProgressUtil.dismiss(mProgress);
                            mProgress = null;
                        }
                        // A server refusal reports code 1 with the server's own message.
                        mPayCallBack.onPayCallback(1, resultVO.msg);
                    }
                } else {
                    DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---接口传输错误，非登录也非支付");
                }
            } else {
                DJ_Log_W("DJ_HttpInfoTask", "---urlRequestEnd---result or result.obj is null");
            }
        }

        /**
         * isRunning is cleared first so that a later startWork can post again; the toast uses the
         * outer mActivity.
         */
        @Override
        public void urlRequestException(DJ_CallBackResult result) {
            this.isRunning = false;
            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestException---url:" + result.url);
            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestException---param:" + result.param);
            DJ_Log_W("DJ_HttpInfoTask", "---urlRequestException---backString:" + result.backString);
            DJ_ToastUtils.show(mActivity, "网络异常，请稍候重试");
            // States 0 and 1 are logins; any other state is an order, reported to the pay callback.
            if (state == 0 || state == 1) {
                mLoginCallBack.onLoginFailed(1, "网络异常，请稍候重试");
            } else {
                mPayCallBack.onPayCallback(1, "网络异常，请稍候重试");
            }
            if (mProgress != null) {
                DJ_ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
        }

        @Override
        public void urlRequestStart(DJ_CallBackResult result) {
            this.isRunning = true;
        }

    }

    /**
     * Receives the task's result, dismisses the dialog and stores the object as the session user
     * info. Null or invalid info is only logged, and updateUserInfoUi then returns without any
     * callback.
     */
    @Override
    public void onGotUserInfo(DJ_UserInfoVo userInfo, boolean isLogin) {
        DJ_Log_W("onGotUserInfo", "---");
        DJ_ProgressUtil.dismiss(mProgress);
        mChannelUserInfo = userInfo;
        if (userInfo == null) {
            DJ_Log_W("onGotUserInfo", "---未获取到渠道UserInfo");
        } else if (!userInfo.isValid()) {
            DJ_Log_W("onGotUserInfo", "---用户信息获取失败");
        }
        updateUserInfoUi(isLogin);
    }

    private void updateUserInfoUi(boolean isLogin) {
        DJ_Log_W("updateUserInfoUi", "---");
        if (mChannelUserInfo == null || !mChannelUserInfo.isValid()) {
            return;
        }
        // DJ_User takes the server userId and token, followed by the vivo openid, name and auth
        // token.
        DJ_User userInfo = new DJ_User(mChannelUserInfo.getUserId(), mChannelUserInfo.getToken(), mChannelUserInfo.getChannelUserId(), mChannelUserInfo.getChannelUserName(),mChannelUserInfo.getChannelToken());
        mUser = userInfo;
        // After a login, the success callback comes first, and then vivo is asked for missed
        // orders of this openid. A switch goes to onSwitchUser with code 0 and makes no
        // missed-order query.
        if (isLogin) {
            mLoginCallBack.onLoginSuccess(userInfo);
            DJ_Log_W("updateUserInfoUi", "---queryMissOrderResult,openId:" + mChannelUserInfo.getChannelUserId());

            //调用查询未完成订单接口
            VivoUnionSDK.queryMissOrderResult(mChannelUserInfo.getChannelUserId());
        } else {
            getUserListener().onSwitchUser(mUser, 0);
        }
    }

    /**
     * 查询未完成订单接口数据
     * @param orderResultInfos 未完成订单列表
     */
    public void checkVivoOrder(List<OrderResultInfo> orderResultInfos){
        // This is the handler registered in initChannelData. Each order is verified with isReOrder
        // true, so none of them reach the pay callback; a null or empty list returns at once.
        if(orderResultInfos == null || orderResultInfos.isEmpty()){
            DJ_Log_W("checkVivoOrder", "---无掉单相关信息");
            return;
        }
        for (int i = 0; i < orderResultInfos.size(); i++) {
            checkOrderState(orderResultInfos.get(i),true);
        }
    }

    /**
     * 查询订单状态
     * @param orderResultInfo 订单相关信息
     * @param isReOrder 订单是否为掉单
     */
    private void checkOrderState(final OrderResultInfo orderResultInfo,final boolean isReOrder){
        // Verifies an order by its CP order number through DJVivoPayNotify and, on success, closes
        // it with its vivo transNo. For a live payment (isReOrder false), a failed check reports
        // code 3, meaning processing; a missed order reports nothing either way.
        DJ_Log_W("checkOrderState", "---");

        DJ_Log_W("checkOrderState", "---orderResultInfo:" + orderResultInfo.toString());
        // Without a live Activity, nothing is checked and no callback is sent, even for a live
        // payment.
        if (mActivity!=null && !mActivity.isFinishing()) {
            DJ_Log_W("checkOrderState", "---start checking payment status");
            DJVivoPayNotify vivoPayNotify = new DJVivoPayNotify(mActivity);
            vivoPayNotify.checkOrderState(orderResultInfo.getCpOrderNumber(), new DJ_CheckAfter<String>() {
                @Override
                public void afterSuccess(String data) {
                    DJ_Log_W("checkOrderState", "---payment status success:" + data);
                    reportOrderComplete(orderResultInfo.getTransNo(),isReOrder);
                }

                @Override
                public void afterFailed(String msg, Exception exception) {
                    DJ_Log_W("checkOrderState", "---payment status failed,msg:" + msg);
                    if(!isReOrder){
                        mPayCallBack.onPayCallback(3, "支付处理中");
                    }
                }
            });
        } else {
            DJ_Log_W("checkOrderState", "---mActivity is null or hadFinish");
        }
    }

    /**
     * 渠道Sdk 完成订单接口
     * @param transNo 渠道订单号
     * @param isReOrder 订单是否为掉单
     */
    private void reportOrderComplete(String transNo,boolean isReOrder) {
        // An empty transNo cannot be reported, so a live payment gets code 3 and no completion is
        // sent to vivo. Otherwise the single transNo goes to vivo in a one-item list with the
        // re-order flag, and only a live payment then reports code 0.
        DJ_Log_W("reportOrderComplete", "---");
        DJ_Log_W("reportOrderComplete", "---渠道订单信息transNo:" + transNo);
        if (TextUtils.isEmpty(transNo)) {
            DJ_Log_W("reportOrderComplete", "---渠道订单信息transNo为空");
            if(!isReOrder){
                mPayCallBack.onPayCallback(3, "支付处理中");
                DJ_Log_W("reportOrderComplete", "---支付处理中");
            }
            return;
        }

        ArrayList<String> orderList = new ArrayList<String>();
        orderList.add(transNo);
        VivoUnionSDK.reportOrderComplete(orderList,isReOrder);
        if(!isReOrder){
            DJ_Log_W("reportOrderComplete", "---支付成功");
            mPayCallBack.onPayCallback(0, "支付成功");
        }
    }

}
