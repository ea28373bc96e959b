/*
 * Shows a paged feed of personal posts in a pull-to-refresh list, first filled from a disk cache
 * and then replaced by server data. onCreate reads the cached JSON into list, initView wires the
 * adapter and listeners and asks for page 1, and loadData appends or replaces items while
 * advancing pageNum. Pulling down, a PersonalPostUpdateEvent, a successful forward and a
 * PersonalDynamicEvent that needs an update all restart paging at page 1. The adapter's transfer
 * callback stores the target post's fields, which the send button then posts as a forward.
 * onDestroy unregisters from EventBus and writes a trimmed copy of the list back to the cache.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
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
import wksc.com.digitalcampus.teachers.activity.FocusActivity;
import wksc.com.digitalcampus.teachers.activity.FocusFriendsActivity;
import wksc.com.digitalcampus.teachers.activity.PublisPersonalDynamicActivity;
import wksc.com.digitalcampus.teachers.adapter.PersonalPostAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.PersonalCommentEvent;
import wksc.com.digitalcampus.teachers.event.PersonalDynamicEvent;
import wksc.com.digitalcampus.teachers.event.PersonalPostUpdateEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.DataModel;
import wksc.com.digitalcampus.teachers.modul.PersonalPostInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.utils.MeasureUtils;
import wksc.com.digitalcampus.teachers.utils.audio.FileCacheObject;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.pagerlist.LoadMoreListView;

public class PersonalDynamicFragment extends BaseFragment {


    @Bind(R.id.lmlv_post)
    LoadMoreListView lmlvPost;

    @Bind(R.id.empty)
    View empty;
    private Context me;
    private Bundle bd;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    /**
     * Passed to the response callback on every load; it turns false after the first successful
     * load and is set back to true by updata.
     */
    boolean isFirstLoad = true;
    /**
     * Page number sent as the "start" parameter, counted from 1; it advances only when a non-empty
     * page arrives, and a refresh resets it to 1.
     */
    int pageNum = 1;
    /**
     * Page length sent to the server, and also the test for more pages: a page of exactly 20 items
     * keeps load-more on.
     */
    private static final int pageSize = 20;

    private String clsOrGroupId = "";
    private String type = "0";
    private PopupWindow rightPopWindow;
    private LayoutInflater inflater;
    ArrayList<PersonalPostInfo> list = new ArrayList<>();
    PersonalPostAdapter adapter;

    // 缓存
    private FileCacheObject fileCacheObject;
    private Gson gson = new Gson();
    View view;
    private String userId;

    String headerTitleStr;
    @Bind(R.id.et_transfer)
    ClearEditText clearEditText;
    @Bind(R.id.tv_send)
    TextView send;

    @Bind(R.id.focus) TextView tvFocus;

    /**
     * Set by the adapter's transfer callback and read by the send button, so a forward carries the
     * post that was last chosen for transfer.
     */
    private String personContent, personId, personname, parentid, parentname, publisherid;
    @Bind(R.id.layout_transfer) LinearLayout layoutTransfer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = getContext();
        fileCacheObject = new FileCacheObject(getContext());
        String cashJson = fileCacheObject.readCacheObject("personalDynamic");
        // Gson returns null for a null or empty cache string; initView swaps a null or empty list
        // for a new ArrayList.
        list = gson.fromJson(cashJson, new TypeToken<List<PersonalPostInfo>>() {
        }.getType());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the bound views belong to this root before ButterKnife looks
        // them up by id.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_personal_post, null);
        ButterKnife.bind(this, rootView);
        // Registration here is paired with the unregister call in onDestroy; the three @Subscribe
        // methods receive events only while registered.
        EventBus.getDefault().register(this);
        initView();
        return rootView;
    }

    @Subscribe
    public void onEvent(PersonalPostUpdateEvent event) {
        doRefresh();
    }

    private void initView() {

        headerTitleStr = "个人动态";
        // The stored user id, or "" if none is saved, is used both by the adapter and as the path
        // value in loadData.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        adapter = new PersonalPostAdapter(getActivity());
        adapter.setUserId(userId);
        lmlvPost.setAdapter(adapter);
        if (list == null || list.size() <= 0) {
            list = new ArrayList<>();
        }
        // The adapter shows the cached posts at once; the load that follows swaps them for fresh
        // data if the server returns any.
        adapter.setList(list);
        inflater = LayoutInflater.from(me);
        setListener();
        pageNum = 1;
        loadData(true);
    }

    private void setListener() {

        lmlvPost.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        lmlvPost.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int itemTop = 0;
                if (lmlvPost != null
                        && lmlvPost.getChildCount() != 0) {
                    itemTop = lmlvPost.getChildAt(0).getTop();
                }
                // Pull-to-refresh is enabled only when the first row is the top item and has not
                // scrolled above the list top, so an upward scroll inside the list is not taken as
                // a refresh.
                swipeContainer.setEnabled(firstVisibleItem == 0 && itemTop >= 0);
            }
        });

        adapter.setListener(new PersonalPostAdapter.OnTransferListener() {
            @Override
            public void transferDynamic(String atPersonContent, String atPersonId, String atPersonName, String parentId, String parentName, String publisherId) {
                // The input panel is shown and the keyboard opened before the post fields are
                // saved for the later send.
                layoutTransfer.setVisibility(View.VISIBLE);
                showKeyboard(clearEditText);
                personContent = atPersonContent;
                personId = atPersonId;
                personname = atPersonName;
                parentid = parentId;
                parentname = parentName;
                publisherid = publisherId;
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = clearEditText.getText().toString();
                // An empty text shows a toast and sends nothing, and the panel stays open.
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showShortMessage(me, "请输入转发内容");
                } else {
                    addContentNot(personContent, personId, personname, content, parentid, parentname, publisherid);
                    // The panel is hidden and the text cleared right after the request is queued,
                    // before any reply comes back.
                    layoutTransfer.setVisibility(View.GONE);
                    clearEditText.setText("");
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(FocusActivity.class);
            }
        });

    }

    /**
     * 转发
     */
    private void addContentNot(String atPersonContent, String atPersonId, String atPersonName, String content, String parentId, String parentName, String publisherId) {

        // Every key is filled from the saved transfer fields, so these values reflect the most
        // recent transfer callback.
        HashMap<String, String> map = new HashMap<>();

        map.put("atPersonContent", atPersonContent);
        map.put("atPersonId", atPersonId);
        map.put("atPersonName", atPersonName);
        map.put("content", content);
        map.put("parentId", parentId);
        map.put("parentName", parentName);
        map.put("publisherId", publisherId);

        Call<BaseModel> call = RetrofitClient.getApiInterface(getActivity()).addContentNot(map);
        call.enqueue(new ResponseCallBack<BaseModel>(call, getActivity(), true, "") {

            @Override
            public void onSuccess(Response<BaseModel> response) {
                ToastUtil.showShortMessage(getActivity(), "转发成功");
                // A forward success reloads page 1 so the new forwarded post can appear in the
                // feed.
                doRefresh();
            }

            @Override
            public void onField() {
            }
        });

    }

    /**
     * 接口调用获取数据
     */
    private void loadData(final boolean isUpdate) {

        HashMap<String, String> param = new HashMap<>();
        param.put("length", String.valueOf(pageSize));
        param.put("start", String.valueOf(pageNum));

        Call<BaseModel<DataModel<PersonalPostInfo>>> call = RetrofitClient.getApiInterface(me)
                .loadPersonalPost(userId, param);

        // isUpdate decides whether the page replaces the list or is appended to it.
        call.enqueue(new ResponseCallBack<BaseModel<DataModel<PersonalPostInfo>>>(call, me, isFirstLoad, "") {
            @Override
            public void onSuccess(Response<BaseModel<DataModel<PersonalPostInfo>>> response) {
                isFirstLoad = false;
                // Resets the adapter's footer state, which a failed load had set to
                // FOOT_VIEW_FAIL.
                adapter.setAdapterType(0);
                stopRefresh();
                List<PersonalPostInfo> dataList = response.body().getData().getList();
                if (dataList != null && dataList.size() > 0) {
                    // The old items are cleared only when new items have arrived, so a refresh
                    // that returns an empty page keeps the old rows on screen.
                    if (isUpdate) {
                        list.clear();
                    }
                    list.addAll(dataList);
                    pageNum++;
                    // For example, 20 items keep load-more on and pageNum moves to the next page,
                    // while 13 items turn it off; an empty page changes neither.
                    lmlvPost.setCanLoadMore(dataList.size() == pageSize ? true : false);
                }

                adapter.setList(list);
                lmlvPost.setLoadAsTop(false);

            }

            @Override
            public void onField() {
                // Marks the footer as failed and stops the spinner; pageNum is left unchanged, so
                // the next load asks for the same page again.
                adapter.setAdapterType(LoadMoreListView.FOOT_VIEW_FAIL);
                stopRefresh();
                lmlvPost.setLoadAsTop(true);
            }
        });
    }


    /**
     * 下拉刷新加载数据
     */
    private void doRefresh() {
        // Shows the spinner before paging is reset and page 1 is asked for with replace mode on.
        startRefresh();
        pageNum = 1;
        loadData(true);
    }

    private void startRefresh() {
        if (swipeContainer != null) {
            // Posted to the view's queue so the change runs on the UI thread after any pending
            // layout; disabling the view stops a second pull while the load runs.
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
     * Called from both callback paths, so the spinner stops and pulling is allowed again after
     * success or failure.
     */
    final void stopRefresh() {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }

    public void showRightPopWindow(View rightView) {
        DisplayMetrics dm = MeasureUtils.getScreenPix(getActivity());
        View view = inflater.inflate(R.layout.pop_personal_post, null);
        ImageView tagView = (ImageView) view.findViewById(R.id.tagView);
        RelativeLayout focus = (RelativeLayout) view.findViewById(R.id.friends);
        focus.setVisibility(View.GONE);

        RelativeLayout publishPost = (RelativeLayout) view.findViewById(R.id.publish_post);
        if (rightPopWindow == null) {
            // Built only on the first call and then reused; it is sized from the screen, e.g.
            // 1080x1920 gives 432 by 640 pixels.
            rightPopWindow = new PopupWindow(view, dm.widthPixels * 2 / 5, dm.heightPixels * 1 / 3, true);
            rightPopWindow.setFocusable(true);
            rightPopWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable, so a tap outside the
            // popup dismisses it.
            rightPopWindow.setBackgroundDrawable(new BitmapDrawable());
            rightPopWindow.setAnimationStyle(R.anim.popup_anim_in);
            rightPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            rightPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The popup is shown and the window dimmed to 0.5 only if it is not already showing; the
        // dismiss listener below restores full alpha.
        if (rightPopWindow != null && !rightPopWindow.isShowing()) {
            int Height = tagView.getMeasuredHeight();
            // Offset from the anchor by nearly the full screen width, and lifted by the measured
            // height of the tag image.
            rightPopWindow.showAsDropDown(rightView, dm.widthPixels - 5, -Height);
            BackgroundAlphaUtils.setAlpha(getActivity(), 0.5f);//设置灰色背景
        }
        rightPopWindow.update();
        rightPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(getActivity(), 1f);
            }
        });
        publishPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightPopWindow.dismiss();
                // 跳转到发布动态
                skipPublishActivity("", "");
            }
        });

        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightPopWindow.dismiss();
                startActivity(FocusFriendsActivity.class);
            }
        });
    }

    /**
     * 跳转到 发布动态页面
     */
    private void skipPublishActivity(String type, String id) {
        // One Bundle is kept and reused, and each call overwrites both keys.
        if (bd == null) {
            bd = new Bundle();
        }
        bd.putString("type", type);
        bd.putString("clsOrGroupId", id);
        // The publish screen gets the type and clsOrGroupId extras, and both are empty when opened
        // from the popup.
        startActivity(getActivity(), PublisPersonalDynamicActivity.class, bd);
    }

    private void updata(String id, String type) {
        // Restarts from page 1, marks the next load as a first load and turns load-more on before
        // asking for a list that replaces the current one.
        pageNum = 1;
        clsOrGroupId = id;
        this.type = "0";
        isFirstLoad = true;
        lmlvPost.setCanLoadMore(true);
        loadData(true);
    }

    @Subscribe
    public void onEvent(PersonalDynamicEvent event) {
        if (event.isNeedUpdate()) {
            // Called with the current clsOrGroupId and type fields, so the same filter is kept.
            updata(clsOrGroupId, type);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page counter is kept, so paging goes on from where it was after a resume.

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, not in onDestroyView, so events can still arrive between those two
        // callbacks.
        EventBus.getDefault().unregister(this);
        // Cache rule: fewer than 20 items are saved as they are; 20 or more save the first 10.
        // So 15 saves 15, 20 saves 10, 45 saves 10.
        ArrayList<PersonalPostInfo> saveList = new ArrayList<>();

        if (list != null && list.size() > 0) {
            if (list.size() < 20) {
                // Below 20 items the live list itself is saved, so the clear calls below run only
                // after saveCacheObject has returned.
                saveList = list;
            } else {
                if (list.size() >= 20) {
                    for (int i = 0; i < 10; i++) {
                        PersonalPostInfo minfo = list.get(i);
                        saveList.add(minfo);
                    }
                }
            }
            fileCacheObject.saveCacheObject("personalDynamic", saveList);
            saveList.clear();
            list.clear();
        } else {
            // A null or empty list is saved as it stands.
            fileCacheObject.saveCacheObject("personalDynamic", list);
        }

    }

    /**
     * 刷新评论数量
     */
    @Subscribe
    public void onEvent(PersonalCommentEvent event) {
        // A negative position is ignored; otherwise the row at that index gets one more comment,
        // e.g. 3 becomes 4, and the list is redrawn.
        if (event.getPosition() > -1) {
            PersonalPostInfo item = list.get(event.getPosition());
            int plTotal = item.getPlTotal();
            plTotal++;
            item.setPlTotal(plTotal);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 打开软键盘
     */
    protected void showKeyboard(View view) {
        // Called after the transfer panel is made visible, so the edit box can take focus.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the view; it stays open if it is already showing.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

}
