/*
 * Forwards each Activity lifecycle and callback event to the IAdapter held in _adapter, and does
 * nothing while it is null. The field starts null and is protected, so a subclass or code in the
 * same package must assign it before any event has an effect. Each method passes its arguments to
 * the adapter method of the same name.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.inf.IFusionActivitySDK;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

public class FusionActivitySDK implements IFusionActivitySDK {

    /**
     * This is the target of every forwarded call, and while it is null every method here is a
     * no-op.
     */
    protected IAdapter _adapter = null;

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (_adapter != null) {
            _adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (_adapter != null) {
            _adapter.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (_adapter != null) {
            _adapter.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        if (_adapter != null) {
            _adapter.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (_adapter != null) {
            _adapter.onDestroy(activity);
            // The loading dialog is dismissed only after the adapter has handled destroy, and only
            // when an adapter is set. With a null adapter, any open LoadingProgressDialog is left
            // as it is.
            LoadingProgressDialog.getInstance().disProgressDialog();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (_adapter != null) {
            _adapter.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (_adapter != null) {
            _adapter.onPause(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (_adapter != null) {
            _adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (_adapter != null) {
            _adapter.onRestart(activity);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (_adapter != null) {
            _adapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (_adapter != null) {
            _adapter.onResume(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (_adapter != null) {
            _adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (_adapter != null) {
            _adapter.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (_adapter != null) {
            _adapter.onStop(activity);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (_adapter != null) {
            _adapter.onWindowFocusChanged(hasFocus);
        }
    }
}
