/*
 * Keeps a ViewPager of three resource lists in step with a RadioGroup. Swiping checks the matching
 * button, and checking a button moves the pager. The offscreen limit keeps all three child
 * fragments alive. The shareLoaded and shareMineLoaded flags make sure pages 1 and 2 request their
 * first page only once for each instance of this fragment, while page 0 gets no load call from
 * here.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.base.BaseFragment;

/**
 * 我的资源: pages 我的上传 (0), 我的分享 (1) and 分享给我的 (2) in viewPager, whose current item
 * tells the search screen what to search. MyShareFragment and ShareMineFragment load their first
 * page when they are first shown.
 */
public class MyResourcesFragment extends BaseFragment {
    /**
     * Index i is the page number and TABS[i] is its radio button id. Both listeners depend on this
     * order.
     */
    private static final int[] TABS = {R.id.rb_my_upload, R.id.rb_my_share, R.id.rb_share_mine};
    public ViewPager viewPager;
    /**
     * These start as fresh fragments, and instantiateItem swaps in the instances the pager
     * actually attaches.
     */
    private MyUploadFragment uploadFragment = new MyUploadFragment();
    private MyShareFragment shareFragment = new MyShareFragment();
    private ShareMineFragment shareMineFragment = new ShareMineFragment();
    private boolean shareLoaded;
    private boolean shareMineLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_resources, container, false);
        final RadioGroup radioGroup = (RadioGroup) root.findViewById(R.id.rg_my_resources);
        viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        // A limit of 2 with three pages keeps every page's fragment and view attached, so
        // switching tabs never rebuilds them.
        viewPager.setOffscreenPageLimit(TABS.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? uploadFragment : position == 1 ? shareFragment : shareMineFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a recreation FragmentPagerAdapter returns the existing fragment by tag
                // without calling getItem. Without this capture the fields would point at
                // never-attached fragments, and the load calls below would reach the wrong
                // instance.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    uploadFragment = (MyUploadFragment) item;
                } else if (position == 1) {
                    shareFragment = (MyShareFragment) item;
                } else {
                    shareMineFragment = (ShareMineFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return TABS.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the buttons in step with swipes; the check listener below then asks for
                // the page that is already showing.
                radioGroup.check(TABS[position]);
                // The flag is set before loading, so each of the two pages is loaded from here
                // only on its first selection. onPageSelected does not run for the initial page 0.
                if (position == 1 && !shareLoaded) {
                    shareLoaded = true;
                    shareFragment.getMyShareData(1);
                } else if (position == 2 && !shareMineLoaded) {
                    shareMineLoaded = true;
                    shareMineFragment.getShareMyData(1);
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked id back to its page. An id missing from TABS, such as -1 after
                // clearCheck, matches nothing and leaves the pager where it is.
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });
        return root;
    }
}
