/*
 * Application subclass that loads the SDK config as soon as the base context is attached, then
 * looks for an optional per-channel IApplicationListener by class name. It passes attach, create
 * and configuration-change events to that listener. When no listener class exists, these callbacks
 * only do the platform's default work.
 */
package com.oblelio.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.IApplicationListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Locale;

public class SDKApplication extends Application {

    private IApplicationListener listener;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The config must load before the proxy lookup because the class name is built from
        // getSdkName.
        initFusionConfig();
        listener = initProxyApplication();
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    private void initFusionConfig(){
        FusionConfigHelper.getInstance().setSdkConfig(this);
    }

    // Loads the channel adapter's application proxy by naming convention, if present
    private IApplicationListener initProxyApplication() {
        IApplicationListener applicationProxy = null;
        String sdkName = FusionConfigHelper.getInstance().getSdkName();
        // The class name is built from the lowercased SDK name, e.g. "Foo" gives
        // "com.oblelio.fusionsdk.adapter.SDKfooApplication". No SDK name loaded means no proxy.
        if (sdkName == null) {
            return null;
        }
        String className = "com.oblelio.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.ROOT) + "Application";
        try {
            Class<?> clazz = Class.forName(className);
            // newInstance needs a public no-argument constructor, and a class that does not
            // implement IApplicationListener throws ClassCastException here.
            applicationProxy = (IApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            applicationProxy = null;
        } catch (InstantiationException e) {
            JyLog.e(e.getMessage(), e);
            JyLog.e("创建" + className + "失败");
            applicationProxy = null;
        } catch (IllegalAccessException e) {
            JyLog.e(e.getMessage(), e);
            applicationProxy = null;
        }
        return applicationProxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // attachBaseContext runs before onCreate, so listener is already resolved here.
        if (listener != null) {
            listener.onProxyCreate(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }
}
