/*
 * Shows a transparent, untitled menu over the caller and reports the chosen action back as a
 * result code. Each of copy, delete and forward sets its code and closes. A touch that no child
 * view handles closes the menu without setting a result, so the caller receives RESULT_CANCELED.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;

public class ContextMenuActivity extends BaseActivity {
    /**
     * The caller sees these values in its result callback for copy, delete and forward.
     */
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_FORWARD = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getIntent().getBooleanExtra("ischatroom", false);
        setContentView(R.layout.em_context_menu_for_text);

    }

    /**
     * 点击任意位置关闭菜单
     * @param event
     * @return
     */
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * 复制
     * @param view
     */
    public void copy(View view) {
        // The View parameter fits the signature Android needs for click handlers named in a
        // layout; the empty Intent carries no data.
        setResult(RESULT_CODE_COPY, new Intent());
        finish();
    }

    /**
     * 删除
     * @param view
     */
    public void delete(View view) {
        setResult(RESULT_CODE_DELETE, new Intent());
        finish();
    }

    /**
     * 转发
     * @param view
     */
    public void forward(View view) {
        setResult(RESULT_CODE_FORWARD, new Intent());
        finish();
    }

}
