package wksc.com.digitalcampus.teachers;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.mobileim.YWIMKit;
import com.dev.commonlib.BaseApplication;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.crash.CrashListener;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

/**
 * The application object. It holds the preference config and the IM kit for the whole process,
 * and at start sets up the IM SDK, push and the crash handler.
 */
public class CustomApplication extends BaseApplication implements CrashListener {

    private static CustomApplication application;

    private IConfig config;

    private YWIMKit mIMKit;

    /** The handler in place before the first start, kept once for the whole process. */
    private static Thread.UncaughtExceptionHandler systemHandler;

    public static CustomApplication getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        config = PreferenceConfig.getPreferenceConfig(this);
        // The same app key that YunWangInitHelper's kit and logins use.
        YunWangInitHelper.getInstance().initSDK(this, "YOUR_APP_KEY");
        JPushInterface.init(this);
        initCrashHandler();
    }

    @Override
    public IConfig getPreferenceConfig() {
        return config;
    }

    public YWIMKit getYWIMKit() {
        return mIMKit;
    }

    public void setYWIMKit(YWIMKit imKit) {
        mIMKit = imKit;
    }

    /**
     * An uncaught exception is written to a log file under Constants.crashPath, which goes to
     * sendFile, and then to closeApp.
     */
    private void initCrashHandler() {
        if (systemHandler == null) {
            systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                File file = saveCrashLog(ex);
                if (file != null) {
                    sendFile(file);
                }
                closeApp(thread, ex);
            }
        });
    }

    private File saveCrashLog(Throwable ex) {
        try {
            File dir = new File(Constants.crashPath);
            dir.mkdirs();
            File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
            PrintWriter writer = new PrintWriter(file, "UTF-8");
            ex.printStackTrace(writer);
            writer.close();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** There is no crash-report service to send to, so the log stays on the device. */
    @Override
    public void sendFile(File file) {
        LogUtil.info("crash log saved: " + file.getAbsolutePath());
    }

    /** The system's own handler ends the app, as it would without this one. */
    @Override
    public void closeApp(Thread thread, Throwable ex) {
        if (systemHandler != null) {
            systemHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }
}
