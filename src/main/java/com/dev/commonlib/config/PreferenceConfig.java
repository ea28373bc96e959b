/*
 * Implements IConfig as one shared instance over the SharedPreferences file named by NAME, opened
 * in private mode. getPreferenceConfig creates the instance on first use and binds it to the
 * application context of the context it is given. Every getter and setter goes through sp(), which
 * opens the store when needed, so callers need not call loadConfig first. Writes use apply(),
 * which updates memory at once and commits to disk asynchronously.
 */
package com.dev.commonlib.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在SharedPreferences里的配置，整个应用共用一份。
 */
public class PreferenceConfig implements IConfig {

    private static final String NAME = "config";

    private static PreferenceConfig instance;

    private Context context;
    private SharedPreferences sp;

    private PreferenceConfig() {
    }

    /** The one shared instance, bound to the application's context (bound again when the application is new). */
    public static synchronized IConfig getPreferenceConfig(Context context) {
        if (instance == null) {
            instance = new PreferenceConfig();
        }
        // The comparison is against the application context, so calls from different activities
        // keep the same binding. Only a different application context replaces it, and clearing sp
        // makes the next access reopen the store through that context.
        if (instance.context != context.getApplicationContext()) {
            instance.context = context.getApplicationContext();
            instance.sp = null;
        }
        return instance;
    }

    @Override
    public boolean isLoadConfig() {
        return sp != null;
    }

    @Override
    public void loadConfig() {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lazy accessor: opens the store on first use, or again after a rebind has cleared it.
     */
    private SharedPreferences sp() {
        if (!isLoadConfig()) {
            loadConfig();
        }
        return sp;
    }

    @Override
    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    @Override
    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    @Override
    public void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
