/*
 * Shows a paged list of message notices for the logged-in user, loaded by posting a JSON query
 * through Retrofit and adding each page to one list shared with the adapter. Pull-to-refresh and
 * text edits reload page 1, and scrolling to the end fetches the next page until a short page
 * arrives. An edit mode lets the user tick items one by one or all at once and delete them after a
 * confirmation dialog; the count of ticked items goes to the host activity through NumListener.
 * onAttach must run before any selection change, since it sets that listener, and onCreateView
 * builds the adapter before the query and the listeners that use them. Opening an item marks it
 * read, both on return in onResume and when an EventBus event of type 1 arrives.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.content.DialogInterface;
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
import wksc.com.digitalcampus.teachers.adapter.AnnouncementListAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.SystemMsgItem;
import wksc.com.digitalcampus.teachers.modul.SystemMsgList;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

public class AnnouncementRFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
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

    AnnouncementListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so changes here show once
     * notifyDataSetChanged is called.
     */
    ArrayList<SystemMsgItem> list = new ArrayList<>();

    private boolean isEditModle = false;
    /**
     * Items ticked in edit mode; the delete request is built from their ids.
     */
    private ArrayList<SystemMsgItem> selectList = new ArrayList<>();
    Param param;
    private String keyWord = "";
    boolean isFirstLoad = true;
    private boolean isSearch = false;
    /**
     * Ticked-item count that the confirm message and NumListener report; kept apart from
     * selectList.size().
     */
    private int chooseNum = 0;
    private String msgId;
    private boolean isAllChecked;
    private String userId;
    /**
     * Position of the last opened item, used by onEvent to mark it read.
     */
    private int selectPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcment_r, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        // Built after initView because userId is only read there. With a userId of 42 the filter
        // becomes userId=42;category=0. The start field is a page number beginning at 1 and length
        // is the page size of 10.
        param = new Param();
        param.filter = "userId=" + userId + ";category=0";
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
        ButterKnife.unbind(this);
    }

    private void setListener() {
        rlrecive.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Load-more is blocked while a search keyword is active and after a page shorter
                // than the page size turned canLoadMore off. Otherwise the page number goes up by
                // one, so 1 becomes 2.
                if (!isSearch) {
                    if (adapter.isCanLoadMore()) {
                        param.start = String.valueOf(Integer.valueOf(param.start) + 1);
                        getData(param);
                    }
                }
            }
        });
        swipeContainer.setOnRefreshListener(this);
        search.setOnClickListener(this);
        ivAllCheck.setOnClickListener(this);
        delete.setOnClickListener(this);
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, send, done or an Enter key press only stores a new non-empty keyword
                // that differs from the last one and sets isSearch; no request is made here. It
                // returns true to consume the action.
                boolean dealed = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String tempKey = String.valueOf(v.getText()).trim();
                    if (!TextUtils.isEmpty(tempKey) && !keyWord.equals(tempKey)) {
                        keyWord = tempKey;
                        isSearch = true;
                    }
                    dealed = true;
                }
                return dealed;
            }
        });

        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text clears isSearch and reloads page 1 with the unchanged param.
                // Emptied text does nothing.
                if (s.toString().trim().length() > 0) {
                    swipeContainer.setEnabled(true);
                    isSearch = false;
                    doRefresh();
                }
            }
        });
        adapter.setOnItemClickListener(new AnnouncementListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // In edit mode a tap toggles the item and updates the select-all icon; it turns
                // checked only when every item in the list is selected. Outside edit mode it
                // remembers the position for onResume and onEvent, then opens the detail screen
                // with the item.
                SystemMsgItem item = list.get(position);
                if (isEditModle) {
                    item.isCheck = !item.isCheck;
                    if (item.isCheck) {
                        selectList.add(item);
                        if (selectList.size() == list.size()) {
                            ivAllCheck.setImageResource(R.drawable.ic_checked);
                            isAllChecked = true;
                        }
                    } else {
                        selectList.remove(item);
                        isAllChecked = false;
                        ivAllCheck.setImageResource(R.drawable.ic_choice_normal);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    selectPosition = position;
                    adapter.readPos = position;//标记为已读
                    Intent intent = new Intent(getContext(), AnnouncementDetailActivity.class);
                    intent.putExtra("item", item);
                    startActivity(intent);
                }
            }

            @Override
            public void chooseItem(View v, int position, boolean key) {
                if (key) {
                    chooseNum += 1;
                    numListener.changeNum(chooseNum);
                    list.get(position).isCheck = true;
                    selectList.add(list.get(position));
                    adapter.notifyDataSetChanged();
                } else {
                    chooseNum -= 1;
                    numListener.changeNum(chooseNum);
                    list.get(position).isCheck = false;
                    String mId = list.get(position).getId();
                    for (int j = 0; j < selectList.size(); j++) {
                        if (selectList.get(j).getId().equals(mId)) {
                            selectList.remove(j);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    ivAllCheck.setImageResource(R.drawable.ic_choice_normal);
                }
            }
        });
    }

    /**
     * Serializes param with Gson and posts it as a UTF-8 JSON body. The call is registered with
     * RequestManager before it is enqueued, and isFirstLoad is passed to the callback, which is
     * false after the first success.
     */
    private void getData(final Param param) {
        String json = GsonUtil.objectToJson(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<BaseModel<SystemMsgList>> call = RetrofitClient.getTempInterFace(getContext()).loadMsgList(body);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel<SystemMsgList>>(call,getContext(), isFirstLoad, "正在加载...") {
            @Override
            public void onSuccess(Response<BaseModel<SystemMsgList>> response) {
                stopRefresh();
                // Page 1 (the first load, a refresh or the reload after a delete) replaces the
                // list; later pages append.
                if ("1".equals(param.start) && list.size() != 0) {
                    list.clear();
                }
                isFirstLoad = false;
                SystemMsgList data = response.body().data;
                ArrayList<SystemMsgItem> items = data.aaData;
                // A page shorter than the page size means no more pages: with length 10 and 7
                // items returned, load-more is turned off.
                if (items.size() < Integer.parseInt(param.length)){//不足一页
                    adapter.setCanLoadMore(false);
                }
                list.addAll(data.aaData);
                for (int i = 0; i < list.size(); i++) {
                    // Every item in the list, old pages included, gets its isSearch flag from
                    // whether the current filter contains isSearch=true.
                    if (param.filter.contains("isSearch=true")) {
                        list.get(i).isSearch = true;
                    } else {
                        list.get(i).isSearch = false;
                    }
                }

                // For page 1 the flag is decided again from the whole list. Ten items turns
                // load-more back on and four turns it off.
                if ("1".equals(param.start) && list.size() != 0) {
                    //数据少于一页
                    if (list.size() < Integer.parseInt(param.length)) {
                        adapter.setCanLoadMore(false);
                    } else {
                        adapter.setCanLoadMore(true);
                    }
                }
                isShowEmptyView();
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onField() {
                stopRefresh();
                if (!"1".equals(param.start)) {
                    adapter.setCanLoadMore(false);
                }
            }
        });
    }

    private void initView() {
        // Starts with load-more on and the notify marker hidden. The user id comes from
        // preferences under the key userid, with an empty string if absent.
        adapter = new AnnouncementListAdapter(this);
        adapter.setCanLoadMore(true);
        adapter.setList(list);
        adapter.setShowNotify(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlrecive.setLayoutManager(manager);
        rlrecive.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        rlrecive.setAdapter(adapter);
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    }

    @Override
    public void onRefresh() {
        if (isEditModle) {
            stopRefresh();
        } else {
            if (!isSearch) {
                doRefresh();
            } else {
                stopRefresh();
            }
        }
    }


    /**
     * Resets to page 1 and turns load-more on; onSuccess then clears the old list before adding
     * the new page.
     */
    private void doRefresh() {
        startRefresh();
        adapter.setCanLoadMore(true);
        param.start = String.valueOf("1");
        getData(param);
    }

    /**
     * Shows the empty text instead of the list whenever the list holds no items.
     */
    final void isShowEmptyView() {
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            rlrecive.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            rlrecive.setVisibility(View.VISIBLE);
        }
    }

    //开启编辑模式 or 取消编辑模式
    public void showViewEdit(boolean key) {

        // Entering edit mode only shows the edit bar. Leaving it also unticks every item, resets
        // the icon and empties selectList. Both paths clear isAllChecked and tell the adapter the
        // mode.
        if (key) {
            viewEdit.setVisibility(View.VISIBLE);
        } else {
            viewEdit.setVisibility(View.GONE);
            ivAllCheck.setImageResource(R.drawable.ic_choice_normal);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isCheck = false;
            }
            selectList.clear();
        }
        isAllChecked = false;
        adapter.setEdit(key);
    }

    private void startRefresh() {
        // The null check covers callbacks arriving after unbind has nulled the view. The spinner
        // is posted to the view's queue, and swiping is disabled until stopRefresh turns it back
        // on.
        if (swipeContainer != null) {
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A readPos of -1 means no item was opened. The bounds check skips the mark if the list
        // shrank while the detail screen was open.
        if (adapter.readPos != -1) {
            if (adapter.readPos < list.size()) {
                list.get(adapter.readPos).readit = true;
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void stopRefresh() {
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
                //删除
                doDelete(false, 0);
                break;
            case R.id.iv_allCheck://全选功能
                //全选和取消全选
                if (isAllChecked) {
                    chooseNum = 0;
                    ivAllCheck.setImageResource(R.drawable.ic_choice_normal);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isCheck = false;
                    }
                    selectList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    chooseNum = list.size();
                    for (int i = 0; i < chooseNum; i++) {
                        list.get(i).isCheck = true;
                    }
                    selectList.clear();
                    selectList.addAll(list);
                    adapter.notifyDataSetChanged();
                    ivAllCheck.setImageResource(R.drawable.ic_checked);
                }
                isAllChecked = !isAllChecked;
                numListener.changeNum(chooseNum);
                break;
        }
    }

    public NumListener numListener;

    /**
     * The host activity must implement this, because onAttach casts it; any other host gets a
     * ClassCastException.
     */
    public interface NumListener {
        void changeNum(int num);
    }


    /**
     * isScrollDlete true deletes the single item at position. False deletes the ticked items and
     * returns with a message when chooseNum is 0 or less. Either way the request is sent only
     * after the user confirms the dialog.
     */
    public void doDelete(final Boolean isScrollDlete, final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        if (!isScrollDlete) {
            if (chooseNum <= 0) {
                ToastUtil.showShortMessage(getContext(), "请先选择删除的数据");
                return;
            }
            builder.setMessage("确定删除这" + chooseNum + "条消息通知信息?");
        } else {
            builder.setMessage("确定删除通知信息?");
        }

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isScrollDlete) {
                            msgId = list.get(position).id;
                        } else {
                            if (selectList.size() == 0) {
                                ToastUtil.showShortMessage(getContext(), "请先选择删除的数据");
                                return;
                            }
                            // Ids are joined with a leading comma that is then dropped: ids a and
                            // b give ,a,b and then a,b.
                            StringBuffer buff = new StringBuffer();
                            for (int i = 0; i < selectList.size(); i++) {
                                buff.append(",").append(selectList.get(i).id);
                            }
                            if (buff.length() > 0) {
                                buff.deleteCharAt(0);
                            }
                            msgId = buff + "";
                        }
                        Call<BaseModel> call = RetrofitClient.getTempInterFace(getContext()).deleteMsg(userId, msgId);
                        call.enqueue(new ResponseCallBack<BaseModel>(call,getContext(), true, "正在刪除...") {
                            @Override
                            public void onSuccess(Response<BaseModel> response) {
                                // After a batch delete the ticked items are removed locally, the
                                // count drops by the number removed, so 3 ticked becomes 0, and
                                // page 1 is reloaded so the list matches the server. A single
                                // delete removes only the item at its position, with no reload.
                                if (!isScrollDlete) {
                                    chooseNum -= selectList.size();
                                    for (int i = 0; i < selectList.size(); i++) {//删除本地数据
                                        if (list.contains(selectList.get(i))) {
                                            list.remove(selectList.get(i));
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                    selectList.clear();
                                    isAllChecked = false;
                                    ivAllCheck.setImageResource(R.drawable.ic_choice_normal);
                                    //重新加载数据
                                    param.start = String.valueOf(1);
                                    getData(param);
                                }else{
                                    ToastUtil.showShortMessage(getContext(),"刪除成功");
                                    ivAllCheck.setImageResource(R.drawable.ic_choice_normal);
                                    list.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                                numListener.changeNum(chooseNum);
                            }

                            @Override
                            public void onField() {
                                ToastUtil.showShortMessage(getContext(), "刪除失败");

                            }
                        });
                    }
                });

        builder.create().show();
    }

    /**
     * Its field names become the JSON keys of the list request. All values are strings, so page
     * numbers are parsed and rebuilt with Integer and String.valueOf.
     */
    class Param {
        public String filter;
        public String length;
        public String order;
        public String start;

        private Param() {
        }
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        // Event type 1 marks the item last opened from the list as read. The subscription runs
        // from the register call in onCreateView until onDestroy unregisters it.
        if (event.eventType == 1) {
            list.get(selectPosition).read = "1";
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the listener before any selection code can call changeNum.
        numListener = (NumListener) getActivity();
    }
}
