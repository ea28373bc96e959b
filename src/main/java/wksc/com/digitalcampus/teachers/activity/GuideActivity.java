/*
 * Shows intro pages on first launch, then hands over to LoginActivity. The isFirst flag in the
 * preference config decides: unset or true shows the pager, false goes straight to login. Only the
 * start button clears the flag, so leaving the guide any other way shows it again on the next
 * launch.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.config.Constants;

/**
 * 引导页：首次启动时翻看几页介绍，按钮（前几页“跳过”，最后一页“立即体验”）进入登录；
 * 之后启动（config 中 isFirst 为 false）直接进入登录。
 */
public class GuideActivity extends BaseActivity {

    private static final String[] PAGES = {"通知公告，随时查看", "班级动态，家校互通", "教学资源，随手可得"};
    private IConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = CustomApplication.getApplication().getPreferenceConfig();
        // Defaulting to true makes a fresh install count as a first launch.
        if (!config.getBoolean(Constants.Guide.PARAM_IS_FIRST, true)) {
            toLogin();
            // Returns before setContentView, so no guide layout is built when skipping.
            return;
        }
        setContentView(R.layout.activity_guide);
        final Button start = (Button) findViewById(R.id.btn_start);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity matches a
                // view to its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(me);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages the last index is 2, so only the third page shows the start
                // label; earlier pages offer skip.
                start.setText(position == PAGES.length - 1 ? "立即体验" : "跳过");
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.setBoolean(Constants.Guide.PARAM_IS_FIRST, false);
                toLogin();
            }
        });
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Finishing drops the guide from the back stack, so back from login does not return here.
        finish();
    }
}
