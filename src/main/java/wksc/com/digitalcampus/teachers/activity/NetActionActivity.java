/*
 * Shows a paged list of activity items for the stored user. Pages of length 20 are loaded from the
 * server, with pull-to-refresh and load-more at the bottom, and tapping an item opens a screen
 * chosen by its organization type. Filter choices live in string fields that setParam turns into
 * the query for every page request. Two drop-down popups pick the activity type and organization
 * form, and a tag popup picks term, grade, subject and status. Applying a choice resets paging and
 * reloads from page 1. A separate initial request supplies the option lists those popups show.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.NetActionAdapter;
import wksc.com.digitalcampus.teachers.adapter.PopNetActionAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.CooperatevieModel;
import wksc.com.digitalcampus.teachers.modul.NetActionGradeKey;
import wksc.com.digitalcampus.teachers.modul.NetActionInitalize;
import wksc.com.digitalcampus.teachers.modul.NetActionItemInfo;
import wksc.com.digitalcampus.teachers.modul.NetActionKey;
import wksc.com.digitalcampus.teachers.modul.NetActionListInfo;
import wksc.com.digitalcampus.teachers.modul.NetActionTermInfo;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.widget.ImgTextView;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.flowlayout.FlowLayout;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagAdapter;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagFlowLayout;
import wksc.com.digitalcampus.teachers.widget.popup.BasePopupWindow;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

/**
 * Serves as the click listener for the header filters and the filter popup buttons, as the tag
 * listener for all four tag groups, and implements the swipe refresh callback.
 */
