/*
 * Singleton facade that the game calls to drive a channel adapter, which is held in the inherited
 * _adapter field. init stores the params and listener in FsLocalSaveHelper, loads the config and
 * creates the adapter, then either opens the privacy screen or goes straight to onPrivacyConfirm.
 * onPrivacyConfirm reports consent, picks the server URL, may check permissions, and then calls
 * doInitSdk, which starts the adapter's init on the UI thread and sets up the device, notch,
 * third-party and activation parts. Most other calls pass through to _adapter on the UI thread,
 * and they do nothing or return false, 0 or null while it is null. A login before init succeeds is
 * saved as pending so that onInitSuccess can replay it.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.BaseAdapter;
import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.constant.JyMiYue;
import com.oblelio.fusionsdk.define.FusionExtendListenerType;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.fspyment.PayManagement;
import com.oblelio.fusionsdk.helper.ActivationHelper;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.IFusionSDK;
import com.oblelio.fusionsdk.inf.IFusionsdkCallFunctionCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.listener.FsOverseaListener;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.ThirdComponentsUtil;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;
import com.oblelio.fusionsdk.util.deviceutil.NotchUtil;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity;
import com.oblelio.jyfusion2sdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends FusionActivitySDK, which supplies the shared _adapter field that every method here reads
 * and reassigns.
 */
public class FusionSDK extends FusionActivitySDK implements IFusionSDK {

    /**
     * True while a waitForInitSucc retry thread is sleeping, so repeated early logins start at
     * most one retry; the thread clears it after its check.
     */
    private boolean isWait = false;
    /**
     * Set when the privacy activity is launched and not cleared anywhere in this class, so a later
     * init in the same process skips the privacy screen and calls onPrivacyConfirm directly.
     */
    private boolean isCheckingPrivacy = false;
    /**
     * Created eagerly when the class loads, so getInstance normally returns this object without
     * building a new one.
     */
    private static FusionSDK instance = new FusionSDK();
    /**
     * Activity from the most recent init; getResString reads strings through it, so init must run
     * before any method that shows a localized message.
     */
    private Activity _appActivity;

    private FusionSDK() {
    }

    public static FusionSDK getInstance() {
        if (instance == null)
            instance = new FusionSDK();
        return instance;
    }

    /**
     * Fixed version string reported by the facade; it is not read from config or from the adapter.
     */
    public static String getVersion() {
        return "2.5";
    }


