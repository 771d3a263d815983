/*
 * Sends an API request's result back to the UI as a callback that a subclass supplies; the
 * subclass builds the request body in getDataJson and receives the parsed reply in
 * onApiRequestCallback. The worker thread calls onRequestCallback, which first asks the
 * main-looper handler to dismiss the loading dialog and then handles the result on the UI thread.
 * A successful reply is parsed into a map and a JSONObject. A network failure is logged, and only
 * for request types 107 and 108 does it also lead to a tip and a reconnect dialog, whose buttons
 * call back into this object as its ApiNetworkErrCallback.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;
import com.oblelio.fusionsdk.util.PostParamesUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequestCallback implements JyRequestCallback, ApiNetworkErrCallback {
    /**
     * Must be non-null by the time onRequestCallback runs, because the result is posted through
     * its runOnUiThread; it is also the owner of the dialogs and the tip.
     */
    private Activity context = null;

    private Handler dialogHandler = null;
    /**
     * Used only in the error tip text; a null argument leaves it as the empty string.
     */
    private String requestURL = "";

    public ApiRequestCallback(Activity context, String requestURL) {
        this.context = context;
        if (requestURL != null) {
            this.requestURL = requestURL;
        }
    }

    /**
     * Only this constructor creates dialogHandler, so only these callbacks show or dismiss the
     * loading dialog.
     */
    public ApiRequestCallback(Activity context, String title, String requestURL) {
        this.context = context;
        if (requestURL != null) {
            this.requestURL = requestURL;
        }
        initWaitingDialogHandler(context, title);
    }

    private void doApiNetworkErrCallback(Activity activity, final ApiNetworkErrCallback callback) {
        // A value of 1 gives the dialog both OK and cancel buttons, 2 gives OK only, and any other
        // value shows no dialog at all.
        int networkErrorReconnectType = FsLocalSaveHelper.getInstance().getFsInitParams().networkErrorReconnectType;
        AlertDialog.Builder build = null;
        if (networkErrorReconnectType == 1) {
            build = newNetworkConnDialog(activity, callback)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onNetworkErrCancelCallback();
                        }
                    });
        } else if (networkErrorReconnectType == 2) {
            build = newNetworkConnDialog(activity, callback);
        }

        if (build != null) {
            build.show();
        }
    }

    /**
     * For example, requestType 107 with result "x" gives the prefix followed by "[
     * requestType=107, result=x]".
     */
    private String getApiErrorTip(int requestType, String result) {
        StringBuilder builder = new StringBuilder();
        builder.append("API请求错误 [");
        builder.append("  requestType=" + requestType);
        builder.append(", result=" + result);
        builder.append("]");
        return builder.toString();
    }

    private void initWaitingDialogHandler(final Activity context, final String title) {
        // Bound to the main looper so that the dialog is shown and dismissed on the UI thread,
        // even when the message is sent from the worker thread; what 0 shows the dialog and what 1
        // dismisses it.
        this.dialogHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    LoadingProgressDialog.getInstance().showProgressDialog(context, title);
                }
                if (msg.what == 1 && context != null && !context.isFinishing())
                    LoadingProgressDialog.getInstance().disProgressDialog();
            }
        };
        // The dialog is shown only when the saved setting asks for it, but onRequestCallback still
        // sends the dismiss message in every case.
        if (FsLocalSaveHelper.getInstance().isShowLoadingDialog() && this.dialogHandler != null) {
            this.dialogHandler.sendEmptyMessage(0);
        }
    }

    private AlertDialog.Builder newNetworkConnDialog(final Activity activity, final ApiNetworkErrCallback callback) {
        return new AlertDialog.Builder(activity).setTitle("网络连接失败").setMessage("请检查网络后重试").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onNetworkErrOkCallback();
            }
        }).setCancelable(false);
    }

    public abstract JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException;

    public abstract void onApiRequestCallback(int returncode, String msg, Map<String, Object> data);

    public void onApiRequestJsonCallback(int returncode, String msg, JSONObject data) {
    }

    @Override
    public boolean onRequestCallback(final int requestType, final boolean isNetworkSucc, final String result) {
        // This runs on the calling (worker) thread before the UI work is posted, so the dialog is
        // dismissed before any subclass callback runs.
        if (this.dialogHandler != null) {
            this.dialogHandler.sendEmptyMessage(1);
        }
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isNetworkSucc) {
                        Map<String, Object> data = PostParamesUtil.getMapForJson(result);
                        if (data != null && data.get("code") instanceof Integer) {
                            // A "msg" that is not a string throws a ClassCastException, which is
                            // logged by the catch below, and no callback is made.
                            int returncode = (Integer) data.get("code");
                            String msg = (String) data.get("msg");
                            ApiRequestCallback.this.onApiRequestCallback(returncode, msg, data);
                            //返回JSONObject类型的返回值
                            ApiRequestCallback.this.onApiRequestJsonCallback(returncode, msg, new JSONObject(result));
                        } else {
                            // Parsing returned null, for example on an invalid body, or the
                            // body has no integer "code". Both callbacks receive -1 and null data.
                            ApiRequestCallback.this.onApiRequestCallback(-1, "API请求发生服务器错误！请联系GM解决", null);
                            //返回JSONObject类型的返回值
                            ApiRequestCallback.this.onApiRequestJsonCallback(-1, "API请求发生服务器错误！请联系GM解决", null);
                        }
                        // On success, and on an unparsable reply, the method stops here; neither
                        // case reaches the error tip or the reconnect dialog.
                        return;
                    }
                    JyLog.e("jooyuu发送API请求数据失败, 网络连接出错!" + ApiRequestCallback.this.getApiErrorTip(requestType, result));
                    // Failures of other request types end after the log line, and neither callback
                    // is invoked for them.
                    if (requestType != 107 && requestType != 108) {
                        return;
                    }
                    if (FsLocalSaveHelper.getInstance().isShowErrTip() && ApiRequestCallback.this.context != null) {
                        JyUtil.showTip(ApiRequestCallback.this.context, "jooyuu发送API请求数据失败, 网络连接出错requestType = " + requestType + "\r\n" + ApiRequestCallback.this.requestURL + "\r\nresult:" + (result == null ? "" : result));
                    }
                    // Passes this object as the error callback, so the subclass's
                    // onNetworkErrOkCallback or onNetworkErrCancelCallback runs when a button is
                    // pressed.
                    ApiRequestCallback.this.doApiNetworkErrCallback(ApiRequestCallback.this.context, ApiRequestCallback.this);
                    return;
                } catch (Exception e) {
                    // Exceptions thrown by parsing or by the subclass callbacks are logged and
                    // swallowed here, so they never reach the worker thread.
                    JyLog.e("onRequestCallback Exception:" + e.getMessage(), e);
                }
            }
        });
        // Returns false in every case; the callers in JyNetUtil ignore this value.
        return false;
    }
}
