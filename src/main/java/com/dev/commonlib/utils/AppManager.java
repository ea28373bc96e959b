/*
 * Single shared list of open activities kept in a Stack: BaseActivity adds each one in onCreate
 * and removes it in onDestroy. currentActivity returns the newest entry, and finishAllActivity
 * finishes every tracked activity and empties the stack.
 */
package com.dev.commonlib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的Activity栈。
 */
public class AppManager {

    private static AppManager instance;

    private Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removal is by equality, so it works wherever the activity sits in the stack, not only at
        // the top. An activity that is not present is ignored.
        activityStack.remove(activity);
    }

    /** 栈顶的Activity，没有时为null */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** 结束所有Activity */
    public void finishAllActivity() {
        // The loop walks a copy, so any removals made while finishing cannot disturb it.
        // Activities already finishing are skipped.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