    /**
     * Shows a warning dialog only when the adapter reports debug mode; otherwise it does nothing.
     */
    private void checkIsDebugMode(Activity context) {
        if (_adapter.isDebugMode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getResString(R.string.warning));
            builder.setMessage(getResString(R.string.now_is_debug_mode));
            // Not cancelable, so back or an outside tap cannot dismiss it; only the OK button
            // closes the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Runs setBugly first and then initializes the two third-party helpers with the same
     * channel_tag from the init params.
     */
    private void initComponents(Activity context, FsInitParams fsInitParams) {
        setBugly(context, fsInitParams);
        ThirdSdkUtil.getInstance().init(context, fsInitParams.channel_tag);
        ThirdComponentsUtil.getInstance().init(context, fsInitParams.channel_tag);
    }

    public void addLocalNotification(Activity context, String title, String content, String time) {
        ThirdComponentsUtil.getInstance().addLocalNotification(context, title, content, time);
    }

    private void setBugly(Activity activity, FsInitParams fsInitParams) {
        boolean isbugly = fsInitParams.isbugly;
    }

    /**
     * A missing config file produces a toast and an onInitFailed call, but init carries on
     * afterwards because nothing here stops it.
     */
    private void checkLoadFusionConfig(Activity mainActivity, FsListener fsListener) {
        boolean isLoadFusionConfig = FusionConfigHelper.getInstance().setSdkConfig(mainActivity);
        if (!isLoadFusionConfig) {
            String errTip = getResString(R.string.not_found_fssdk_config);
            showErrorTip(mainActivity, errTip);
            doFsListenerFailed(fsListener, errTip);
        }
    }

    /**
     * Only the exact string "true" switches the server URL to FS_SDK_URL_BT, so "True", "1" or a
     * missing is_bt leave FS_SDK_URL as it is.
     */
    private void setFsSdkBtUrl() {
        String isBtStr = FusionConfigHelper.getInstance().getSdkParam("is_bt");
        boolean isBT = false;
        if (isBtStr != null && isBtStr.equals("true")) {
            isBT = true;
        }

        if (isBT) {
            JyMiYue.FS_SDK_URL = JyMiYue.FS_SDK_URL_BT;
        }
        JyLog.e("FusionSDK setFsSdkUrl isBT = " + (isBT));
    }

    /**
     * The adapter's URL takes priority, and the config's fs_sdk_url is used only when that is null
     * or empty. A trailing slash is added, so "host/api" becomes "host/api/". Returns true only
     * when a custom URL was applied, and sendActivation then skips activation.
     */
    private boolean setCustomFsSdkUrl() {
        String url = _adapter.getSdkUrl();
        if (TextUtils.isEmpty(url)) {
            url = FusionConfigHelper.getInstance().getSdkParam("fs_sdk_url");
        }
        boolean isOversea = false;
        if (!TextUtils.isEmpty(url)) {
            if (!url.endsWith("/")) {
                url += "/";
            }
            JyMiYue.FS_SDK_URL = url;
            isOversea = true;
        }
        JyLog.e("FusionSDK setOverseaFsSdkUrl isOversea = " + isOversea);
        return isOversea;
    }

    @Override
    public void init(final Activity activity, FsInitParams fsInitParams, final FsListener fsListener) {
        JyLog.i("FusionSDK init");
        this._appActivity = activity;
        // The params and listener are saved first so that loginWithAutoInit, onCallFunctionResult
        // and the pending-login logic can read them later without arguments.
        FsLocalSaveHelper.getInstance().setFsInitParams(fsInitParams);
        FsLocalSaveHelper.getInstance().setFsListener(fsListener);
        checkLoadFusionConfig(activity, fsListener);
        _adapter = AdapterManager.initAdapter(activity);
        // With no adapter, init goes to onPrivacyConfirm, which tries initAdapter once more and
        // reports onInitFailed if the adapter is still null.
        if (_adapter == null) {
            onPrivacyConfirm(activity, fsInitParams, fsListener);
            return;
        }
        _adapter.setAppActivity(activity);
        _adapter.onCreate(activity);
        // Only SCREEN_ORIENTATION_LANDSCAPE counts as landscape; sensor or reverse landscape
        // values give false.
        int orientation = activity.getRequestedOrientation();
        _adapter.setIsLandScape(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        checkPrivacyConfirm(activity, fsInitParams, fsListener);
    }

    /**
     * Opens the privacy activity only when all four hold: consent not yet saved, no check already
     * launched, the app asked for the check, and the adapter wants it. If any one fails, init
     * continues directly.
     */
    private void checkPrivacyConfirm(final Activity activity, final FsInitParams fsInitParams, final FsListener fsListener) {
        if (!FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(activity) && !isCheckingPrivacy
                && fsInitParams.isCheckPrivacy && _adapter.isCheckPrivacy()) {
            isCheckingPrivacy = true;
            Intent intent = new Intent(activity, FusionPrivacyActivity.class);
            activity.startActivity(intent);
        } else {
            onPrivacyConfirm(activity, fsInitParams, fsListener);
        }
    }

    private void doCheckPermission(final Activity activity, FusionPermissionManagement2.FusionPermissionCallback callback) {
        FusionPermissionManagement2.checkPermissions(activity, null, callback);
    }

    /**
     * Reports failure with the fixed codes 1 and -1 plus the message; a null listener is skipped
     * quietly.
     */
    private void doFsListenerFailed(FsListener fsListener, String initSdkError) {
        if (fsListener != null) {
            fsListener.onInitFailed(1, -1, initSdkError);
        }
    }

    /**
     * Sets up the device id and notch helpers before the adapter init is scheduled, then
     * configures the URL, components, the debug warning and activation in that order.
     */
    public void doInitSdk(Activity activity, FsInitParams fsInitParams) {
        JyLog.i("FusionSDK fsInitParams.doInitSdk");
        DeviceIdUtil.getInstance().init(activity);
        NotchUtil.getInstance().init(activity);
        final Activity mainActivity = activity;
        // runOnUiThread runs this at once when the caller is already on the UI thread; otherwise
        // it is queued and the steps below may run before the adapter init starts.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JyLog.i("FusionSDK _adapter.initSDK");
                _adapter.initSDK(mainActivity);
            }
        });
        // Applies the BT URL here; sendActivation then calls setCustomFsSdkUrl, so a custom URL
        // replaces the BT one.
        setFsSdkBtUrl();
        initComponents(activity, fsInitParams);
        checkIsDebugMode(activity);
        sendActivation(activity, fsInitParams);
    }

    /**
     * Sends activation only when the init params ask for it and no custom URL was applied.
     */
    private void sendActivation(final Activity activity, FsInitParams fsInitParams) {
        boolean isOversea = setCustomFsSdkUrl();
        if (fsInitParams.isSendActivation && !isOversea) {
            // Waits 4000 ms on a background thread and then sends on the UI thread; if the thread
            // is interrupted during the sleep, no activation is sent.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(4000);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ActivationHelper.getInstance(activity).sendActivation();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Deprecated
    @Override
    public boolean checkNeedLoginView() {
        if (_adapter != null) {
            return _adapter.isAdapterLoginDialog();
        }
        return false;
    }

    /**
     * Returns 0 when no adapter exists, which callers cannot tell apart from an adapter that
     * reports 0.
     */
    public int getCardVerifyAge() {
        int cardVerifyAge = 0;
        if (_adapter != null) {
            cardVerifyAge = _adapter.getCardVerifyAge();
        }
        return cardVerifyAge;
    }

    @Override
    public String getExtrasConfig(String key) {
        String sdkExtrasConfig = null;
        if (_adapter != null) {
            sdkExtrasConfig = _adapter.getExtrasConfig(key);
        }
        return sdkExtrasConfig;
    }

    public String getFsExtInfo() {
        // Looks up the extras config entry whose key is the description that
        // FusionExtendListenerType gives for 2.
        return getExtrasConfig(FusionExtendListenerType.getDesc(2));
    }

    public boolean getIsCardVerify() {
        if (_adapter != null) {
            return _adapter.getIsCardVerify();
        }
        return false;
    }

    public boolean getIsNotch() {
        return NotchUtil.getInstance().getIsNotch();
    }

    public FsLocalSaveHelper getLocalSave() {
        return FsLocalSaveHelper.getInstance();
    }

    /**
     * Reads through _appActivity, so it needs init to have run first.
     */
    public String getResString(int resId) {
        return _appActivity.getString(resId);
    }

    @Override
    public String getSdkName() {
        String sdkName = null;
        if (_adapter != null) {
            sdkName = _adapter.getSdkName();
        }
        return sdkName;
    }

    @Override
    public void login(Activity activity, String platformName) {
        // Public login always allows the automatic init retry when the SDK is not yet ready.
        loginWithAutoInit(activity, platformName, true);
    }

    @Override
    public void exit(final Activity activity) {
        if (_adapter != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _adapter.exit(activity);
                }
            });
        }
    }

    public boolean isSdkInitSucc() {
        boolean isSucc = false;
        if (_adapter != null && _adapter.isSdkInitSucc()) {
            isSucc = true;
        }
        JyLog.i("isSdkInitSucc = " + String.valueOf(isSucc));
        return isSucc;
    }

    @Override
    public boolean isShowExitDialog() {
        boolean isShowExitDialog = false;
        if (_adapter != null) {
            isShowExitDialog = _adapter.isShowExitDialog();
        }
        return isShowExitDialog;
    }

    @Override
    public boolean isShowUserCenter() {
        if (_adapter != null) {
            return _adapter.isShowUserCenter();
        }
        return false;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        boolean isSupport = false;
        if (_adapter != null) {
            isSupport = _adapter.isSupportMethod(methodName);
        }
        return isSupport;
    }

    /**
     * Resolves the adapter again, then takes one of three paths: log in when init has succeeded,
     * defer and maybe retry init when it has not, or show an error when there is no adapter.
     */
    public void loginWithAutoInit(Activity activity, String platformName, boolean isAutoInit) {
        JyLog.i("FusionSDK login" );
        try {
            final FsInitParams fsInitParams = FsLocalSaveHelper.getInstance().getFsInitParams();
            final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
            _adapter = AdapterManager.initAdapter(activity);
            final Activity mainActivity = activity;
            final String externPlatform = platformName;
            JyLog.i("FusionSDK login _adapter != null :" + (_adapter != null));
            if (_adapter != null) {
                _adapter.setAppActivity(activity);
                if (_adapter.isSdkInitSucc()) {
                    // The platform is saved so that onInitSuccess can replay a deferred login with
                    // the same platform.
                    FsLocalSaveHelper.getInstance().setLoginPlatform(platformName);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When a logout has been recorded, switchLogin is used instead of
                            // login.
                            if (FsLocalSaveHelper.getInstance().isLogoutState()) {
                                _adapter.switchLogin(mainActivity, externPlatform);
                            } else {
                                JyLog.i("FusionSDK login _adapter.login");
                                _adapter.login(mainActivity, externPlatform);
                            }
                        }
                    });

                } else {
                    JyLog.e("\u672a\u5b8c\u6210\u521d\u59cb\u5316,\u4e0d\u80fd\u767b\u5f55.\u7b49\u5f85\u521d\u59cb\u5316\u5b8c\u6210.login failed, please init");
                    String tip = getResString(R.string.doing_init);
                    showErrorTip(activity, tip);
                    // Leaves the login pending; onInitSuccess replays it once the adapter finishes
                    // init.
                    waitForInitSucc(activity, fsInitParams, fsListener, isAutoInit);
                }
            } else {
                JyLog.e("_adapter == null");
                showErrorTip(activity, "Login Error: _adapter == null");
            }
        } catch (Exception e) {
            JyLog.e("fusionlogin exception=" + e.getMessage(), e);
            if (FsLocalSaveHelper.getInstance().isShowErrTip()) {
                showErrorTip(activity, "Login Fusion Sdk Error，" + e.getMessage());
            }
        }
    }

    @Override
    public void logout(final Activity activity) {
        JyLog.i("FusionSDK logout" );
        if (_adapter != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _adapter.logout(activity);
                }
            });
        }
    }

    /**
     * Passes the result to the listener saved by init, so it needs init to have stored a non-null
     * listener.
     */
    public void onCallFunctionResult(String tag, Map<String, Object> map) {
        FsLocalSaveHelper.getInstance().getFsListener().onCallFunctionResult(tag, map);
    }

    /**
     * Acts only when a login was deferred. The flag is cleared at once so that a second success
     * call does not replay the login twice, and the replay runs 500 ms later on the UI thread.
     */
    public void onInitSuccess(Activity activity) {
        if (FsLocalSaveHelper.getInstance().isInitSuccByLogin()) {
            FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(false);
            final Activity mainActivity = activity;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);
                        mainActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                showErrorTip(mainActivity, getResString(R.string.init_finished_now_login));
                                FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(false);
                                login(mainActivity, FsLocalSaveHelper.getInstance().getLoginPlatform());
                            }
                        });
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * The common path after privacy consent, also reached directly when init found no adapter or
     * the privacy check was skipped. Permission checks run only when both the app params and the
     * adapter ask for them.
     */
    public void onPrivacyConfirm(Activity activity, final FsInitParams fsInitParams, FsListener fsListener) {
        if (_adapter == null) {
            _adapter = AdapterManager.initAdapter(activity);
        }
        if (_adapter != null) {
            try {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The consent flag is sent as the string "true", not as a Boolean.
                map.put("isConfirm", "true");
                fsListener.onCallFunctionResult("check_privacy", map);
                setFsSdkBtUrl();
                // Runs after setFsSdkBtUrl, so a custom URL from the adapter or the config
                // replaces the BT URL.
                setCustomFsSdkUrl();
                JyLog.i("FusionSDK fsInitParams.isCheckPhoneStatePermission = " + fsInitParams.isCheckPhoneStatePermission);
                if (fsInitParams.isCheckPhoneStatePermission && _adapter.isCheckPermission()) {
                    doCheckPermission(activity, new FusionPermissionManagement2.FusionPermissionCallback() {
                        @Override
                        public void onPermissionAllow() {
                            // On allow, init runs only if the adapter has not already succeeded;
                            // onPermissionSuccess below calls doInitSdk without that check.
                            if (!isSdkInitSucc()) {
                                doInitSdk(activity, fsInitParams);
                            }
                        }

                        @Override
                        public void onPermissionDeny() {
                            Toast t = Toast.makeText(activity, getResString(R.string.no_permission_to_play_game), Toast.LENGTH_LONG);
                            t.show();
                        }

                        @Override
                        public void onPermissionSuccess() {
                            doInitSdk(activity, fsInitParams);
                        }
                    });
                } else {
                    doInitSdk(activity, fsInitParams);
                }
            } catch (Exception e) {
                JyLog.e("fusioninitSDK exception=" + e.getMessage(), e);
                String errTip = getResString(R.string.init_fusion_sdk_failed);
                showErrorTip(activity, errTip);
                doFsListenerFailed(fsListener, e.getMessage());
            }
        } else {
            String errTip = getResString(R.string.init_sdk_adapter_failed);
            JyLog.e(errTip);
            showErrorTip(activity, errTip);
            doFsListenerFailed(fsListener, errTip);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        JyLog.i("FusionSDK onRequestPermissionsResult requestCode = " + requestCode);
        // Passes the permission result to FusionPermissionManagement2 before the superclass sees
        // it.
        FusionPermissionManagement2.onRequestPermissionsResult((BaseAdapter) _adapter, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Unlike most getters here it has no null check, so an adapter must already exist.
     */
    public boolean quitGameIfPrivacyRefuse() {
        return _adapter.quitGameIfPrivacyRefuse();
    }

    public void setFsOverseaListener(FsOverseaListener fsOverseaListener) {
        FsLocalSaveHelper.getInstance().setFsOverseaListener(fsOverseaListener);
    }

    @Override
    public void setIsLandScape(boolean isLandScape) {
        if (_adapter != null) {
            _adapter.setIsLandScape(isLandScape);
        }
    }

    @Override
    public void showFloatView(final Activity activity, final boolean isShow) {
        if (_adapter != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _adapter.showFloatView(activity, isShow);
                }
            });
        }
    }

    @Override
    public void showUserCenter(final Activity activity, final boolean isShow) {
        if (_adapter != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _adapter.showUserCenter(activity, isShow);
                }
            });
        }
    }

    /**
     * Marks the login as pending even when isAutoInit is false. With isAutoInit true it waits 6000
     * ms and, if init has still not succeeded, runs doInitSdk again. Example: a login at 0 s and
     * init done at 2 s lead to a replayed login at about 2.5 s, and the check at 6 s then does
     * nothing.
     */
    private void waitForInitSucc(final Activity mainActivity, final FsInitParams fsInitParams, final FsListener fsListener, final boolean isAutoInit) {
        if (!isWait) {
            JyLog.i("FusisonSDK waitForInitSucc");
            FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(true);
            if (isAutoInit) {
                isWait = true;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(6000);
                            JyLog.i("FusisonSDK waitForInitSucc _adapter.isSdkInitSucc() = " + _adapter.isSdkInitSucc());
                            if (!_adapter.isSdkInitSucc()) {
                                mainActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        doInitSdk(mainActivity, fsInitParams);
                                    }
                                });
                            }
                            isWait = false;
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Static and posted to the UI thread, so it can be called from any thread; it shows a short
     * toast.
     */
    private static void showErrorTip(final Activity mainActivity, final String errTip) {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast t = Toast.makeText(mainActivity, errTip, Toast.LENGTH_SHORT);
                t.show();
            }
        });
    }

    @Override
    public void submitGameRoleInfo(final Activity activity, final GameRoleInfo gameRoleInfo) {
        JyLog.i("FusionSDK submitGameRoleInfo, dataType = " + gameRoleInfo.getDataType());
        try {
            if (_adapter != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The game name is filled in before the adapter and the stats helpers read
                        // the role info.
                        FusionSDK.getInstance().fixGameName(activity, gameRoleInfo);
                        _adapter.submitGameRoleInfo(activity, gameRoleInfo);
                        // 1: role created, 3: role logged in
                        if (gameRoleInfo.getDataType() == 1) {
                            ThirdSdkUtil.getInstance().statCreateRole(activity, gameRoleInfo);
                        } else if (gameRoleInfo.getDataType() == 3) {
                            ThirdSdkUtil.getInstance().statLoginRole(activity, gameRoleInfo);
                        }
                        ThirdComponentsUtil.getInstance().submitGameRoleInfo(activity, gameRoleInfo);
                    }
                });
            }
        } catch (Exception e) {
            JyLog.e("fusionpay exception=" + e.getMessage(), e);
        }
    }

    @Override
    public void pay(final Activity activity, final FsPayParams fsPayParams, final GameRoleInfo gameRoleInfo) {
        JyLog.i("FusionSDK pay");
        try {
            if (_adapter != null) {
                // A numeric is_sandbox such as "1" sets the sandbox value to 1; a value like "yes"
                // fails to parse, is logged as a warning, and leaves the params as the caller set
                // them.
                String isSandBoxStr = _adapter.getSdkParam("is_sandbox");
                if (isSandBoxStr != null && isSandBoxStr.length() > 0) {
                    try {
                        fsPayParams.setIsSandbox(Integer.parseInt(isSandBoxStr));

                    } catch (NumberFormatException e) {
                        JyLog.w(e.getMessage(), e);
                    }
                }
                fixGameName(activity, gameRoleInfo);
                // The pay params are stored and PayManagement is created before fusionSdkPay runs
                // on the UI thread.
                FsLocalSaveHelper.getInstance().setFsPayParams(fsPayParams);
                PayManagement.createManagement(activity);
                // The channel name comes from the loaded config, not from the adapter's
                // getSdkName.
                final String sdkName = FusionConfigHelper.getInstance().getSdkName();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayManagement.fusionSdkPay(activity, sdkName, fsPayParams, gameRoleInfo);
                        ThirdComponentsUtil.getInstance().pay(activity, fsPayParams);
                    }
                });
            }
        } catch (Exception e) {
            JyLog.e("fusionpay exception=" + e.getMessage(), e);
            if (FsLocalSaveHelper.getInstance().isShowErrTip()) {
                showErrorTip(activity, "Fusion Sdk Pay Error: " + e.getMessage());
            }
        }
    }

    /**
     * Changes the caller's object: a null or empty game name is replaced with the app label of the
     * current package.
     */
    private void fixGameName(Activity activity, GameRoleInfo gameRoleInfo) {
        String clientGameName = gameRoleInfo.getGameName();
        if (clientGameName == null || clientGameName.length() == 0) {
            String gameName = JyUtil.getAppName(activity, activity.getPackageName());
            gameRoleInfo.setGameName(gameName);
        }
    }

    @Override
    public SDKUserInfo queryUserInfo() {
        SDKUserInfo fusionUserInfo = null;
        if (_adapter != null) {
            fusionUserInfo = _adapter.queryUserInfo();
        }
        return fusionUserInfo;
    }

    public Activity getAppActivity() {
        return this._appActivity;
    }

    @Override
    public String callFunction(Activity activity, JyESupportFunctionName functionName, String params,IFusionsdkCallFunctionCallback callback) {
        String result = null;
        if (_adapter != null) {
            result = _adapter.callFunction(activity, functionName, params,callback);
        }
        return result;
    }

    @Override
    public String callFunction(Activity activity, String functionName, String params) {
        String result = null;
        if (_adapter != null) {
            result = _adapter.callFunction(activity, functionName, params);
        }
        return result;
    }
}
