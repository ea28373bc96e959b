/*
 * Hosts two homework tabs, assignment and statistics, in a NoScrollViewPager linked to a
 * TabLayout. onCreate sets up the title bar, builds or reuses the two fragments, and hands them to
 * StudyInfoAdapter in tab order. The right header button opens TaskChapterActivity.
 * onActivityResult then decides, from the result code and the current tab, which fragment's
 * reloadData runs and whether it gets the chosen "param".
 */
package wksc.com.digitalcampus.teachers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.TaskAssignmentFragment;
import wksc.com.digitalcampus.teachers.fragment.TaskStatisticsFragment;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TaskPagerActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.tab_cursor)
    TabLayout tabCursor;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Fragments in tab order: index 0 is assignment and index 1 is statistics. StudyInfoAdapter
     * reads this list directly, so mTitleList must keep the same order and length.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> mTitleList = new ArrayList<>();
    TaskStatisticsFragment taskStatisticsFragment;
    TaskAssignmentFragment taskAssignmentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainstudy_info);
        ButterKnife.bind(this);

        titleBar.setTitle("作业练习");
        titleBar.showStatus();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText("章节");
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(me,TaskChapterActivity.class);
                // Type 1 identifies this caller to TaskChapterActivity; request code 1 brings the
                // choice back to onActivityResult.
                intent.putExtra("type", 1);
                TaskPagerActivity.this.startActivityForResult(intent,1);
            }
        });
        mTitleList.add("布置作业");
        mTitleList.add("作业统计");

        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // after recreation the manager already holds them. Reusing those keeps both fields
        // pointing at the fragments actually on screen rather than at new, unattached copies.
        Fragment restoredAssignment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewpager.getId() + ":0");
        Fragment restoredStatistics = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewpager.getId() + ":1");
        taskStatisticsFragment = restoredStatistics instanceof TaskStatisticsFragment ? (TaskStatisticsFragment) restoredStatistics : new TaskStatisticsFragment();
        taskAssignmentFragment = restoredAssignment instanceof TaskAssignmentFragment ? (TaskAssignmentFragment) restoredAssignment : new TaskAssignmentFragment();
        fragmentList.add(taskAssignmentFragment);
        fragmentList.add(taskStatisticsFragment);


        StudyInfoAdapter adapter = new StudyInfoAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Tabs take their labels from getPageTitle, so the adapter must be set before this call.
        tabCursor.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
        viewpager.setNoScroll(true);



        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. RESULT_OK reloads only the visible tab with the
        // returned "param". Code 2 reloads the assignment tab even while statistics is shown. Any
        // other code, such as a cancel while on tab 0, reloads assignment without a param, and on
        // tab 1 does nothing.
        switch (resultCode){
            case Activity.RESULT_OK:
                String param = data.getStringExtra("param");
                if (viewpager.getCurrentItem() ==0) {
                    taskAssignmentFragment.reloadData(param);
                } else if (viewpager.getCurrentItem() ==1) {
                    taskStatisticsFragment.reloadData(param);
                }
                break;
            case 2:
                taskAssignmentFragment.reloadData();
                break;
            default:
                if (viewpager.getCurrentItem() ==0) {
                    taskAssignmentFragment.reloadData();
                }
                break;
        }
    }

    /**
     * Serves fragmentList by position and labels each tab from mTitleList at the same index, so
     * both lists must line up; getCount follows fragmentList's size, which is 2 here.
     */
    public class StudyInfoAdapter extends FragmentPagerAdapter {
        public StudyInfoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
    
}