public class NetActionActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, TagFlowLayout.OnTagClickListener {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.search)
    RelativeLayout search;
    @Bind(R.id.rlv_action)
    RecyclerView rlvAction;
    @Bind(R.id.srl_action)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.ll_fliter)
    View llFilter;
    @Bind(R.id.empty)
    View empty;
    @Bind(R.id.itv_allAction)
    ImgTextView itvAllAction;
    @Bind(R.id.itv_organizational)
    ImgTextView itvOrganizational;
    @Bind(R.id.itv_filter)
    ImgTextView itvFilter;
    @Bind(R.id.view_divider)
    View viewDivider;
    NetActionAdapter adapter;
    /**
     * Handed to the adapter in initView. Its size drives item lookup on click, the stop-paging
     * test against iTotalRecords, and the empty view.
     */
    ArrayList<NetActionItemInfo> filterList = new ArrayList<>();
    /**
     * After each successful non-empty response, this points at the page just received.
     */
    ArrayList<NetActionItemInfo> list = new ArrayList<>();
    /**
     * Index 0 holds the placeholder entry added in initGetInitalizal. The initial request can
     * replace the field with the server list, which then starts with that same entry.
     */
    ArrayList<NetActionKey> actionTypeList = new ArrayList<>();
    ArrayList<NetActionKey> organlizationList = new ArrayList<>();
    ArrayList<NetActionGradeKey> gradleList = new ArrayList<>();
    ArrayList<NetActionGradeKey> subjectList = new ArrayList<>();
    ArrayList<NetActionKey> actionStatusList = new ArrayList<>();
    ArrayList<NetActionTermInfo> termList = new ArrayList<>();
    private BasePopupWindow popWindow;
    private LayoutInflater inflater;
    private DisplayMetrics dm;
    private TagFlowLayout tagFlowTerm;
    private TagFlowLayout tagFlowGradle;
    private TagFlowLayout tagFlowSubject;
    private TagFlowLayout tagFlowStatus;
    private BasePopupWindow filterPop;
    private Bundle bd;
    /**
     * Each field is sent by setParam on every page request. showPopWindow, onTagClick and the
     * filter_clear button change them, and a reload through setInitalState follows on the popup
     * and clear/over paths.
     */
    private String semester = "", organisation = "", activityType = "", activityState = "", grade = "", subject = "", title = "";
    /**
     * startPage is the page number sent as "start". It starts at 1 and goes up by one after each
     * non-empty page.
     */
    int startPage = 1, length = 20;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_action);
        // Binding must come before initView, which uses the bound fields right away and also
        // requests the first page.
        ButterKnife.bind(this);
        initView();
        initListener();
        initGetInitalizal();
    }


    private void initView() {
        // Falls back to an empty id when no "userid" preference is stored, and that value is used
        // in every request.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        headerTitle.setTitle("网络研修");
        headerTitle.showStatus();
        dm = new DisplayMetrics();
        // Only widthPixels is used, to make both popups as wide as the display.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        inflater = LayoutInflater.from(this);
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlvAction.setHasFixedSize(true);
        LinearLayoutManager rvManager = new LinearLayoutManager(me);
        rvManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvAction.setLayoutManager(rvManager);
        rlvAction.addItemDecoration(new DividerItemDecoration(me, LinearLayoutManager.VERTICAL));
        adapter = new NetActionAdapter(this);
        adapter.setList(filterList);
        rlvAction.setAdapter(adapter);
        // Load-more stays on until a page comes back empty or filterList reaches iTotalRecords.
        adapter.setShowNotify(false);
        adapter.setCanLoadMore(true);
        // First page request. It runs while the initial filter request from initGetInitalizal may
        // still be pending, so it goes out with the empty starting filters.
        getList();
        rlvAction.addOnItemTouchListener(new OnRecyclerItemClickListener(rlvAction) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position indexes filterList directly, so the list shown and
                // filterList must stay in the same order.
                int position = vh.getAdapterPosition();
                if (filterList != null && filterList.size() > 0) {
                    String organization = filterList.get(position).organizationType;
                    int onlineStatus = filterList.get(position).onlineStatus;
                    // Routing by organizationType. "4" opens MyCourseActivity when onlineStatus is
                    // 1 and ClassEvaluationActivity otherwise. "0" opens NetActionLectureActivity
                    // with only the id. "1" opens CooperativeLessonActivity when online and
                    // ClassEvaluationActivity otherwise. "2" and "3" open ClassEvaluationActivity.
                    // An empty or any other type does nothing.
                    if (!StringUtils.isEmpty(organization)) {
                        if (organization.equals("4")) {
                            if (onlineStatus == 1) {
                                // bd is created once and reused, so keys put by an earlier tap are
                                // still in it when the next screen starts.
                                invalidateBundle();
                                bd.putString("actionId", filterList.get(position).id);
                                bd.putString("actionName", filterList.get(position).activityName);
                                startActivity(MyCourseActivity.class, bd);
                            } else {
                                invalidateBundle();
                                bd.putString("actionId", filterList.get(position).id);
                                bd.putString("actionName", filterList.get(position).activityName);
                                startActivity(ClassEvaluationActivity.class, bd);
                            }
                        } else if (organization.equals("0")) {
                            invalidateBundle();
                            bd.putString("actionId", filterList.get(position).id);
                            startActivity(NetActionLectureActivity.class, bd);
                        } else if (organization.equals("1")) {
                            if (onlineStatus == 1) {
                                invalidateBundle();
                                NetActionItemInfo info = filterList.get(position);
                                CooperatevieModel model = new CooperatevieModel();
                                model.setStatus(info.strStatus);
                                model.setTitle(info.activityName);
                                // The cooperative screen gets businessId rather than the item's
                                // id, wrapped in a parcelable model together with status and
                                // title.
                                model.setId(info.businessId);
                                bd.putParcelable("researchItem", model);
                                startActivity(CooperativeLessonActivity.class, bd);
                            } else {
                                invalidateBundle();
                                bd.putString("actionId", filterList.get(position).id);
                                bd.putString("actionName", filterList.get(position).activityName);
                                startActivity(ClassEvaluationActivity.class, bd);
                            }
                        } else if (organization.equals("2") || organization.equals("3")) {
                            invalidateBundle();
                            bd.putString("actionId", filterList.get(position).id);
                            bd.putString("actionName", filterList.get(position).activityName);
                            startActivity(ClassEvaluationActivity.class, bd);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        rlvAction.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The scroll listener can fire many times near the end. This check stops requests
                // once a short or empty page, or the record total, has switched load-more off.
                if (adapter.isCanLoadMore()) {
                    getList();
                }
            }
        });
        // initListener runs after this and sets another refresh listener on the same layout,
        // replacing this one. A swipe therefore runs doRefush, not this class's onRefresh.
        swipeContainer.setOnRefreshListener(this);

    }

    private void invalidateBundle() {
        // Created lazily on the first item tap. Later taps reuse the same instance.
        if (bd == null) bd = new Bundle(); //跳转页面时传递的参数
    }

    private void initListener() {
        itvAllAction.setOnClickListener(this);
        itvOrganizational.setOnClickListener(this);
        itvFilter.setOnClickListener(this);
        search.setOnClickListener(this);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the shown items first so the page-1 response is appended to an empty list
                // rather than after the old rows.
                filterList.clear();
                adapter.notifyDataSetChanged();
                doRefush();
            }
        });
    }

    /**
     * Requests the page named by startPage with the current filters. On a non-empty page it
     * appends the rows, stops paging once filterList reaches the server total, and advances
     * startPage. Otherwise it only stops paging. Both success branches then update the empty view,
     * and onFinish hides the refresh indicator.
     */
    private void getList() {
        Log.i("", list.size() + "");
        Call<BaseModel<NetActionListInfo>> actionList = RetrofitClient.getApiInterface(this).getNetActionList(
                userId, setParam());
        actionList.enqueue(new ActionCallBack<BaseModel<NetActionListInfo>>(actionList, this, true, "") {
            @Override
            protected void onError(int status, String msg) {

            }

            @Override
            protected void onSuccess(BaseModel<NetActionListInfo> result) {
                if (result.data != null && result.data.aaData != null && result.data.aaData.size() > 0) {
                    list = result.data.aaData;
                    adapter.appendList(list);
                    // Example: with iTotalRecords 45 and length 20, pages of 20, 20 and 5 bring
                    // filterList to 45, and load-more is switched off.
                    if (filterList.size() >= Integer.parseInt(result.data.iTotalRecords)) {
                        adapter.setCanLoadMore(false);
                    }
                    // Only a non-empty page advances the counter. After an error or an empty page,
                    // the next call asks for the same page number again.
                    startPage = startPage + 1;
                } else {
                    adapter.setCanLoadMore(false);
                }
                showNoData();
            }

            @Override
            protected void onFinish() {
                stopRefresh();
            }
        });
    }

    /**
     * Builds a new map on every call from the current field values. On the first load with no
     * filters, for example, "start" is "1", "length" is "20", and every filter key maps to an
     * empty string.
     */
    private HashMap<String, String> setParam() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("semester", semester);
        param.put("organisation", organisation);
        param.put("activityState", activityState);
        param.put("activityType", activityType);
        param.put("grade", grade);
        param.put("subhect", subject);
        param.put("title", title);
        param.put("start", String.valueOf(startPage));
        param.put("length", String.valueOf(length));
        return param;
    }

    private void doRefush() {
        startRefresh();
        // The reset must come before getList, because setParam reads startPage when the request is
        // built.
        startPage = 1;
        adapter.setCanLoadMore(true);
        getList();
        // startRefresh only posts its change, so that runnable runs after this method returns,
        // later than this direct stop. The request's onFinish calls stopRefresh again when the
        // response arrives.
        stopRefresh();
    }

    private void startRefresh() {
        if (swipeContainer != null) {
            // Posting defers the change to the view's message queue. Swiping is disabled while the
            // indicator spins, so a second pull cannot start during a load.
            swipeContainer.post(new Runnable() {

                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    /**
     * Safe to call before the views are bound or after they are cleared, because of the null
     * check. It also restores swiping that startRefresh disabled.
     */
    final void stopRefresh() {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                startActivity(NetActionSearchActivity.class);
                break;
            case R.id.itv_allAction:
                showPopWindow("actionType", actionTypeList);
                break;
            case R.id.itv_organizational:
                showPopWindow("organiztionType", organlizationList);
                break;
            case R.id.itv_filter:
                showFilterPop();
                break;
            // filter_clear and filter_over exist only in the filter popup's layout. Their clicks
            // reach here because showFilterPop registers this activity on those buttons.
            case R.id.filter_clear:
                tagFlowTerm.getAdapter().setSelectedList();
                tagFlowGradle.getAdapter().setSelectedList();
                tagFlowSubject.getAdapter().setSelectedList();
                tagFlowStatus.getAdapter().setSelectedList();
                // Only the four popup filters are cleared. activityType, organisation and title
                // keep their values.
                semester = "";
                grade = "";
                subject = "";
                activityState = "";
                // Reloads right away while leaving the popup open. filter_over reloads and then
                // closes it.
                setInitalState();
                break;
            case R.id.filter_over:
                setInitalState();
                filterPop.dismiss();
                break;
        }
    }

    /**
     * Puts paging back to its starting state: page 1, both lists emptied, load-more on. It then
     * requests the first page with whatever filters are set now.
     */
    private void setInitalState() {
        startPage = 1;
        list.clear();
        filterList.clear();
        adapter.setCanLoadMore(true);
        adapter.notifyDataSetChanged();
        getList();
    }

    /**
     * Builds the filter popup once and reuses it on later opens. Its tag groups are bound to
     * termList, gradleList, subjectList and actionStatusList. Tag taps go to onTagClick, and the
     * clear and done buttons go to onClick.
     */
    private void showFilterPop() {
        if (filterPop == null) {
            View view = inflater.inflate(R.layout.pop_net_condition_select, null);
            TextView tvTerm = (TextView) view.findViewById(R.id.tv_term);
            tagFlowTerm = (TagFlowLayout) view.findViewById(R.id.tagFlow_term);
            TextView tvGradle = (TextView) view.findViewById(R.id.tv_gradle);
            tagFlowGradle = (TagFlowLayout) view.findViewById(R.id.tagFlow_gradle);
            TextView tvSubject = (TextView) view.findViewById(R.id.tv_subject);
            tagFlowSubject = (TagFlowLayout) view.findViewById(R.id.tagFlow_subject);
            TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tagFlowStatus = (TagFlowLayout) view.findViewById(R.id.tagFlow_status);
            TextView filterClear = (TextView) view.findViewById(R.id.filter_clear);
            TextView filterOver = (TextView) view.findViewById(R.id.filter_over);
            tagFlowTerm.setAdapter(new TagAdapter<NetActionTermInfo>(termList) {
                @Override
                public View getView(FlowLayout parent, int position, NetActionTermInfo o) {
                    TextView tv = (TextView) inflater.inflate(R.layout.pop_net_action_filter, tagFlowTerm, false);
                    tv.setText(o.name);
                    return tv;
                }
            });
            // Grade and subject share one adapter builder because both lists hold
            // NetActionGradeKey. Status uses NetActionKey and so has its own builder.
            setGradeFilterAdapter(tagFlowGradle, gradleList);
            setGradeFilterAdapter(tagFlowSubject, subjectList);
            setFilterAdapter(tagFlowStatus, actionStatusList);
            tagFlowTerm.setOnTagClickListener(this);
            tagFlowGradle.setOnTagClickListener(this);
            tagFlowSubject.setOnTagClickListener(this);
            tagFlowStatus.setOnTagClickListener(this);
            filterClear.setOnClickListener(this);
            filterOver.setOnClickListener(this);
            filterPop = new BasePopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPop.setFocusable(true);
            filterPop.setOutsideTouchable(true);
            filterPop.setAnimationStyle(R.anim.popup_anim_in);
            filterPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            filterPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            filterPop.init();
        }
        // The dim overlay is reset and placed below llFilter before each show, so only the list
        // area darkens and the filter bar stays visible.
        if (filterPop != null && !filterPop.isShowing()) {
            filterPop.setDarkStyle(-1);
            filterPop.setDarkColor(Color.parseColor("#a0000000"));
            filterPop.resetDarkPosition();
            filterPop.darkBelow(llFilter);
            filterPop.showAsDropDown(llFilter, 0, 0);
        }
        filterPop.update();
        // Registered again on every open. Dismissing resets the window alpha to fully opaque
        // through BackgroundAlphaUtils.
        filterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(me, 1f);
            }
        });
    }

    /**
     * Each tag shows the key's name. The value is read separately in onTagClick for the status
     * group.
     */
    private void setFilterAdapter(TagFlowLayout view, ArrayList<NetActionKey> list) {
        view.setAdapter(new TagAdapter<NetActionKey>(list) {
            @Override
            public View getView(FlowLayout parent, int position, NetActionKey o) {
                TextView tv = (TextView) inflater.inflate(R.layout.pop_net_action_filter, null);
                tv.setText(o.name);
                return tv;
            }
        });
    }

    private void setGradeFilterAdapter(TagFlowLayout view, ArrayList<NetActionGradeKey> list) {
        view.setAdapter(new TagAdapter<NetActionGradeKey>(list) {
            @Override
            public View getView(FlowLayout parent, int position, NetActionGradeKey o) {
                TextView tv = (TextView) inflater.inflate(R.layout.pop_net_action_filter, null);
                tv.setText(o.name);
                return tv;
            }
        });
    }


    /**
     * Builds a new drop-down on every call. type chooses which header label and which query field
     * a tap updates, and list holds the options shown, with isSelected marking the current pick.
     */
    private void showPopWindow(final String type, final ArrayList<NetActionKey> list) {
        View view = inflater.inflate(R.layout.pop_net_action, null);
        final RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.rlv_action_pop);
        recycleView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(me);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new DividerItemDecoration(me, LinearLayoutManager.VERTICAL));
        final PopNetActionAdapter popAdapter = new PopNetActionAdapter(this);
        recycleView.setAdapter(popAdapter);
        popAdapter.setList(list);
        popWindow = new BasePopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.anim.popup_anim_in);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.init();
        if (popWindow != null && !popWindow.isShowing()) {
            popWindow.setDarkStyle(-1);
            popWindow.setDarkColor(Color.parseColor("#a0000000"));
            popWindow.resetDarkPosition();
            popWindow.darkBelow(llFilter);
            popWindow.showAsDropDown(llFilter, 0, 0);
        }
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        recycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(recycleView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                if (list != null && list.size() >= position) {
                    NetActionKey item = list.get(position);
                    // Keeps a single selection. For a four-entry list with position 2 tapped, the
                    // flags end up false, false, true, false.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == vh.getAdapterPosition()) {
                            item.isSelected = true;
                        } else {
                            list.get(i).isSelected = false;
                        }
                    }
                    // "actionType" updates the all-activities label and activityType, while
                    // "organiztionType" updates the organization label and organisation. Any other
                    // type string changes neither.
                    if (type.equals("actionType")) {
                        itvAllAction.setText(item.name);
                        itvAllAction.setTextColor(R.color.colorPrimary);
                        activityType = item.value;
                    } else if (type.equals("organiztionType")) {
                        itvOrganizational.setText(item.name);
                        itvOrganizational.setTextColor(R.color.colorPrimary);
                        organisation = item.value;
                    }
                }
                popAdapter.notifyDataSetChanged();
                // Reloads page 1 with the new value and then closes the drop-down. popWindow still
                // refers to this popup, because both are created in the same call.
                setInitalState();
                popWindow.dismiss();
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    /**
     * Resets paging and load-more before building the request, so setParam sends page 1. Its
     * callback handles the response the same way getList does.
     */
    @Override
    public void onRefresh() {
        startRefresh();
        adapter.setCanLoadMore(true);
        startPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();

        Call<BaseModel<NetActionListInfo>> actionList = RetrofitClient.getApiInterface(this).getNetActionList(
                userId, setParam());
        actionList.enqueue(new ActionCallBack<BaseModel<NetActionListInfo>>(actionList,this, true, "") {
            @Override
            protected void onError(int status, String msg) {

            }

            @Override
            protected void onSuccess(BaseModel<NetActionListInfo> result) {

                if (result.data != null && result.data.aaData != null && result.data.aaData.size() > 0) {
                    list = result.data.aaData;
                    adapter.appendList(list);
                    if (filterList.size() >= Integer.parseInt(result.data.iTotalRecords)) {
                        adapter.setCanLoadMore(false);
                    }
                    startPage = startPage + 1;
                } else {
                    adapter.setCanLoadMore(false);
                }
                showNoData();
            }

            @Override
            protected void onFinish() {
                stopRefresh();
            }
        });
    }

    /**
     * Shows the empty view and hides the whole swipe container when filterList is empty, so
     * pull-to-refresh is not reachable until an action reloads the list.
     */
    final void showNoData() {
        if (filterList.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            swipeContainer.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the filter options once. The placeholder entries are added right after enqueue, and
     * Retrofit on Android delivers the response later on the main thread, so the get(0) calls in
     * onSuccess find those entries.
     */
    private void initGetInitalizal() {
        Call<BaseModel<NetActionInitalize>> result =
                RetrofitClient.getApiInterface(this).getNetActionInital(userId);
        result.enqueue(new ActionCallBack<BaseModel<NetActionInitalize>>(result, this, true, "") {
            @Override
            protected void onError(int status, String msg) {

            }

            @Override
            protected void onSuccess(BaseModel<NetActionInitalize> result) {
                if (result.data != null) {
                    NetActionInitalize initalize = result.data;
                    // Term, grade, subject and status lists are filled in place. This keeps the
                    // same list objects that showFilterPop passes to its tag adapters.
                    if (initalize.schoolYear != null && initalize.schoolYear.size() > 0) {
                        termList.clear();
                        termList.addAll(initalize.schoolYear);
                    }
                    if (initalize.grade != null && initalize.grade.size() > 0) {
                        gradleList.clear();
                        gradleList.addAll(initalize.grade);
                    }
                    if (initalize.subject != null && initalize.subject.size() > 0) {
                        subjectList.clear();
                        subjectList.addAll(initalize.subject);
                    }
                    if (initalize.organizationType != null && initalize.organizationType.size() > 0) {
                        // The server list takes over this field with the placeholder at its front.
                        // showPopWindow reads the field when tapped, so later drop-downs show the
                        // new options.
                        initalize.organizationType.add(0, organlizationList.get(0));
                        organlizationList = initalize.organizationType;
                    }
                    if (initalize.activityType != null && initalize.activityType.size() > 0) {
                        initalize.activityType.add(0, actionTypeList.get(0));
                        actionTypeList = initalize.activityType;
                    }
                    if (initalize.activityState != null && initalize.activityState.size() > 0) {
                        actionStatusList.clear();
                        actionStatusList.addAll(initalize.activityState);
                    }
                    // When the filter popup already exists, each tag group is given its own
                    // adapter again so it can show the options just filled. Otherwise
                    // showFilterPop builds the groups from the filled lists later.
                    if (filterPop != null) {
                        tagFlowTerm.setAdapter(tagFlowTerm.getAdapter());
                        tagFlowGradle.setAdapter(tagFlowGradle.getAdapter());
                        tagFlowSubject.setAdapter(tagFlowSubject.getAdapter());
                        tagFlowStatus.setAdapter(tagFlowStatus.getAdapter());
                    }
                }
            }

            @Override
            protected void onFinish() {
            }
        });

        //初始化筛选条件
        NetActionKey item = new NetActionKey();
        // Selected by default, so the drop-down first shows this entry as the current choice.
        item.value = "";
        item.name = "全部活动";
        item.isSelected = true;
        // A non-empty server list replaces this field in onSuccess, and the inserted entry is
        // carried over to the front of the new list.
        actionTypeList.add(0, item);
        NetActionKey organizationItem = new NetActionKey();
        organizationItem.value = "";
        organizationItem.name = "全部形式";
        organizationItem.isSelected = true;
        organlizationList.add(0, organizationItem);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Maps the tapped position to a filter value by the tag group's id. Term, grade and
        // subject store the option's id, while status stores its value. No reload happens here;
        // the popup's clear or done button triggers it.
        switch (parent.getId()) {
            case R.id.tagFlow_term:
                semester = termList.get(position).id;
                break;
            case R.id.tagFlow_gradle:
                grade = gradleList.get(position).id;
                break;
            case R.id.tagFlow_subject:
                subject = subjectList.get(position).id;
                break;
            case R.id.tagFlow_status:
                activityState = actionStatusList.get(position).value;
                break;
        }
        return true;
    }
}
