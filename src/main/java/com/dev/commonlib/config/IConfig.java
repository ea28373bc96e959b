/*
 * Typed settings stored by key as String, int or boolean. Each getter takes a default to fall back
 * on, and isLoadConfig with loadConfig let a caller check whether the store is open and open it.
 */
package com.dev.commonlib.config;

/**
 * 键值配置。
 */
public interface IConfig {

    boolean isLoadConfig();

    void loadConfig();

    String getString(String key, String defValue);

    void setString(String key, String value);

    int getInt(String key, int defValue);

    void setInt(String key, int value);

    boolean getBoolean(String key, boolean defValue);

    void setBoolean(String key, boolean value);
}
