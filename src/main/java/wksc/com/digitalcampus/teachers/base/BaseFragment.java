/*
 * Base fragment with activity-launch shorthands, a toast that is skipped while detached, and a
 * retry mechanism for failed loads. The retry field links showError/showNoNetwork to showContent:
 * a failure can turn the whole root view into a retry button, and showContent removes that
 * listener only when a failure call set one. It also releases plain and X5 WebViews.
 */
package wksc.com.digitalcampus.teachers.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

/**
 * Fragment的基类：打开界面、提示和释放WebView的公共方法。
 */
public class BaseFragment extends Fragment {

    /** showError/showNoNetwork设置的重试操作 */
    private View.OnClickListener retry;

    public void startActivity(Class<? extends Activity> activity) {
        // Uses getActivity() as the context, so this must be called while the fragment is
        // attached.
        startActivity(getActivity(), activity, null);
    }

    public void startActivity(Context context, Class<? extends Activity> activity) {
        startActivity(context, activity, null);
    }

    public void startActivity(Context context, Class<? extends Activity> activity, Bundle bd) {
        Intent intent = new Intent(context, activity);
        // The bundle's extras are copied into the intent; a null bundle adds none.
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivity(intent);
    }

    public void showToast(String msg) {
        // A callback that arrives after the fragment has detached shows nothing instead of
        // reaching a null activity.
        if (getActivity() != null) {
            ToastUtil.showShortMessage(getActivity(), msg);
        }
    }

    /** 显示内容（加载成功），取消点击重试 */
    public void showContent() {
        // The click listener is removed only when showFailure installed one, so other click
        // handling on the root view is left alone. setClickable(false) is needed as well, because
        // setOnClickListener had made the view clickable.
        if (retry != null && getView() != null) {
            getView().setOnClickListener(null);
            getView().setClickable(false);
        }
        retry = null;
    }

    /** 加载失败：提示msg（为空时用默认提示），retry不为空时点击界面重试 */
    public void showError(String msg, View.OnClickListener retry) {
        // A null or empty msg falls back to "加载失败".
        showFailure(StringUtils.isEmpty(msg) ? "加载失败" : msg, retry);
    }

    /** 网络不可用：提示msg（为空时用默认提示），retry不为空时点击界面重试 */
    public void showNoNetwork(String msg, View.OnClickListener retry) {
        showFailure(StringUtils.isEmpty(msg) ? "网络异常，请检查网络" : msg, retry);
    }

    private void showFailure(String msg, View.OnClickListener retry) {
        showToast(msg);
        // Stored before the view check, so showContent later knows a retry listener was asked for.
        this.retry = retry;
        if (retry != null && getView() != null) {
            getView().setOnClickListener(retry);
        }
    }

    protected void hideSoftInput(View view) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token. Any view attached to the same window can close
        // the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 关闭界面时释放WebView */
    protected void clearWebView(WebView webView) {
        // Hands off to the shared BaseActivity helper, so fragments and activities release plain
        // WebViews the same way.
        BaseActivity.clearWebView(webView);
    }

    /** 关闭界面时释放X5 WebView */
    protected void clearX5WebView(com.tencent.smtt.sdk.WebView webView) {
        if (webView == null) {
            return;
        }
        // The view is detached from its parent first, so the destroyed WebView is no longer part
        // of the layout. Loading is then stopped and child views removed before destroy.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
