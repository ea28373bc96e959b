/*
 * Shows a paged feed of class posts with pull-to-refresh and load-more. It also offers a popup for
 * choosing one class group or all posts, and a menu popup for publishing. onCreate seeds list from
 * a file cache; initView binds that list to ClassPostAdapter and starts the group request and the
 * first-page request. Each network reply then clears or extends that same list and notifies the
 * adapter. pageNum, clsOrGroupId and list drive every request, and updata, doRefresh and load-more
 * set them before calling loadData. EventBus events change counters on single rows, and onDestroy
 * writes part of the list back to the cache.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.PublisDynamicActivity;
import wksc.com.digitalcampus.teachers.adapter.ClassPostAdapter;
import wksc.com.digitalcampus.teachers.adapter.ClassPostGroupAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.CommentEvent;
import wksc.com.digitalcampus.teachers.event.MarkReadEvent;
import wksc.com.digitalcampus.teachers.event.PublisDynamicEvent;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ClassGroupItemValue;
import wksc.com.digitalcampus.teachers.modul.ClassPost;
import wksc.com.digitalcampus.teachers.modul.ClassPostInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.utils.MeasureUtils;
import wksc.com.digitalcampus.teachers.utils.audio.FileCacheObject;
import wksc.com.digitalcampus.teachers.widget.pagerlist.LoadMoreListView;

public class ClassDynamicFragment extends BaseFragment {
    @Bind(R.id.lmlv_post)
    LoadMoreListView lmlvPost;
    @Bind(R.id.empty)
    View empty;
    /**
     * Sent to the server as "length". onDestroy's cache trimming uses its own literal 20.
     */
    private static final int pageSize = 20;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    /**
     * Passed to ResponseCallBack as its third argument in loadData; updata sets it back to true
     * whenever the filter changes.
     */
    boolean isFirstLoad = true;

    ClassPostAdapter adapter;//班级动态总adapter

    /**
     * Sent as the start parameter. Load-more recomputes it from the list size, doRefresh and
     * onPause set it to 1, and updata sets it to 0.
     */
    int pageNum = 1;//当前页数
    /**
     * An empty string means no class filter. updata sets it from the popup choice, and it is sent
     * as classId.
     */
    private String clsOrGroupId = "";//班级ID
    /**
     * Only read by skipPublishActivity, which passes it to the publish screen.
     */
    private String type = "2";//看作是班级还是群组
    /**
     * Groups shown in the switcher popup. loadClassData clears and refills this same object rather
     * than replacing it.
     */
    private ArrayList<ClassGroupItemValue> groupList = new ArrayList<>();

    /**
     * Rows shown by adapter. Positions carried by MarkReadEvent and CommentEvent index into this
     * list, so it must match what the adapter displays.
     */
    ArrayList<ClassPostInfo> list = new ArrayList<>();
    private Gson gson = new Gson();
    private FileCacheObject fileCacheObject;
    private String userId;
    private Context me;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // me is the context used for every Retrofit call and its callback.
        me = getContext();
        fileCacheObject = new FileCacheObject(getContext());
        //读取缓存数据
        String cashJson = fileCacheObject.readCacheObject("classDynamic");
        // The cached JSON is parsed back into a list. The result can be null when nothing is
        // cached; initView replaces a null or empty result with a new list.
        list = gson.fromJson(cashJson, new TypeToken<List<ClassPostInfo>>() {
        }.getType());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_class_post, null);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The userid preference, or an empty string if it is absent, is sent with both requests
        // and given to the adapter.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        adapter = new ClassPostAdapter(getActivity());
        adapter.setUserId(userId);
        lmlvPost.setAdapter(adapter);

        if (list == null || list.size() <= 0) {
            list = new ArrayList<ClassPostInfo>();
        }
        adapter.setList(list);
        // The fragment-level inflater is set here. Both popup methods use it, so they cannot run
        // before the view is created.
        inflater = LayoutInflater.from(getContext());

        // Registered here and unregistered in onDestroy, so the event handlers run only between
        // view creation and destroy.
        EventBus.getDefault().register(this);

        setListener ();
        // The group list and the first page are both requested here. loadData(true) replaces any
        // cached rows once the server answers.
        loadClassData ();
        loadData(true);
    }

    //初始化监听事件
    private void setListener(){
        lmlvPost.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                // The next page is derived from the rows already held. For example, 40 rows with
                // pageSize 20 gives 40/20+1 = 3, and a partial count such as 45 rows also gives 3.
                pageNum = list.size() / pageSize + 1;
                loadData(false);
            }
        });
        lmlvPost.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override public void onScroll(AbsListView view, int firstVisibleItem,
                                           int visibleItemCount, int totalItemCount) {
                // Top of the first visible child. It is 0 when the list has no children, so an
                // empty list counts as scrolled to the top.
                int top = (lmlvPost == null || lmlvPost.getChildCount() == 0) ? 0
                        : lmlvPost.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only when the first row sits fully at the top. A
                // downward swipe in mid-list therefore scrolls instead of refreshing.
                swipeContainer.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                doRefresh();
            }
        });
    }

    //请求班级动态数据
    private void loadData (final boolean isUpdate) {
        HashMap<String, String> param = new HashMap<>();
        param.put("classId", clsOrGroupId);
        param.put("start", String.valueOf(pageNum));
        param.put("length", String.valueOf(pageSize));
        // The role string teacher is sent together with the user id; the map carries the filter
        // and paging values.
        Call<BaseModel<ClassPost>> call = RetrofitClient.getApiInterface(me).loadClassPostList(userId, "teacher", param);
        call.enqueue(new ResponseCallBack<BaseModel<ClassPost>>(call, me, isFirstLoad, "") {
            @Override public void onSuccess(Response<BaseModel<ClassPost>> response) {
                // The spinner stops on every successful reply, even one without a body.
                stopRefresh();
                if (response != null && response.body() != null) {
                    if (clsOrGroupId != null) {
                        // A replacing load drops the old rows first, while a load-more appends to
                        // them.
                        if (isUpdate) {
                            //更新班级动态数据
                            list.clear();
                        }
                        list.addAll(response.body().data.classDynamicList);
                        // More pages are allowed while fewer rows are held than the server's
                        // Total. For example, 40 of 45 keeps load-more on, and 45 of 45 turns it
                        // off.
                        lmlvPost.setCanLoadMore(list.size() < response.body().data.Total);
                        adapter.notifyDataSetChanged();
                    }
                    // The empty placeholder is shown only when no rows remain after the reply.
                    if (list.size() > 0) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            // On failure the list keeps its rows; only the refresh spinner and the load-more
            // footer are reset.
            @Override public void onField() {
                stopRefresh();
                lmlvPost.onLoadMoreComplete();
            }
        });
    }
    //加载班级群组数据用于切换班级群
    private void loadClassData () {
        Call<BaseListDataModel<ClassGroupItemValue>> call = RetrofitClient.getApiInterface(me).loadClassGroupList(userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ClassGroupItemValue>>(call, me, true, "") {
            @Override public void onSuccess(Response<BaseListDataModel<ClassGroupItemValue>> response) {
                // groupList changes only when the reply carries data, so a failed reply or a reply
                // without data keeps the previous groups.
                if (response != null && response.body() != null && response.body().data != null) {
                    groupList.clear();
                    groupList.addAll(response.body().data);
                }
            }

            @Override public void onField() {

            }
        });
    }
    //下拉刷新，从第一页重新加载
    private void doRefresh () {
        // Resets to the first page and replaces the rows. clsOrGroupId is left as is, so a
        // filtered feed stays filtered.
        startRefresh ();
        pageNum = 1;
        loadData(true);
    }

    //启动刷新动画
    private void startRefresh() {
        if (swipeContainer != null) {
            // Posted to the view's message queue rather than run at once. Swiping is disabled
            // while loading and re-enabled by stopRefresh.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    //停止刷新动画
    final void stopRefresh() {
        // The null check guards callbacks that arrive while swipeContainer is not set.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }

    /**
     * Both popups are created on first use and reused on later calls.
     */
    private PopupWindow popWindow;
    private PopupWindow rightPopWindow;
    private Bundle bd;
    /**
     * Supplied by the host through setTitleBar. showPopWindow uses it as the title and the anchor,
     * so it must be set before that method runs.
     */
    private RadioButton titleBar;//用于切换班群和全部动态的popwindow
    private LayoutInflater inflater;

    //右上角加号popwindow
    public void showRightPopWindow (View rightView) {
        DisplayMetrics dm = MeasureUtils.getScreenPix(getActivity());
        View view = inflater.inflate(R.layout.pop_classdynamic_right, null);
        ImageView tagView = (ImageView) view.findViewById(R.id.tagView);
        RelativeLayout friends = (RelativeLayout) view.findViewById(R.id.friends);
        //发布帖子
        RelativeLayout publishPost = (RelativeLayout) view.findViewById(R.id.publish_post);

        if (rightPopWindow == null) {
            // Sized from the screen. For example, a 1080x1920 display gives 1080*3/5 = 648 by
            // 1920*1/3 = 640 pixels.
            rightPopWindow = new PopupWindow(view, dm.widthPixels * 3 / 5, dm.heightPixels * 1 / 3, true);
            rightPopWindow.setFocusable(true);
            rightPopWindow.setOutsideTouchable(true);
            rightPopWindow.setBackgroundDrawable(new BitmapDrawable());
            rightPopWindow.setAnimationStyle(R.anim.popup_anim_in);
            rightPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            rightPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        if (rightPopWindow != null && !rightPopWindow.isShowing()) {
            int height = tagView.getMeasuredHeight();
            // An x offset of the screen width minus 5 pushes the menu toward the right edge, and a
            // negative y equal to the tag height raises it over the anchor.
            rightPopWindow.showAsDropDown(rightView, dm.widthPixels - 5, -height);
            // The activity is dimmed to half alpha while the popup shows, and the dismiss listener
            // restores it to 1.
            BackgroundAlphaUtils.setAlpha(getActivity(), 0.5f);
        }
        rightPopWindow.update();

        rightPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(getActivity(), 1f);
            }
        });
        // The friends entry closes this menu and opens the class switcher popup.
        friends.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                rightPopWindow.dismiss();
                showPopWindow();
            }
        });
        publishPost.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                rightPopWindow.dismiss();
                skipPublishActivity();
            }
        });
    }

    //点击发布动态按钮
    public void skipPublishActivity(){
        // The bundle is created once and reused, and type is overwritten on each call.
        if (bd == null) {
            bd = new Bundle();
        }
        bd.putString("type", type);
        startActivity(getActivity(), PublisDynamicActivity.class, bd);
    }

    //左上角切换班级、全部的popwindow
    public void showPopWindow() {
        DisplayMetrics dm = MeasureUtils.getScreenPix(getActivity());
        // The title text is refreshed from headerTitleStr on every call; that value starts as the
        // all-posts label.
        titleBar.setText(headerTitleStr);
        if (popWindow == null) {
            view = inflater.inflate(R.layout.pop_class_post_list, null);
            // Full screen width by a third of the screen height. The child views are looked up
            // only once, when the popup is built.
            popWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels * 1 / 3, true);
            layout_all = view.findViewById(R.id.layout_all);
            elv_group = (ListView) view.findViewById(R.id.elv_group);
            iv_all = (ImageView) view.findViewById(R.id.iv_all);
            tv_all = (TextView) view.findViewById(R.id.tv_all);
            popAdapter = new ClassPostGroupAdapter(getActivity(), false);
            popAdapter.setList(groupList);
            elv_group.setAdapter(popAdapter);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setAnimationStyle(R.anim.popup_anim_in);
            popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The all-posts row shows its check icon and highlight color only while isAllSelect is
        // true.
        setAllState(isAllSelect);
        // 显示窗口
        if (popWindow != null && !popWindow.isShowing()) {
            popWindow.showAsDropDown(titleBar, 0, 0);
            // The adapter is notified on each showing, so groups loaded since the last showing
            // appear.
            popAdapter.notifyDataSetChanged();
            BackgroundAlphaUtils.setAlpha(getActivity(), 0.5f);
        }

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(getActivity(), 1f);
            }
        });
        //点击全部动态
        layout_all.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Choosing all removes the class filter by passing an empty id to updata, and
                // unchecks every group.
                isAllSelect = true;
                headerTitleStr = "全部动态";
                titleBar.setText(headerTitleStr);
                updata("");
                for (int i = 0; i < groupList.size(); i++) {
                    groupList.get(i).checkState = false;
                }
                popAdapter.notifyDataSetChanged();
                popWindow.dismiss();
            }
        });
        //点击班级动态
        elv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isAllSelect = false;
                ClassGroupItemValue item = popAdapter.getItem(position);
                // Only the group whose id equals the tapped item's id is checked, reloaded and
                // used as the title; every other group is unchecked.
                for (int i = 0; i < groupList.size(); i++) {
                    //选中状态
                    if (groupList.get(i).id.equals(item.id)) {
                        groupList.get(i).checkState = true;
                        updata(item.id);
                        headerTitleStr = item.getName();
                        titleBar.setText(headerTitleStr);
                    } else {
                        groupList.get(i).checkState = false;
                    }
                }
                popAdapter.notifyDataSetChanged();
                popWindow.dismiss();
            }
        });
    }

    //点击全部动态和班级动态之后刷新数据
    private void updata (String id) {
        // Starts from page 0 with the new filter and replaces the rows. Load-more is re-enabled
        // because the previous filter may have turned it off.
        pageNum = 0;
        clsOrGroupId = id;
        isFirstLoad = true;
        lmlvPost.setCanLoadMore(true);
        loadData(true);
    }

    /**
     * These popup views are filled in by showPopWindow when it first builds popWindow.
     */
    ImageView iv_all;
    TextView tv_all;
    ClassPostGroupAdapter popAdapter;//切换列表的总adapter
    View view;
    //用来判断全部被选中时，设置弹窗的背景和文字颜色
    //true设置为选中状态
    //false设置为非选中状态
    private void setAllState (boolean checked) {
        if (checked) {
            iv_all.setVisibility(View.VISIBLE);
            tv_all.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            iv_all.setVisibility(View.INVISIBLE);
            tv_all.setTextColor(getResources().getColor(R.color.show_theme));
        }
    }

    /**
     * Starts as true to match the initial empty filter, and the popup row handlers change it.
     */
    boolean isAllSelect = true;
    String headerTitleStr = "全部动态";
    View layout_all = null;
    ListView elv_group = null;

    @Subscribe
    public void onEvent(PublisDynamicEvent event) {
        // When a publish event asks for an update, the feed reloads with the current filter.
        if (event.isNeedUpdate()) {
            updata (clsOrGroupId);
        }
    }
    //班级动态处理已读数量逻辑
    @Subscribe
    public void onEvent(MarkReadEvent event) {
        // Position -1 means no row; any other value must be a valid index into list.
        if (event.getPosition() > -1) {
            ClassPostInfo info = list.get(event.getPosition());
            info.currentReadStatus = "1";//设置当前状态为已读
            //未读数减1
            int unReadTotal = Integer.valueOf(info.unReadTotal);
            info.unReadTotal = String.valueOf(unReadTotal - 1);

            //已读数增1
            int markReadTotal = TextUtils.isEmpty(info.markReadTotal) ? 0 : Integer.valueOf(info.markReadTotal);
            info.markReadTotal = String.valueOf(markReadTotal + 1);

            adapter.notifyDataSetChanged();
        }

    }
    //班级动态处理评论数量逻辑
    @Subscribe
    public void onEvent(CommentEvent event) {
        if (event.getPosition() > -1) {
            ClassPostInfo info = list.get(event.getPosition());
            //评论数增1
            int unReadTotal = Integer.valueOf(info.commentTotal);
            info.commentTotal = (unReadTotal + 1) + "";
            adapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onPause () {
        super.onPause();
        // The page is reset when leaving; the next load-more recomputes it from the list size
        // anyway.
        pageNum = 1;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Cache rule: fewer than 20 posts are saved whole. Otherwise only the first 10 are saved.
        if (list != null && list.size() > 0) {
            ArrayList<ClassPostInfo> saveList = new ArrayList<ClassPostInfo>();
            if (list != null && list.size() > 0) {
                // saveList becomes the same object as list here, so the later saveList.clear()
                // also empties list.
                if (list.size() < 20) {
                    saveList = list;
                } else {
                    // For example, with 35 posts only posts 0 to 9 are saved.
                    for (int i = 0;i < 10;i ++) {
                        ClassPostInfo minfo = list.get(i);
                        saveList.add(minfo);
                    }
                }

                //保存缓存数据
                fileCacheObject.saveCacheObject("classDynamic", saveList);

                // Both lists are emptied once the cache call returns.
                saveList.clear();
                list.clear();

            }
        } else {
            // A null or empty list is still written under the same key.
            fileCacheObject.saveCacheObject("classDynamic", list);
        }
        // Any popups that are still open are dismissed along with the fragment.
        if (popWindow != null) {
            popWindow.dismiss();
        }
        if (rightPopWindow != null) {
            rightPopWindow.dismiss();
        }
    }

    public void setTitleBar(RadioButton titleBar) {
        this.titleBar = titleBar;
    }
}
