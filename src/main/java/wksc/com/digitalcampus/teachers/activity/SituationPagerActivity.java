/*
 * Shows four statistics fragments in a swipeable pager with a tab strip, under a title bar whose
 * left button closes the screen. onCreate binds the views and fills two parallel lists, one of tab
 * titles and one of fragments. It then puts an adapter over those lists into the pager and links
 * the tabs to it. The adapter reads both lists by position, so they must keep the same length and
 * order.
 */
package wksc.com.digitalcampus.teachers.activity;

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
import wksc.com.digitalcampus.teachers.fragment.SituationLessonFragment;
import wksc.com.digitalcampus.teachers.fragment.SituationResourceFragment;
import wksc.com.digitalcampus.teachers.fragment.SituationStudyFragment;
import wksc.com.digitalcampus.teachers.fragment.SituationTrainFragment;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class SituationPagerActivity extends BaseActivity {
    /**
     * Pages in display order; the fragment at index i is shown under the mTitleList entry at index
     * i.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private ArrayList<String> mTitleList = new ArrayList<>();
    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.tab_cursor)
    TabLayout tabCursor;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    SituationLessonFragment situationLessonFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainstudy_info);
        ButterKnife.bind(this);

        titleBar.setTitle("态势管理");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Titles are added in the same order as the fragments below, so position 0 pairs the first
        // title with the lesson fragment.
        mTitleList.add("备课统计");
        mTitleList.add("资源统计");
        mTitleList.add("研修统计");
        mTitleList.add("培训统计");
        situationLessonFragment = new SituationLessonFragment();
        SituationResourceFragment situationResourceFragment = new SituationResourceFragment();
        SituationStudyFragment situationStudyFragment = new SituationStudyFragment();
        SituationTrainFragment situationTrainFragment = new SituationTrainFragment();
        fragmentList.add(situationLessonFragment);
        fragmentList.add(situationResourceFragment);
        fragmentList.add(situationStudyFragment);
        fragmentList.add(situationTrainFragment);

        StudyInfoAdapter adapter = new StudyInfoAdapter(getSupportFragmentManager());

        // The adapter is set before setupWithViewPager so the tab layout can build one tab per
        // page from getPageTitle.
        viewpager.setAdapter(adapter);
        tabCursor.setupWithViewPager(viewpager);

        viewpager.setCurrentItem(0);
        // All three callbacks are empty, so page changes trigger no extra work.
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

    /**
     * Inner class so it reads the activity's lists directly; FragmentPagerAdapter calls getItem
     * only when the fragment for a position is not already held by the fragment manager.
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
            // Indexes the title list with a position bounded by the fragment count, so a fragment
            // without a matching title would throw here.
            return mTitleList.get(position);
        }
    }
}
