/*
 * Shows a paged list of announcements created by the current user, with pull-to-refresh,
 * scroll-to-load-more, a keyword box, multi-select deletion and read markers. onCreateView binds
 * the views, registers with EventBus, builds the adapter and the shared Param (filter, 1-based
 * page start, page size 10), then fetches page 1 and attaches the listeners. getData posts Param
 * as JSON, and its callback rewrites the shared list and the adapter's load-more flag. Refresh,
 * load-more, text changes and deletes all change param.start before calling getData.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.utils.GsonUtil;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.AnnouncementDetailActivity;
import wksc.com.digitalcampus.teachers.activity.SystemMsgSearchActivity;
import wksc.com.digitalcampus.teachers.adapter.AnnouncementListSAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.SystemMsgItem;
import wksc.com.digitalcampus.teachers.modul.SystemMsgList;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

/**
 * Acts as its own refresh and click listener; onRefresh and onClick below are registered in
 * setListener.
 */
public class AnnouncementSFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{


    @Bind(R.id.search)
    RelativeLayout search;
    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.iv_allCheck)
    ImageView ivAllCheck;
    @Bind(R.id.all_check)
    TextView allCheck;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.view_edit)
    RelativeLayout viewEdit;
    @Bind(R.id.rlv_systemMsg)
    RecyclerView rlrecive;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;


    /**
     * The adapter receives list through setList, and item clicks index into list by adapter
     * position, so both must keep the same order.
     */
    AnnouncementListSAdapter adapter;
    /*消息*/
    ArrayList<SystemMsgItem> list = new ArrayList<>();
    /**
     * When true, item clicks toggle selection instead of opening details, and onRefresh stops
     * immediately.
     */
    private boolean isEditModle = false;// 处于批量操作状态
    /**
     * Holds the checked items in the order they were checked; the batch delete joins their ids
     * into msgId.
     */
    private ArrayList<SystemMsgItem> selectList = new ArrayList<>();
    /**
     * Last accepted search term. A new term is accepted only if it is non-empty after trimming and
     * differs from this one.
     */
    private String keyWord = "";
    boolean isFirstLoad = true;
    /**
     * While true, load-more refetches without advancing the page, and results replace the list
     * with load-more turned off.
     */
    private boolean isSearch = false;
    private boolean isAllChecked;
    /**
     * Position of the last opened row; onEvent marks the item at this position as read.
     */
    private int selectPosition; //已选择的位置
    private String userId;
    /**
     * Ids sent to the delete endpoint, joined with commas, e.g. selected ids 7 and 9 give 7,9.
     */
    private String msgId;  //消息id拼接

    /**
     * Request body shared by every fetch. Its fields are changed in place, so each call sees the
     * page number left by the previous one.
     */
    Param param;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcment_r, null);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroy rather than in onDestroyView.
        EventBus.getDefault().register(this);

        // initView must come first: it creates the adapter that setListener and getData use, and
        // it reads userId for the filter.
        initView();
        param = new Param();
        // Restricts results to category 0 and the logged-in creator; if no userid is stored, the
        // id part of the filter is empty.
        param.filter = "category=0;creatorId=" + userId;
        // Paging counts pages, not rows, starting at 1, as the load-more test start*length < total
        // shows.
        param.length = String.valueOf(10);
        param.order = "";
        param.start = String.valueOf(1);
        getData(param);
        setListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so callbacks that run later must null-check views such as
        // swipeContainer.
        ButterKnife.unbind(this);
    }

    private void setListener() {
        // In normal mode this stops when the adapter reports no more pages; otherwise it advances
        // start by one (1 to 2) before fetching. In search mode it refetches with start unchanged.
        rlrecive.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!isSearch) {
                    if (!adapter.isCanLoadMore()) {
                        return;
                    }
                    param.start = String.valueOf(Integer.valueOf(param.start) + 1);
                }
                getData(param);
            }
        });

        swipeContainer.setOnRefreshListener(this);
        search.setOnClickListener(this);
        ivAllCheck.setOnClickListener(this);
        delete.setOnClickListener(this);

        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the IME search, send and done actions, or a hardware Enter key-down.
                // Returning false for anything else leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String tempKey = String.valueOf(v.getText()).trim();
                    // A blank entry or a repeat of the same keyword leaves the keyword and search
                    // mode unchanged, but the action is still consumed.
                    if (!TextUtils.isEmpty(tempKey) && !keyWord.equals(tempKey)) {
                        keyWord = tempKey;
                        isSearch = true;
                    }
                    handled = true;
                }
                return handled;
            }
        });


        clearEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text leaves search mode and restarts from page 1; clearing the box
                // to empty triggers nothing.
                if (s.toString().trim().length() > 0) {
                    swipeContainer.setEnabled(true);
                    isSearch = false;
                    doRefresh();
                }

            }
        });


        adapter.setOnItemClickListener(new AnnouncementListSAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                SystemMsgItem item = list.get(position);

                // In edit mode a click flips the item's check flag and keeps selectList and the
                // all-check icon in step with it.
                if (isEditModle) {
                    item.isCheck = !item.isCheck;
                    if (item.isCheck) {
                        selectList.add(item);
                        // The all-check icon turns on only when every listed item is selected,
                        // e.g. 5 of 5. Unchecking any item always turns it off.
                        if (selectList.size() == list.size()) {
                            ivAllCheck.setImageResource(R.drawable.ic_checked);
                            isAllChecked = true;
                        }
                    } else {
                        selectList.remove(item);
                        isAllChecked = false;
                        ivAllCheck.setImageResource(R.drawable.ic_uncheck);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Remembered so that onResume and onEvent can mark this row as read after the
                    // detail screen returns.
                    selectPosition = position;
                    adapter.readPos = position;
                    Intent intent = new Intent(getContext(), AnnouncementDetailActivity.class);
                    // The item travels as an extra, so SystemMsgItem must be Serializable or
                    // Parcelable.
                    intent.putExtra("item", item);
                    startActivity(intent);
                }
            }

        });


    }


    /**
     * 获取消息
     *
     * @param param
     */
    private void getData(Param param) {

        // Serializes the whole Param as the JSON body. The call is registered with RequestManager,
        // and isFirstLoad and the loading text are handed to the callback.
        String json = GsonUtil.objectToJson(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<BaseModel<SystemMsgList>> call = RetrofitClient.getTempInterFace(getContext()).loadMsgList(body);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel<SystemMsgList>>(call, getContext(), isFirstLoad, "正在加载...") {
            @Override
            public void onSuccess(Response<BaseModel<SystemMsgList>> response) {
                SystemMsgList data = response.body().data;
                // A missing payload, a false success flag or a null aaData is handled exactly like
                // a failed request.
                if (data == null || !response.body().success
                        || data.aaData == null) {
                    onField();
                    return;
                }
                // Search results replace the list and turn off load-more. Otherwise page 1
                // replaces the list and later pages append to it.
                if (isSearch) {
                    list.clear();
                    adapter.setCanLoadMore(false);
                } else {
                    if ("1".equals(param.start)) {
                        list.clear();
                    }
                    // More pages exist while pages fetched times page size is below the total. For
                    // example, page 2 of size 10 with 25 records gives 20 < 25, so loading
                    // continues; page 3 gives 30, which stops it.
                    adapter.setCanLoadMore(Integer.parseInt(param.start) * Integer.parseInt(param.length) < Integer.parseInt(data.iTotalRecords));
                }
                list.addAll(data.aaData);
                adapter.setList(list);
                isShowEmptyView();
            }

            @Override
            public void onField() {
                // On failure, search mode or page 1 empties the list so stale rows are not shown.
                // A failed later page keeps the rows already loaded and keeps the load-more flag.
                if (isSearch) {
                    list.clear();
                    adapter.setCanLoadMore(false);
                } else {
                    if ("1".equals(param.start)) {
                        list.clear();
                    }
                }

                adapter.setList(list);
                isShowEmptyView();
            }

            @Override
            public void onFinish() {
                // Stops the refresh spinner whatever the outcome.
                super.onFinish();
                stopRefresh();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();


        // Skips the value -1 and any position past the end of the list, which can shrink while the
        // detail screen is open.
        if (adapter.readPos != -1 && adapter.readPos < list.size()) {
            list.get(adapter.readPos).readit = true;
            adapter.notifyDataSetChanged();
        }

    }

    private void initView() {
        adapter = new AnnouncementListSAdapter(this);
        adapter.setCanLoadMore(true);
        adapter.setList(list);
        adapter.setShowNotify(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlrecive.setLayoutManager(manager);
        rlrecive.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rlrecive.setAdapter(adapter);
        // Read from stored preferences here so that the filter built after initView can include
        // it.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is cancelled in edit mode or search mode; only plain list mode reloads
        // from page 1.
        if (isEditModle) {
            stopRefresh();
            return;
        }
        if (!isSearch) {
            doRefresh();
        } else {
            stopRefresh();
        }
    }

    private void doRefresh() {
        // Resets to page 1 and re-enables load-more before fetching, so getData replaces the list
        // on success.
        startRefresh();
        adapter.setCanLoadMore(true);
        param.start = String.valueOf("1");
        getData(param);
    }

    final void isShowEmptyView() {
        // Swaps the empty label and the recycler so that exactly one of them is visible.
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            rlrecive.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            rlrecive.setVisibility(View.VISIBLE);
        }
    }

    private void startRefresh() {
        if (swipeContainer != null) {
            // Posted to the view's queue rather than run at once. Pulling stays disabled
            // meanwhile, so a second pull cannot start another fetch.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    //刷新时禁止下拉刷新
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    private void stopRefresh() {
        // Runs at once and re-enables pulling; the null check covers callbacks that arrive after
        // unbind.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(getContext(), SystemMsgSearchActivity.class));
                break;
            case R.id.delete:
                doDelete(false,0);
                break;
            case R.id.iv_allCheck:
                // Toggles between all and none: the check flag of every row and selectList are
                // rewritten together, then isAllChecked flips.
                if (isAllChecked ) {
                    ivAllCheck.setImageResource(R.drawable.ic_uncheck);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isCheck=false;
                    }
                    selectList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isCheck=true;
                    }
                    selectList.clear();
                    selectList.addAll(list);
                    adapter.notifyDataSetChanged();
                    ivAllCheck.setImageResource(R.drawable.ic_checked);
                }

                isAllChecked = !isAllChecked;
                break;
        }
    }


    /**
     * When isScrollDlete is true, deletes only the row at position. Otherwise it joins the
     * selected ids, and with none selected it shows a toast and sends nothing.
     */
    public void doDelete(final Boolean isScrollDlete, final int position) {
        if (isScrollDlete){
            msgId = list.get(position).id;
        }else {
            if (selectList.size() == 0) {
                ToastUtil.showShortMessage(getContext(), "请先选择删除的数据");
                return;
            }
            // Each id is prefixed with a comma and the first comma is then dropped, e.g. ids 7 and
            // 9 give ,7,9 and then 7,9.
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < selectList.size(); i++) {
                buff.append(",").append(selectList.get(i).id);
            }
            if (buff.length() > 0) {
                buff.deleteCharAt(0);
            }
            msgId = String.valueOf(buff);
        }

        Call<BaseModel> call = RetrofitClient.getTempInterFace(getContext()).deleteMsg(userId, msgId);
        call.enqueue(new ResponseCallBack<BaseModel>(call, getContext(), true, "正在刪除...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // A single-row delete removes the row locally by position and resets the all-check
                // icon without refetching.
                if (isScrollDlete){
                    ivAllCheck.setImageResource(R.drawable.ic_uncheck);
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }else {
                    // A batch delete removes each selected item found in list, then clears the
                    // selection state.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (list.contains(selectList.get(i))) {
                            list.remove(selectList.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    selectList.clear();
                    isAllChecked = false;
                    ivAllCheck.setImageResource(R.drawable.ic_uncheck);
                    // Page 1 is refetched after a batch delete so that the remaining rows and
                    // paging match the server.
                    param.start = String.valueOf(1);
                    getData(param);
                }

            }

            @Override
            public void onField() {
                ToastUtil.showShortMessage(getContext(), "刪除失败");
            }

        });
    }


    /*EventBus订阅的方法*/
    @Subscribe
    public void onEvent(BaseEvent event) {
        // Event type 1 sets the read field of the last opened row to 1. This is separate from the
        // readit flag set in onResume.
        if (event.eventType == 1) { //刷新已读
            list.get(selectPosition).read = "1";
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Field names and values become the JSON keys and values of the list request. start and length
     * hold numbers as text and are parsed with Integer when paging.
     */
    class Param {
        public String filter;
        public String start;
        public String length;
        public String order;
    }

}
