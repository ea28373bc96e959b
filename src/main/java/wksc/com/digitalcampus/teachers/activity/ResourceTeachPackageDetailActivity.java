/*
 * Shows a teaching package's detail in two tabs. initView sets the title and status-bar spacer,
 * then reads the resource id and share flag from the extras and requests the package detail.
 * Without extras nothing is requested. On a "0" code the response model is stored and initFragment
 * builds the introduction and comments fragments, gives them to the pager adapter and links the
 * tabs; other codes show an error toast. The fragment list and tab titles share index order: 0 is
 * the introduction, 1 the comments.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.ResourceTeachPackageFragment;
import wksc.com.digitalcampus.teachers.fragment.ResourcesCommentsFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.retrofit.NetWorkCallback;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 资源备课（教学包）
 * 详情
 */

public class ResourceTeachPackageDetailActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tab)
    TabLayout tabLayout;

    /**
     * Indexed by pager position in getPageTitle, so it must have one title per entry in
     * fragmentList, in the same order.
     */
    private String[] mTitles = {"简介", "评论"};
    /**
     * initFragment appends to this list, so each call adds two more fragments.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private String resId;
    MobileResourceInfoModel model;
    /**
     * getBoolean gives false when the "isCanShare" extra is absent.
     */
    private boolean isCanShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_teach_package_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setTitle("教学包");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            resId = bd.getString("resId");
            isCanShare = bd.getBoolean("isCanShare");
            // The request is sent only when extras exist; otherwise the screen keeps just its
            // title bar.
            getDetail(resId);
        }

    }

    private void getDetail(String id) {
        Call<BaseModel<MobileResourceInfoModel>> call = RetrofitClient.getApiInterface(this).getPackageDetail(id);
        call.enqueue(new NetWorkCallback<BaseModel<MobileResourceInfoModel>>(call,this,true,"") {
            @Override
            public void onSucceed(BaseModel<MobileResourceInfoModel> model, Response response) {
                if("0".equals(model.code)) {
                    // Qualified with the outer class because the callback's parameter is also
                    // named model and would shadow the field.
                    ResourceTeachPackageDetailActivity.this.model = model.getData();
                    initFragment();
                } else {
                    Toast.makeText(ResourceTeachPackageDetailActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Must run after model has been set, since both fragments are built from it.
     */
    final void initFragment() {

        // The introduction receives the whole model and the share flag; the comments fragment
        // receives only the model id.
        ResourceTeachPackageFragment introductionFragment = ResourceTeachPackageFragment.newInstance(model, isCanShare);

        final ResourcesCommentsFragment commentsFragment = ResourcesCommentsFragment.newInstance(model.getId());

        fragmentList.add(introductionFragment);
        fragmentList.add(commentsFragment);
        // The adapter reads fragmentList and mTitles directly, so both must be filled before
        // setAdapter.
        PackageFragmentAdapter adapter = new PackageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(true);
        // Builds one tab per adapter page, each labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        //默认显示第一个fragment
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Comments are fetched whenever a scroll callback reports position 1, that is once
                // the pager reaches or rests on the comments page; onPageSelected does nothing
                // here.
                if (position == 1) {
                    commentsFragment.getCommentData();
                }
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
     * Serves fragmentList entries by position; FragmentPagerAdapter keeps created fragments in the
     * manager, so getItem is asked only for pages not yet created.
     */
    class PackageFragmentAdapter extends FragmentPagerAdapter {

        public PackageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // After initFragment this returns 2, matching the two titles.
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
