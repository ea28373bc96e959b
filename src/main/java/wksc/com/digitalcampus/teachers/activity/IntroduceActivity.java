/*
 * Shows a fixed feature-introduction screen. It inflates the layout, binds the title bar, sets the
 * title, hides the right button and makes the left button close the activity.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 功能介绍
 */

public class IntroduceActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_introduce);
        // Binding has to follow setContentView, because the title bar is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        titleHeaderBar.setTitle("功能介绍");
        titleHeaderBar.hideRightButton();
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
