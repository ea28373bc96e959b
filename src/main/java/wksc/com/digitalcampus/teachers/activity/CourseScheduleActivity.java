/*
 * Shows two schedule pages, a teacher's and a class's, each as a CourseScheduleFragment built from
 * its own web address and swapped into the frame by a radio group. initView creates both fragments
 * once, sizes the status bar spacer and wires the back icon to finish. It then shows the teacher
 * fragment first.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.CourseScheduleFragment;

/**
 * 功能:课程表列表
 */

public class CourseScheduleActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.rg_course)
    RadioGroup radioGroup;

    @Bind(R.id.frame)
    FrameLayout frameLayout;

    @Bind(R.id.status)
    View status;

    /**
     * Created once in initView and reused on every radio switch rather than rebuilt.
     */
    private CourseScheduleFragment teacherCourseFragment, classCourseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_readindetail);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        teacherCourseFragment = CourseScheduleFragment.newInstance("http://campus.example/business-mobile/#/classSchedule/teacherSchedule/");
        classCourseFragment = CourseScheduleFragment.newInstance("http://campus.example/business-mobile/#/classSchedule/classSchedule/");
        // Stays -1 if the platform has no status_bar_height dimension.
        int statusBarHeight = -1;

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Only from Lollipop on is the spacer given the status bar height and shown; earlier
        // versions hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Ids other than the two course buttons leave the frame as it is.
                switch (checkedId) {
                    case R.id.rb_teacher_course:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, teacherCourseFragment).commit();
                        break;
                    case R.id.rb_class_course:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, classCourseFragment).commit();
                        break;
                }
            }
        });

        // The teacher fragment is shown first by a direct replace, not by checking a button, so
        // the listener does not run for it.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, teacherCourseFragment).commit();
    }
}
