/*
 * Hosts FocusMefragment below a title bar whose back button closes the activity.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.FocusMefragment;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 我的关注：个人动态页头部“关注”进入，内容是 FocusMefragment（关注列表、按姓名搜索、关注/取消关注）。
 */
public class FocusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_frame);
        TitleHeaderBar titleBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        titleBar.setTitle("我的关注");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the existing fragment, so adding only on
        // first creation avoids a second copy in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, new FocusMefragment()).commit();
        }
    }
}
