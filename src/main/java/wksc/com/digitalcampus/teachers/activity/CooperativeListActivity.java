/*
 * Lists cooperative lesson items page by page for the stored user and opens
 * CooperativeLessonActivity with the tapped item under "researchItem". getList requests page
 * startPage of size length and appends the results to list, which the adapter shares. It then
 * advances startPage and turns off further loading once a page comes back shorter than length.
 * Scrolling to the end calls getList while the adapter still allows more, and pulling to refresh
 * clears the list and restarts from page 1. After each response, showNoData shows the empty view
 * in place of the swipe container whenever the list is empty.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.CooperativeListAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.CooperatevieModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.ListUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

@Deprecated
public class CooperativeListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    private Bundle bd;
    @Bind(R.id.rlv_action)
    RecyclerView rlvAction;
    private CooperativeListAdapter adapter;
    private ArrayList<CooperatevieModel> list = new ArrayList<>();
    @Bind(R.id.srl_action)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.empty)
    View empty;
    /**
     * One-based page number, sent as "start" and increased after each successful page.
     */
    private int startPage = 1;
    /**
     * Page size; a page with fewer rows than this ends paging.
     */
    private int length = 20;


    private String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperative_list);
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the refresh listener and scroll listener set here replace the
        // ones set in initView.
        initListener();
    }

    private void initView() {
        userId=CustomApplication.getApplication().getPreferenceConfig().getString("userid","");
        headerTitle.setTitle("协同备课");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlvAction.setHasFixedSize(true);
        LinearLayoutManager rvManager = new LinearLayoutManager(me);
        rvManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvAction.setLayoutManager(rvManager);
        rlvAction.addItemDecoration(new DividerItemDecoration(me, LinearLayoutManager.VERTICAL));

        adapter = new CooperativeListAdapter(this);
        adapter.setList(list);
        rlvAction.setAdapter(adapter);
        adapter.setShowNotify(false);
        adapter.setCanLoadMore(true);
        getList();
        rlvAction.addOnItemTouchListener(new OnRecyclerItemClickListener(rlvAction) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                if (list != null && list.size() > 0) {
                    CooperatevieModel model = list.get(position);
                    // One bundle is reused across taps; putting the same key again overwrites it,
                    // so each launch carries only the tapped item.
                    invalidateBundle();
                    bd.putParcelable("researchItem", model);
                    startActivity(CooperativeLessonActivity.class, bd);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        swipeContainer.setOnRefreshListener(this);
        rlvAction.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (adapter.isCanLoadMore()) {
                    getList();
                }
            }
        });
    }
    ;

    private void invalidateBundle() {
        if (bd == null) {
            bd = new Bundle();
        }
    }
    ;

    private void initListener() {
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears and redraws before refetching, so old rows disappear at once.
                list.clear();
                adapter.notifyDataSetChanged();
                doRefush();
            }
        });
        // Removes the scroll listener added in initView, so reaching the end triggers only one
        // getList.
        rlvAction.clearOnScrollListeners();
        rlvAction.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (adapter.isCanLoadMore()) {
                    getList();
                }
            }
        });
    }
    ;

    private void getList() {
        Log.i("", "" + list.size());
        // Parameters are built at call time, so the request uses the current startPage.
        Call<BaseListDataModel<CooperatevieModel>> actionList = RetrofitClient.getApiInterface(this).getCooperativeList(setParam());
        actionList.enqueue(new ResponseCallBack<BaseListDataModel<CooperatevieModel>>(actionList, this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<CooperatevieModel>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    ArrayList<CooperatevieModel> dataList = response.body().data;
                    ListUtils.addAllIfNotNull(list, dataList);
                    adapter.notifyDataSetChanged();
                    startPage++;
                    // For example, asking for 20 and getting 13 turns paging off. Getting 20 keeps
                    // it on, so the next scroll asks for the following page; if that page returns
                    // 0 rows, paging then stops.
                    if (length > dataList.size()) {
                        adapter.setCanLoadMore(false);
                    }
                }
                // Ends the spinner and re-enables pulling after every successful response, whether
                // or not data came back.
                stopRefresh();
                showNoData();
            }

            @Override
            public void onField() {
                // On failure, startPage is unchanged, so the next scroll retries the same page.
                stopRefresh();
            }
        });
    }

    /**
     * Sends userId and the page asked for. An empty string is sent when no id is stored.
     */
    private HashMap<String, String> setParam() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId",userId);
        param.put("start", String.valueOf(startPage));
        param.put("length", String.valueOf(length));
        return param;
    }

    /**
     * startPage must be reset to 1 before getList, because setParam reads it when the request is
     * built.
     */
    private void doRefush() {
        startRefresh();
        startPage = 1;
        adapter.setCanLoadMore(true);
        getList();
    }

    private void startRefresh() {
        if (swipeContainer != null) {
            // Posting defers the change to the view's message queue; disabling the container
            // blocks a second pull while a load is running.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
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

        }
    }


    /**
     * The swipe container's listener set in initView is replaced in initListener, so pulling to
     * refresh runs that anonymous listener rather than this method.
     */
    @Override
    public void onRefresh() {
        startRefresh();
        adapter.setCanLoadMore(true);
        startPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        Call<BaseListDataModel<CooperatevieModel>> actionList = RetrofitClient.getApiInterface(this).getCooperativeList(setParam());
        actionList.enqueue(new ResponseCallBack<BaseListDataModel<CooperatevieModel>>(actionList, this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<CooperatevieModel>> response) {
                stopRefresh();

                // dataList is null when the response or its body is missing, and the list then
                // stays cleared.
                ArrayList<CooperatevieModel> dataList = (response != null && response.body() != null) ? response.body().data : null;
                if (response != null && dataList != null) {
                    list.addAll(dataList);
                    startPage++;
                    if (list.size() >= Integer.valueOf(dataList.size())) {
                        adapter.setCanLoadMore(false);
                    }
                }
                adapter.notifyDataSetChanged();
                showNoData();
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Chooses between the empty view and the swipe container from the list size alone.
     */
    private void showNoData() {
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            swipeContainer.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.VISIBLE);
        }
    }
}
