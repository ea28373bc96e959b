/*
 * Shows the details of one lesson as a web page and a five-tab pager of fragments, both driven by
 * a JSON string passed in the launching Intent under "param". onCreate reads the extras, then
 * initView builds a URL from stored preference values plus that JSON and loads it in the WebView.
 * The JSON is then parsed into Param, and its ids are handed to each fragment through argument
 * bundles. StudyInfoAdapter serves fragmentList and mTitleList by position, so both lists must
 * stay in the same order, and tab i takes its title from mTitleList at i.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.GsonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.CooperativePDFListFragment;
import wksc.com.digitalcampus.teachers.fragment.CooperativePdfFragment;
import wksc.com.digitalcampus.teachers.fragment.TeachRecordFragment;
import wksc.com.digitalcampus.teachers.widget.NoScrollViewPager;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class MineCooperativeDetailActivity extends BaseActivity {

    String token;
    String userId;
    @Bind(R.id.title_bar)
    TitleHeaderBar titleBar;


    @Bind(R.id.tab_cursor)
    TabLayout tabCursor;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    @Bind(R.id.web)
    WebView web;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();  //存储fragment的list
    private ArrayList<String> mTitleList = new ArrayList<>();  //标题的list
    private String testUrl;
    /**
     * Read from the extras and passed on only to the last tab's fragment.
     */
    private boolean isCanEdit;
    private IConfig mCurrentConfig;
    /**
     * Raw JSON from the Intent. It is appended to the web URL as it is and also parsed into Param
     * for the fragments.
     */
    private String param;
    private Bundle bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_co_info);
        ButterKnife.bind(this);
        titleBar.setTitle("课时详情");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        testUrl = "http://campus.example/business-mobile/#/prepare/myPrepare/detail";
        // getExtras returns null when the Intent carries no extras, so the launcher must supply at
        // least the param extra or the next line fails.
        bd = getIntent().getExtras();
        param = bd.getString("param");
        // getBoolean yields false when the key is missing.
        isCanEdit = bd.getBoolean("isCanEdit");
        // initView must run after param is read, because it appends param to the page URL.
        initView();
        // Titles are added in the same order as the fragments below: teaching design, courseware,
        // lesson material, study plan, teaching reflection.
        mTitleList.add("教学设计");
        mTitleList.add("课件");
        mTitleList.add("课时素材");
        mTitleList.add("学案");
        mTitleList.add("教学反思");

        cooperativePdfFragment = new CooperativePdfFragment();
        cooperativePDFListFragment1 = new CooperativePDFListFragment();
        cooperativePDFListFragment2 = new CooperativePDFListFragment();
        cooperativePDFListFragment3 = new CooperativePDFListFragment();
        teachRecordFragment = new TeachRecordFragment();
        Param p = (Param) GsonUtil.jsonToBean(param, Param.class);
        Bundle bd = new Bundle();
        // The first tab receives desigId, while the three list tabs and the record tab receive id.
        bd.putString("param", p.getDesigId());
        cooperativePdfFragment.setArguments(bd);
        Bundle bundle = new Bundle();
        bundle.putString("param", p.getId());
        // The three list fragments differ only by type 0, 1 and 2, which pair in order with the
        // second, third and fourth tabs.
        bundle.putInt("type", 0);
        cooperativePDFListFragment1.setArguments(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("param", p.getId());
        bundle2.putInt("type", 1);
        cooperativePDFListFragment2.setArguments(bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putString("param", p.getId());
        bundle3.putInt("type", 2);
        cooperativePDFListFragment3.setArguments(bundle3);
        Bundle bd2 = new Bundle();
        bd2.putString("param", p.getId());
        // Only the last tab receives teaching and the edit flag.
        bd2.putString("teaching",p.getTeaching());
        bd2.putBoolean("isCanEdit", isCanEdit);
        teachRecordFragment.setArguments(bd2);

        fragmentList.add(cooperativePdfFragment);
        fragmentList.add(cooperativePDFListFragment1);
        fragmentList.add(cooperativePDFListFragment2);
        fragmentList.add(cooperativePDFListFragment3);
        fragmentList.add(teachRecordFragment);
        StudyInfoAdapter adapter = new StudyInfoAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, labelled with getPageTitle.
        tabCursor.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
        viewpager.setNoScroll(true);
        // Keeps one page on either side of the current page attached.
        viewpager.setOffscreenPageLimit(1);

    }

    CooperativePdfFragment cooperativePdfFragment;
    CooperativePDFListFragment cooperativePDFListFragment1;
    CooperativePDFListFragment cooperativePDFListFragment2;
    CooperativePDFListFragment cooperativePDFListFragment3;
    TeachRecordFragment teachRecordFragment;

    /**
     * Loads the lesson page with the user's identity in the query string. It reads userid, token,
     * account and deviceId from preferences, loading the config first if needed; a missing key
     * becomes an empty string in the query.
     */
    private void initView() {
        WebSettings setting = web.getSettings();
        // Pins text scaling at 100 percent, so the page ignores the system font size.
        setting.setTextZoom(100);

        // mCurrentConfig is assigned only here, so on the first call it is fetched from the
        // application context.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }

        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        // With userid u1 and token t1, the query begins ?os=ANDROID&userId=u1&token=t1 and ends
        // with &param= followed by the JSON.
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token="
                + token + "&loginName=" + mCurrentConfig.getString("account", "") +
                "&deviceId=" + mCurrentConfig.getString("deviceId", "")+"&param="+param;
        setting.setJavaScriptEnabled(true);
        // Loading the URL and returning true keeps every link tap inside this WebView instead of
        // handing it to another app.
        web.setWebViewClient(new WebViewClient() {    //设置WebView的开启就立即打开链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web.requestFocus();
        web.loadUrl(url);

    }

    /**
     * Serves fragments and titles by position. FragmentPagerAdapter calls getItem only when the
     * manager holds no fragment for that position yet.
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
            // There is no null or range check here, so mTitleList must hold at least as many
            // entries as fragmentList.
            return mTitleList.get(position);
        }
    }

    /**
     * Reaches the TabLayout's private mTabStrip field by reflection and gives every tab zero
     * padding, zero width and a weight of 1, so the tabs share the strip's width evenly. If that
     * field does not exist in the TabLayout in use, the exception is printed and the tabs stay
     * unchanged.
     */
    public void setTabPadding() {
        Class tablayout = tabCursor.getClass();
        try {
            Field tabStrip = tablayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabCursor);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.FILL_PARENT, 1);
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is handed to clearWebView after the superclass has run its own teardown.
        clearWebView(web);
    }

    /**
     * Target type for parsing param. desigId feeds the first tab, id feeds the list and record
     * tabs, and teaching feeds the record tab.
     */
    public class Param {
        private String desigId;
        private String id;

        public String getTeaching() {
            return teaching;
        }

        public void setTeaching(String teaching) {
            this.teaching = teaching;
        }

        private String teaching;

        public String getDesigId() {
            return desigId;
        }

        public void setDesigId(String desigId) {
            this.desigId = desigId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
