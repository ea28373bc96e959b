/*
 * Runs a multi-page screen for choosing people to invite. Five fragments sit in a pager that
 * cannot be swiped. The activity holds the shared selection list, which the fragments feed through
 * transmit and display through changeUi or setInviteDatas. toInviteStyle and toComeInGroup push a
 * fragment onto the pager adapter before switching page; exit walks back using that adapter's
 * stack and closes the screen once it is empty. A text box filters the full person list received
 * over EventBus and, while it holds text, hides the pager and shows a result list or an empty
 * label. The right title-bar button posts the selected ids as one comma-separated string and
 * finishes.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.InvitePersonAdapter;
import wksc.com.digitalcampus.teachers.adapter.InviteSearchMamberAdapter;
import wksc.com.digitalcampus.teachers.adapter.MyFragmentPagerAdapter;
import wksc.com.digitalcampus.teachers.event.InviteDataToActivityEvent;
import wksc.com.digitalcampus.teachers.fragment.invitemamberfragment.InviteCollegeFragment;
import wksc.com.digitalcampus.teachers.fragment.invitemamberfragment.InviteGroupFragment;
import wksc.com.digitalcampus.teachers.fragment.invitemamberfragment.InviteGroupInFragment;
import wksc.com.digitalcampus.teachers.fragment.invitemamberfragment.InviteMainFragment;
import wksc.com.digitalcampus.teachers.fragment.invitemamberfragment.InviteSearchFragment;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitInter;
import wksc.com.digitalcampus.teachers.interfaces.InviteStyleInter;
import wksc.com.digitalcampus.teachers.modul.InvitetribeEvent;
import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;
import wksc.com.digitalcampus.teachers.utils.StringSearching;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.autoscrollviewpager.CustomViewPager;

/**
 * 邀请成员界面
 * 1新的查询界面包括查询添加组成员，学校查询，群查询（群成员查询）
 * 2顶部左边为取消或返回，右边为邀请
 * 取消为回到上一步
 * 邀请为返回列表以及数据
 */
