/*
 * Abstract application base; each subclass must supply the one IConfig that holds the app's
 * key-value settings.
 */
package com.dev.commonlib;

import android.app.Application;

import com.dev.commonlib.config.IConfig;

/**
 * 应用的Application的基类，BaseActivity.getGlobalApplication()返回它。
 */
public abstract class BaseApplication extends Application {

    public abstract IConfig getPreferenceConfig();
}
