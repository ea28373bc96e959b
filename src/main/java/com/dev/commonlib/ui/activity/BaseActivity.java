/*
 * Activity base that pushes itself onto AppManager's stack in onCreate and removes itself in
 * onDestroy, so AppManager can find the top screen or finish them all. It also offers shortcuts:
 * starting an activity by class with optional extras, toasts through ToastUtil, showing and hiding
 * the soft keyboard, and tearing down a WebView.
 */
package com.dev.commonlib.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.dev.commonlib.BaseApplication;
import com.dev.commonlib.utils.AppManager;
import com.dev.commonlib.utils.ToastUtil;

/**
 * Activity的基类：打开时加入AppManager，关闭时移出。
 */
public class BaseActivity extends FragmentActivity {

    /** 当前Activity */
    protected BaseActivity me = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the removal in onDestroy. A subclass that overrides onDestroy without calling
        // super leaves this activity on the stack.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseApplication> T getGlobalApplication() {
        return (T) getApplication();
    }

    /**
     * Builds an explicit intent for the class; a null bundle adds no extras.
     */
    public Intent getLocalIntent(Class<? extends Activity> activity, Bundle bd) {
        Intent intent = new Intent(this, activity);
        if (bd != null) {
            intent.putExtras(bd);
        }
        return intent;
    }

    public void startActivity(Class<? extends Activity> activity) {
        startActivity(activity, null);
    }

    public void startActivity(Class<? extends Activity> activity, Bundle bd) {
        startActivity(getLocalIntent(activity, bd));
    }

    /**
     * showToast, showMessage and showErrorHint behave the same way: each posts a short toast
     * through ToastUtil.
     */
    public void showToast(String msg) {
        ToastUtil.showShortMessage(this, msg);
    }

    public void showMessage(String msg) {
        ToastUtil.showShortMessage(this, msg);
    }

    public void showErrorHint(String msg) {
        ToastUtil.showShortMessage(this, msg);
    }

    protected void showKeyboard(View view) {
        // Focus comes first because showSoftInput acts on the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window works here, since only its window token is used.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 关闭界面时释放WebView */
    public static void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // The WebView is detached from its parent first, then loading stops, its child views are
        // removed, and it is destroyed last.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
