/*
 * Base activity that hosts each subclass's content in a shared layout and can swap that content
 * for an error panel with a retry button. onCreate sets the layout, finds the container, error
 * panel and button, creates inflater, then adds the view returned by getContainer. showError and
 * showContainer each make one panel visible and the other gone. A retry click shows the content
 * again before calling onRetryGetData.
 */
package wksc.com.digitalcampus.teachers.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;

/**
 * 加载错误显示
 */
public abstract class ComomActivity extends BaseActivity {
    LinearLayout container;
    RelativeLayout layoutError;
    Button retry;
    public LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_container);
        container = (LinearLayout) findViewById(R.id.container);
        layoutError = (RelativeLayout) findViewById(R.id.layout_system_error);
        retry = (Button) findViewById(R.id.retry);
        // Assigned before getContainer so subclasses can inflate with it; getContainer runs inside
        // super.onCreate, before any code a subclass puts after that call.
        inflater = LayoutInflater.from(me);
        container.addView(getContainer());
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContainer();
                onRetryGetData();
            }
        });
    }

    protected void showError() {
        layoutError.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
    }

    protected void showContainer() {
        layoutError.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * @return container
     */
    public abstract View getContainer();

    /**
     * 加载失败重试时该方法会调用
     */
    public abstract void onRetryGetData();
}