public class InviteNewMemberActivity extends BaseActivity implements InvitePersonTransmitInter, InviteStyleInter {
    @Bind(R.id.ly_title_bar_left)
    RelativeLayout lyLeft;
    @Bind(R.id.ly_title_bar_right)
    RelativeLayout lyRight;
    @Bind(R.id.ll_check_search)
    LinearLayout llCheckSearch;
    @Bind(R.id.rl_check_members)
    RecyclerView checkMembers;//已选成员
    @Bind(R.id.iv_search)
    ImageView ivSearch;//查询图标
    @Bind(R.id.vp_content)
    CustomViewPager vpContent;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tv_title_bar_title)
    TextView titleBarText;//标题
    @Bind(R.id.iv_title_bar_left)
    TextView titleBarLeft;//返回
    @Bind(R.id.tv_right)
    TextView tvRight;//邀请
    @Bind(R.id.list_search_content)
    RecyclerView sContents;//查询内容
    @Bind(R.id.clear_edit_text)
    ClearEditText sTitle;//内容
    @Bind(R.id.empty)
    TextView tvEmpty;//如果内容没有的话
    /**
     * Ids handed in through the intent extra; they are passed unchanged to every fragment and not
     * read anywhere else here.
     */
    private String[] mExitInfos;
    /**
     * initData fixes the page order: 0 main, 1 school, 2 group list, 3 group members, 4 search.
     * toInviteStyle and exit index this list by those numbers.
     */
    List<android.support.v4.app.Fragment> mFragments = new ArrayList<android.support.v4.app.Fragment>();
    public int mPages = 0;
    /**
     * The same instance is given to the strip adapter, so it must be changed in place and followed
     * by notifyDataSetChanged, never reassigned.
     */
    public List<InvitePersonInfo> mPersonList = new ArrayList<>();//添加邀请人的列表
    /**
     * Replaced as a whole by each InviteDataToActivityEvent; only the search filter reads it.
     */
    public List<InvitePersonInfo> mAllList = new ArrayList<>();//总的数据
    /**
     * Backing list of searchAdapter; the filter clears and refills this same instance so that the
     * adapter sees the results.
     */
    List<InvitePersonInfo> mLastList = new ArrayList<>();//查询的数据列表
    public MyFragmentPagerAdapter myFragmentPagerAdapter;
    public InvitePersonAdapter adapter;//可邀请的人的适配器
    public InviteSearchMamberAdapter searchAdapter;//查询人员的适配器
    //添加的五个界面
    InviteCollegeFragment inviteCollegeFragment;
    InviteGroupFragment inviteGroupFragment;
    InviteMainFragment inviteMainFragment;
    InviteGroupInFragment inviteGroupInFragment;
    InviteSearchFragment inviteSearchFragment;
    StringSearching stringSearching = new StringSearching();
    /*User*/
    private String userId;
    /**
     * Compared with the search text to stop users searching for themselves; it stays empty until
     * initView reads the preference.
     */
    private String account = "";


    /**
     * The order matters. Views must be bound before initView touches them. initView also runs
     * toShow, which empties the search box, before initSearch attaches the text watcher, so that
     * first clear does not start a search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_members);
        ButterKnife.bind(this);
        // Registered before any data arrives so that getDatas can receive the person list;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        account = config.getString("account", "");
        toShow();
        adapter = new InvitePersonAdapter(mPersonList, this);
        LinearLayoutManager exceptionLayoutManager = new LinearLayoutManager(this) {
            // LinearLayoutManager of support 28 ignores setAutoMeasureEnabled(false) below; this
            // keeps the onMeasure here in charge.
            @Override
            public boolean isAutoMeasureEnabled() {
                return false;
            }

            // Sizes the selected-members strip from its first child: the width is the child's
            // width times the item count, capped at two items, and the height is that child's
            // height. With a 90px child, one member gives 90 and five give 180, so the strip never
            // grows wider than two chips.
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    measureChild(view, widthSpec, heightSpec);
                    int measuredWidth = view.getMeasuredWidth();
                    int showWidth = measuredWidth * state.getItemCount();
                    if (state.getItemCount() >= 2) {
                        showWidth = measuredWidth * 2;
                    }
                    setMeasuredDimension(showWidth, view.getMeasuredHeight());
                }
            }
        };
        exceptionLayoutManager.setAutoMeasureEnabled(false);
        checkMembers.setHasFixedSize(false);
        checkMembers.setLayoutManager(exceptionLayoutManager);
        exceptionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        checkMembers.setAdapter(adapter);
        initSearch();
    }

    /**
     * The result list and the empty label start hidden; they only appear while the search box
     * holds non-blank text.
     */
    private void initSearch() {
        searchAdapter = new InviteSearchMamberAdapter(this, mLastList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        sContents.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sContents.setAdapter(searchAdapter);
        sContents.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        sTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every edit, including the clears done in code by toShow and toComeInGroup.
            // Those take the blank branch and bring the pager back.
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (!StringUtils.isBlank(content)) {
                    List<InvitePersonInfo> mFirstList = new ArrayList<InvitePersonInfo>();
                    // mFirstList only points to mAllList; the new ArrayList above is thrown away,
                    // and no copy is filtered.
                    mFirstList = mAllList;
                    // An exact match with the logged-in account only shows a toast; the current
                    // views and results stay as they were.
                    if (content.equals(account)) {
                        ToastUtil.showShortMessage(me, "不能搜索自己");
                    } else {
                        mLastList.clear();
                        for (int i = 0; i < mFirstList.size(); i++) {
                            // Persons with blank names are skipped before searchingInclud is
                            // checked against the typed text.
                            if (!StringUtils.isBlank(mFirstList.get(i).getPersonName()) && stringSearching.searchingInclud(content, mFirstList.get(i).getPersonName()))
                                mLastList.add(mFirstList.get(i));
                        }
                        // In both outcomes the pager stays hidden while text is present; either
                        // the result list or the empty label takes its place.
                        if (mLastList.size() > 0) {
                            sContents.setVisibility(View.VISIBLE);
                            searchAdapter.notifyDataSetChanged();
                            tvEmpty.setVisibility(View.GONE);
                            vpContent.setVisibility(View.GONE);
                        } else {
                            sContents.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                            vpContent.setVisibility(View.GONE);
                        }
                    }
                } else {//不显示信息
                    sContents.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                    vpContent.setVisibility(View.VISIBLE);
                }
            }
        });//进行群体查询组件

    }

    /**
     * The fragments and pager adapter created here are used by transmit, exit and the navigation
     * callbacks, so those can only work once onCreate has finished.
     */
    private void initData() {
        mExitInfos = getIntent().getStringArrayExtra("exitMembers");//不能再次添加的人员
        //传入不能再次添加人员的参数
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putStringArray("DATA", mExitInfos);
        inviteCollegeFragment = new InviteCollegeFragment();
        inviteGroupFragment = new InviteGroupFragment();
        inviteGroupInFragment = new InviteGroupInFragment();
        inviteMainFragment = new InviteMainFragment();
        inviteSearchFragment = new InviteSearchFragment();
        inviteMainFragment.setArguments(fragmentBundle);
        inviteCollegeFragment.setArguments(fragmentBundle);
        inviteGroupFragment.setArguments(fragmentBundle);
        inviteGroupInFragment.setArguments(fragmentBundle);
        inviteSearchFragment.setArguments(fragmentBundle);
        mFragments.add(inviteMainFragment);//首页
        mFragments.add(inviteCollegeFragment);//学校
        mFragments.add(inviteGroupFragment);//群
        mFragments.add(inviteGroupInFragment);//群成员
        mFragments.add(inviteSearchFragment);//查询
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        vpContent.setScanScroll(false);// 禁止滑动
        vpContent.setAdapter(myFragmentPagerAdapter);
        vpContent.setCurrentItem(0);
    }

    /**
     * Single handler for the three clickable title and search views; any other id falls through
     * and does nothing.
     */
    @OnClick({R.id.ly_title_bar_left, R.id.ll_search, R.id.ly_title_bar_right})
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.ly_title_bar_left://返回事件处理
                exit();//退出或者返回
                break;
            case R.id.ly_title_bar_right://邀请事件处理
                addGroupPerson();//邀请操作
                break;
            case R.id.ll_search:
                // Only makes the search box focusable; it does not request focus or open the
                // keyboard.
                sTitle.setFocusable(true);
                break;
        }
    }

    /**
     * 添加成员，返回
     */
    public void addGroupPerson() {
        // The ids are posted before finish. An empty selection posts an empty string.
        EventBus.getDefault().post(new InvitetribeEvent(getCheckedIds()));
        finish();//关闭改界面
    }

    /**
     * Joins the selected person ids in list order with commas and drops the trailing comma. Ids 12
     * and 34 give 12,34; one id gives just that id; an empty list gives the empty string.
     */
    public String getCheckedIds() {
        StringBuilder sb = new StringBuilder();
        for (InvitePersonInfo p : mPersonList) {
            sb.append(p.getPersonId()).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if the activity is still registered with the default bus.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Callback from the fragments. Key 1 adds a person, key 2 removes one, and any other key only
     * refreshes the strip. toShow then runs in every case, even for null info, which resets the
     * search box and switches between the search icon and the strip.
     */
    @Override
    public void transmit(InvitePersonInfo info) {
        if (info != null) {
            if (info.getKey().equals("1")) {//添加人员
                // Despite its name, the flag is true when the id is already selected; duplicates
                // are matched by person id, not by object identity.
                boolean NEWPERSON = false;
                for (int i = 0; i < mPersonList.size(); i++) {
                    if (mPersonList.get(i).getPersonId().equals(info.getPersonId())) {
                        NEWPERSON = true;
                    }
                }
                if (!NEWPERSON) {
                    mPersonList.add(info);
                    adapter.notifyDataSetChanged();
                    // Scrolls to the newest chip, then passes the updated selection to the main,
                    // school and group-member pages so they show the same state.
                    checkMembers.scrollToPosition(adapter.getItemCount() - 1);//跳转到最后一个
                    inviteMainFragment.changeUi(mPersonList);//添加人结束
                    inviteCollegeFragment.changeUi(mPersonList);//学校界面添加
                    inviteGroupInFragment.setInviteDatas(mPersonList);
                } else {
                    showToast("该人员已经在添加列表中了");
                }
            } else if (info.getKey().equals("2")) {//删除人员
                // Removes the entries whose id matches and refreshes the strip after each removal.
                for (int i = 0; i < mPersonList.size(); i++) {
                    if (mPersonList.get(i).getPersonId().equals(info.getPersonId())) {
                        mPersonList.remove(i);
                        adapter.notifyDataSetChanged();
                        checkMembers.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            } else {//更新人员
                adapter.notifyDataSetChanged();
            }
        }
        toShow();//显示图标或者图片
    }

    /**
     * Chooses the toast for a person who cannot be added. If the given id is among the selected
     * ones, the toast says the person is already in the add list; otherwise it says the person is
     * already a group member.
     */
    @Override
    public void toshow(String msg) {
        boolean NEWPERSON = false;
        for (int i = 0; i < mPersonList.size(); i++) {
            if (mPersonList.get(i).getPersonId().equals(msg)) {
                NEWPERSON = true;
            }
        }
        if (NEWPERSON) {
            showToast("该人员已经在添加列表中了");
        } else {
            showToast("该人员已经是群成员了");
        }
    }

    @Override
    public void toGroupIn(String groupId, String key) {//群成员点击
        toComeInGroup(groupId, key);
    }

    /**
     * 显示邀请组件
     */
    public void toShow() {
        // An empty selection shows the search icon and hides the strip; otherwise the reverse. In
        // both cases the result list is hidden and the search box is cleared, which also restores
        // the pager once the watcher is attached.
        if (mPersonList == null || mPersonList.size() == 0) {
            ivSearch.setVisibility(View.VISIBLE);
            checkMembers.setVisibility(View.GONE);
        } else {
            ivSearch.setVisibility(View.GONE);
            checkMembers.setVisibility(View.VISIBLE);
        }
        sContents.setVisibility(View.GONE);
        sTitle.setText("");
    }

    /**
     * 展示界面切换
     */
    @Override
    public void toInviteStyle(String style) {
        // Each recognised style pushes its page's fragment onto the pager adapter before switching
        // to that page, so exit can later find it as the last item. The styles map to pages as
        // colleage 1, group 2, groupin 3 and main 0; an unknown style does nothing. Only main puts
        // the cancel label on the left.
        if (style.equals("colleage")) {
            titleBarLeft.setText("返回");
            titleBarText.setText(getResources().getText(R.string.group_invite_member));
            myFragmentPagerAdapter.addNewItem(mFragments.get(1));
            inviteCollegeFragment.changeUi(mPersonList);
            // The school page receives the current selection before it is asked to send its data.
            inviteCollegeFragment.toSendData();
            vpContent.setCurrentItem(1);
        }
        if (style.equals("group")) {//添加群列表
            titleBarLeft.setText("返回");
            titleBarText.setText(getResources().getText(R.string.group_invite_choose_group));
            myFragmentPagerAdapter.addNewItem(mFragments.get(2));
            inviteGroupFragment.toSendData();
            vpContent.setCurrentItem(2);
        }
        if (style.equals("groupin")) {//设置群成员添加标题
            titleBarLeft.setText("返回");
            myFragmentPagerAdapter.addNewItem(mFragments.get(3));
            // Unlike toComeInGroup, this path leaves the title and the group id unchanged.
            inviteGroupInFragment.setInviteDatas(mPersonList);
            vpContent.setCurrentItem(3);
        }
        if (style.equals("main")) {
            titleBarLeft.setText("取消");
            myFragmentPagerAdapter.addNewItem(mFragments.get(0));
            inviteMainFragment.changeUi(mPersonList);
            vpContent.setCurrentItem(0);
        }
    }

    /**
     * Opens the group-member page for one group. The key becomes the title, the search state is
     * reset, and the group id is set on the page before the current selection is handed to it.
     */
    @Override
    public void toComeInGroup(String groupId, String key) {
        titleBarLeft.setText("返回");
        titleBarText.setText(key);
        sTitle.setText("");
        sContents.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        myFragmentPagerAdapter.addNewItem(mFragments.get(3));
        inviteGroupInFragment.setGroupId(groupId);//进行群id设置
        inviteGroupInFragment.setInviteDatas(mPersonList);//重新进行群查询
        vpContent.setCurrentItem(3);
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event of a press goes to exit and is consumed; repeat events from a
        // held key, and all other keys, get the default handling.
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    exit();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * 退出
     */
    private void exit() {
        // Has three outcomes, decided by the adapter. With more than one pushed page, it returns
        // to the page whose fragment equals getLastItem. With one page, it resets to the main page
        // and calls setEmpty. When isEmpty is true, it closes the activity.
        if (!myFragmentPagerAdapter.isEmpty()) {
            if (myFragmentPagerAdapter.getStack().size() > 1) {
                titleBarLeft.setText("返回");
                titleBarText.setText(getResources().getText(R.string.group_invite_member));
                Fragment fragment = myFragmentPagerAdapter.getLastItem();
                // Finds the page index by matching the fragment against mFragments; only page 2
                // replaces the default member-invite title.
                for (int i = 0; i < mFragments.size(); i++) {
                    if (fragment.equals(mFragments.get(i))) {
                        vpContent.setCurrentItem(i);
                        if (i == 2) {
                            titleBarText.setText(getResources().getText(R.string.group_invite_choose_group));
                        }
                    }
                }
            } else {
                // At the root again: the left label turns back to cancel, and the main page is
                // refreshed with the current selection.
                titleBarLeft.setText("取消");
                titleBarText.setText(getResources().getText(R.string.group_invite_member));
                vpContent.setCurrentItem(0);//展示第一个界面
                myFragmentPagerAdapter.setEmpty();
                inviteMainFragment.changeUi(mPersonList);
            }
        } else {
            finish();
        }
    }

    /**
     * Delivered on the main thread; the event's list replaces mAllList by reference. Notifying the
     * search adapter does not rerun the filter, so new data only appears in the results after the
     * next edit of the search box.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDatas(InviteDataToActivityEvent event) {
        mAllList = event.getmData();
        searchAdapter.notifyDataSetChanged();
    }
}
