/*
 * Search screen for teaching resources. A keyword typed into the box or picked from the history
 * tags starts a paged server query, the results fill a list, and tapping a result downloads and
 * opens its file. The listeners set up in `initView` share `key`, `page` and `list` with
 * `searchData`: each new search sets `page` to 1 first, and each non-empty reply advances it.
 * Search history is read from `SharedPreferences` before the tag adapter is built and is written
 * back in `onDestroy`. The `position` intent extra picks which resource filter the query uses.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ResourcesIntroductionAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitCallback;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.flowlayout.FlowLayout;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagAdapter;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagFlowLayout;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

public class TeachResourcesSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Holds search terms in the order they were entered and backs the tag adapter directly. Only
     * the last term is checked before adding, so a term can appear again after a different search.
     */
    List<String> historyList = new ArrayList<String>();
    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.tv_cancel)
    TextView cancel;
    @Bind(R.id.iv_delete)
    ImageView delete;
    @Bind(R.id.tagFlow_history)
    TagFlowLayout tagFlowHistory;
    LayoutInflater inflater;
    ResourcesIntroductionAdapter adapter;
    @Bind(R.id.empty)
    View empty;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.sp_layout)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.ll_record)
    LinearLayout layoutRecord;
    /**
     * The same list object is handed to the adapter in `initView`, so clearing it and notifying
     * the adapter changes what is shown.
     */
    ArrayList<MobileResourceInfoModel> list = new ArrayList<>();
    /**
     * Holds the current search term, and "" means no search. The edit listener compares against it
     * to skip repeating the same search.
     */
    private String key = "";
    /**
     * Next 1-based page to request. It is set back to 1 for a fresh search or a refresh, and
     * raised only after a non-empty reply.
     */
    int page = 1;
    /**
     * Page size. A reply shorter than this turns load-more off.
     */
    int size = 10;
    private String filter = "";
    private String order = "";
   private  String userId;
    /**
     * Read from the "position" extra. 0 selects the user's own resources and any other value
     * selects shared ones. It stays 0 when the intent has no extras.
     */
    private int position;
    private LoadOpenFile loadOpenFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_resources_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Falls back to "" when no user id is stored. That value is then placed into the query
        // filter as is.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        loadOpenFile=new LoadOpenFile(this);
        inflater = LayoutInflater.from(this);
        // Stays -1 unless the platform's "status_bar_height" dimension resource is found.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // On Lollipop and later, the spacer view is given the status bar's height so the content
        // starts below the bar. On older versions the spacer is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("position");
            Log.e("position", "当前的位置是: " + position);
        }
        // Must run before the tag adapter is built, because the adapter wraps `historyList`
        // itself. Later `add` and `clear` calls followed by `notifyDataChanged` then redraw the
        // tags.
        getHistoryData();
        final TagAdapter<String> mAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.resource_search_tag,
                        tagFlowHistory, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowHistory.setAdapter(mAdapter);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the in-memory history. The empty state reaches storage when
                // `onDestroy` saves a count of 0.
                historyList.clear();
                mAdapter.notifyDataChanged();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ResourcesIntroductionAdapter(this, false);
        adapter.setShowNotify(false);
        adapter.setList(list);
        adapter.setCanLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Scrolling to the end asks for the current `page` with `isUpdate` set to false. Load-more
        // is on at the start and is turned off by short or empty replies.
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (adapter.isCanLoadMore()) {
                    searchData(false);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

                // The layout position indexes `list` directly. This local variable hides the
                // `position` field.
                int position = vh.getLayoutPosition();
                // A file size of 0 only shows a "file does not exist" toast. Otherwise the file is
                // fetched by its file id and saved under its title plus suffix.
                if (list.get(position).getFileSize() == 0) {
                    ToastUtil.showShortMessage(me, "该文件不存在");
                } else {
                    loadOpenFile.load( "http://cloud.school.example/gateway/zuul/filesystem/file/download/" + list.get(position).getFileId(), list.get(position).getTitle()+list.get(position).getSuffix());

                }

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        swipeContainer.setOnRefreshListener(this);
        tagFlowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // `setText` with a non-empty tag fires `afterTextChanged`, which does nothing for
                // non-blank text. The search then restarts from page 1 and the history panel is
                // hidden.
                key = historyList.get(position);
                clearEditText.setText(key);
                if (!StringUtils.isEmpty(key)) {
                    page=1;
                    searchData(true);
                    layoutRecord.setVisibility(View.GONE);
                }
                return true;
            }
        });
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the search, send and done IME actions, or a hardware Enter key-down.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String tempKey = String.valueOf(v.getText()).trim();
                    // Example: entering "math" sets `key` to "math", adds it to history and
                    // searches page 1. Pressing Enter again with "math" does nothing. Blank input
                    // is also ignored, yet the event is still reported as handled.
                    if (tempKey.length() > 0 && !key.equals(tempKey)) {
                        key = tempKey;
                        historyList.add(key);
                        mAdapter.notifyDataChanged();
                        layoutRecord.setVisibility(View.GONE);
                        page=1;
                        searchData(true);
                        Log.e("key", key);
                    }
                    handled = true;
                }

                return handled;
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
                // Clearing the box to blank shows the history again and resets `key`, so the same
                // term can be searched again. It also hides the empty view and drops results with
                // load-more turned off.
                if (s.toString().trim().length() == 0) {
                    layoutRecord.setVisibility(View.VISIBLE);
                    key = "";
                    if (empty.isShown()) {
                        empty.setVisibility(View.GONE);
                    }
                    if (list != null && list.size() > 0) {
                        list.clear();
                        adapter.setCanLoadMore(false);
                        adapter.setShowNotify(false);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * Builds the filter from `userId` and `key`. When `position` is 0 the filter is
     * "userId=<id>;keyWords=<key>" sorted by createTime ascending. Otherwise it adds
     * "share=1;shareType=" and sorts by shareTime ascending. The request uses the current `page`
     * and `size` and runs asynchronously; `isUpdate` and a loading message are passed to the
     * callback.
     */
    private void searchData(boolean isUpdate ) {
        if(position==0){
            filter="userId="+userId+";keyWords="+key;
            order="createTime=asc";
        }else{
            filter="userId="+userId+";share=1;shareType=;keyWords="+key;
            order="shareTime=asc";
        }
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(this).queryPersonalResources(page, size,filter ,order);
        call.enqueue(new RetrofitCallback<BaseModel<SimplePageModel>>(this, call, this,true, "正在查询数据...",isUpdate) {

            @Override
            protected void successShow(BaseModel<SimplePageModel> response) {
                // Every reply ends the pull-to-refresh spinner first.
                stopRefresh();
                SimplePageModel simplePageModel = response.getData();
                // No rows ends paging; on page 1 it also clears earlier results.
                if (simplePageModel == null || simplePageModel.list == null ||simplePageModel.list.isEmpty()) {
                    if (page == 1) {
                        list.clear();
                    }
                    adapter.setCanLoadMore(false);
                    adapter.setShowNotify(false);
                    adapter.notifyDataSetChanged();
                    showNoData();
                    return;
                } else {
                    ArrayList<MobileResourceInfoModel> rows = simplePageModel.list;
                    // Example: with size 10, a reply of 7 rows turns load-more off, and a reply of
                    // 10 keeps it on.
                    if (rows.size() < size) {
                        adapter.setCanLoadMore(false);
                    } else {
                        adapter.setCanLoadMore(true);
                    }
                }
                // Page 1 replaces earlier results instead of appending to them, which is how a new
                // search or a refresh starts over.
                if (page == 1) {
                    list.clear();
                }
                adapter.addData(simplePageModel.list);
                showNoData();
                // Advanced only after rows arrive, so an empty reply or a failure leaves the same
                // page to be requested next time.
                page += 1;


            }

            @Override
            public void onField() {
                stopRefresh();
            }
        });

    }

    /**
     * Shows either the empty view or the results container, depending on whether `list` holds any
     * rows.
     */
    final void showNoData() {
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            swipeContainer.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.VISIBLE);
        }


    }



    /**
     * Writes "count" and then one "item_i" key per entry. Extra "item_" keys left from a longer
     * earlier list stay stored, but reads stop at "count".
     */
    private void saveHistoryData() {
        SharedPreferences.Editor editor = getSharedPreferences("HistoryDataList", MODE_PRIVATE).edit();
        editor.putInt("count", historyList.size());
        for (int i = 0; i < historyList.size(); i++) {
            editor.putString("item_" + i, historyList.get(i));
        }
        // `commit` writes synchronously before `onDestroy` returns.
        editor.commit();
    }

    private void getHistoryData() {
        SharedPreferences preferDataList = getSharedPreferences("HistoryDataList", MODE_PRIVATE);
        // This local variable hides the `size` field. When nothing is stored the count is 0 and
        // the loop adds nothing.
        int size = preferDataList.getInt("count", 0);
        String history;
        for (int i = 0; i < size; i++) {
            history = preferDataList.getString("item_" + i, null);
            historyList.add(history);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The only place history is written, so terms added in this session are kept only if
        // `onDestroy` runs.
        saveHistoryData();
    }

    @Override
    public void onRefresh() {
        startRefresh();
        // Restarts from page 1 so the reply replaces the list.
        page = 1;
        searchData(true);
    }

    private void startRefresh() {
        if (swipeContainer != null) {
            // Posted to the view's queue so the spinner state is set from the UI thread. Swiping
            // is disabled until `stopRefresh` re-enables it, which blocks a second pull during a
            // refresh.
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
     * Called from both the success and the failure callback, so the swipe gesture always comes
     * back after a request ends.
     */
    final void stopRefresh() {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }
}
