/*
 * Runs every queued network request on one background thread named "work", one at a time, through
 * JyNetUtil.postRequest. The request's URL and body travel in the message bundle, its type in what
 * and its callback in obj. When a context is given, a loading dialog is shown before the message
 * is queued. arg2 then tells the handler to dismiss that dialog after postRequest has returned,
 * which is also after the callback has run.
 */
package com.oblelio.fusionsdk.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.util.DialogUtil;

public class JyWorkHandlerThread extends HandlerThread {

    private final static int lw_dismiss_load_dialog = 1;
    private final int lw_no_dismiss_load_dialog = -1;
    private static JyWorkHandlerThread mLwWorkHandlerThread = null;
    private WorkHandler mLwWorkHandler = null;

    private JyWorkHandlerThread(String name) {
        super(name);
    }

    /**
     * start() must come before getLooper(), which waits for the started thread to create its
     * looper; the handler is then bound to that looper.
     */
    public static synchronized JyWorkHandlerThread getInstance() {
        if (mLwWorkHandlerThread == null) {
        	mLwWorkHandlerThread = new JyWorkHandlerThread("work");
            mLwWorkHandlerThread.start();
            mLwWorkHandlerThread.mLwWorkHandler = new WorkHandler(mLwWorkHandlerThread.getLooper());
        }
        return mLwWorkHandlerThread;
    }

    /**
     * Quits the thread's looper once the queued requests are done, and drops the reference.
     */
    public static synchronized void destroyObj() {
        if (mLwWorkHandlerThread != null) {
            mLwWorkHandlerThread.quitSafely();
        }
        mLwWorkHandlerThread = null;
    }

    /**
     * Shows the loading dialog as a side effect whenever a context is passed in.
     */
    private WorkHandler getWorkHandler(Context context) {
        if (mLwWorkHandler == null) {
            mLwWorkHandler = new WorkHandler(getInstance().getLooper());
        }
        if (context != null)
            DialogUtil.getInstance().showLoadingDialog(context, "");
        return mLwWorkHandler;
    }

    public void startRequestData(Context context, final String url, final String param,
                                 final JyRequestCallback callBack, int requestType) {
        Handler handler = getWorkHandler(context);
        Message msg = Message.obtain();
        Bundle mBundle = new Bundle();
        mBundle.putString("parames", param);
        mBundle.putString("url_key", url);
        msg.setData(mBundle);
        msg.what = requestType;
        msg.obj = callBack;
        // 1 marks a request that opened a dialog; -1 leaves dismissal to others.
        msg.arg2 = context != null ? lw_dismiss_load_dialog : lw_no_dismiss_load_dialog;
        handler.sendMessage(msg);
    }

    public static class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle mBundle = msg.getData();
            String params = mBundle.getString("parames");
            String url = mBundle.getString("url_key");
            // The callback runs on this worker thread, which is why ApiRequestCallback moves its
            // work onto the UI thread.
            JyNetUtil.postRequest(url, (JyRequestCallback) msg.obj, msg.what, params);
            if (msg.arg2 == lw_dismiss_load_dialog) {
                DialogUtil.getInstance().dismissLoadingDialog();
            }
        }
    }
}
