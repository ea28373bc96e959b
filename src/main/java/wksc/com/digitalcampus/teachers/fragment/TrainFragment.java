/*
 * Lists the user's training classes page by page in a RecyclerView with pull-to-refresh, and opens
 * TrainStudyActivity for a tapped class. getData requests page pageNumber with 100 items, filtered
 * by status. On page 1 it replaces the adapter's items, on later pages it appends them, and after
 * each success it advances pageNumber. Scrolling to the end asks for the next page while the
 * adapter allows loading more, and a pull resets the counter to 1. A tap also sets the public
 * static flag cureenSelectClassIsPass from the class type.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.TrainStudyActivity;
import wksc.com.digitalcampus.teachers.adapter.TrainLearningClassesAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.DataBean;
import wksc.com.digitalcampus.teachers.modul.TrainClassModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

/**
 * 在职培训---->学习
 */

public class TrainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Reused for every tap, so the StudyItem entry is overwritten each time.
     */
    private Bundle bd;
    private Activity me;
    /**
     * Page counter sent as start. It begins at 1 and rises only after a successful response.
     */
    int pageNumber = 1  ;
    ArrayList<TrainClassModel> list = new ArrayList<>();
    private LinearLayoutManager manager;
    private String userId;
    /**
     * Static, so the value outlives this fragment instance. It is true only when the last tapped
     * class has type 3.
     */
    public static boolean cureenSelectClassIsPass = false;
    int originSize;
    private PopupWindow rightPopWindow;

    @Bind(R.id.empty)
    View empty;
    /**
     * Sent as the nowClassType filter in every request.
     */
    int status = 1;
    @Bind(R.id.rlv_train)
    RecyclerView rlvTrain;
    TrainLearningClassesAdapter adapter;
    @Bind(R.id.sp_layout)
    SwipeRefreshLayout swipeContainer;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_train_study_classes, null);
        ButterKnife.bind(this, view);
        // Must run before getData so that userId is set when the first request is built.
        initView();
        // Set before the adapter, the layout manager and getData, all of which use it.
        me = getActivity();
        adapter = new TrainLearningClassesAdapter(me);
        manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvTrain.setLayoutManager(manager);
        rlvTrain.addItemDecoration(new DividerItemDecoration(me, 1));
        rlvTrain.setAdapter(adapter);
        adapter.setList(list);
        adapter.setCanLoadMore(true);
        adapter.setShowNotify(false);
        // Loads the first page as soon as the view is created.
        getData();
        rlvTrain.addOnItemTouchListener(new OnRecyclerItemClickListener(rlvTrain) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                final int position = vh.getLayoutPosition();
                if (bd == null) {
                    bd = new Bundle();

                }
                // Type 3 sets the flag to true and any other type sets it to false. This happens
                // before launch, so the flag matches the class being opened.
                if (list.get(position).getNowClassType() == 3) {
                    cureenSelectClassIsPass = true;
                } else {
                    cureenSelectClassIsPass = false;
                }
                bd.putParcelable("StudyItem", list.get(position));
                Intent intent = new Intent(me, TrainStudyActivity.class);
                intent.putExtras(bd);
                me.startActivity(intent);
            }
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        rlvTrain.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Further pages are requested only while the adapter's load-more flag is on.
                // onRefresh turns it back on.
                if (adapter.isCanLoadMore()) {
                    getData();
                }

            }
        });
        swipeContainer.setOnRefreshListener(this);
        return view;
    }
    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    }
    /**
     * Requests one page and hands the result to the adapter on the main callback.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("start", String.valueOf(pageNumber));
        // For example, the first request sends start=1 and length=100. After it succeeds,
        // pageNumber is 2, so the next scroll sends start=2.
        params.put("length", "100");
        params.put("nowClassType", String.valueOf(status));
        Call<BaseModel<DataBean<TrainClassModel>>> call = RetrofitClient.getApiInterface(me).getLearningClasses(params);
        call.enqueue(new ResponseCallBack<BaseModel<DataBean<TrainClassModel>>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<TrainClassModel>>> response) {
                List<TrainClassModel> list = response.body().data.list;
                // Page 1 replaces the adapter's items and stops the refresh spinner. Later pages
                // are appended.
                if (pageNumber == 1) {
                    adapter.resetList(list);
                    stopRefresh();
                } else {
                    adapter.loadMore(list);
                }
                // Runs on both paths and switches between the empty view and the list.
                showNoData();
                // Incremented only on success, so a failed page is requested again with the same
                // number.
                pageNumber++;
            }

            @Override
            public void onField() {

            }

            @Override
            public void onThrowable(Throwable t) {
                super.onThrowable(t);
                showError(null, null);
                // Stops the spinner on failure so the user can pull to retry.
                stopRefresh();
            }
        });

    }
    final void setSelection() {

    }
    @Override
    public void onRefresh() {
        // Resets loading so the next request replaces the list from page 1.
        startRefresh();
        adapter.setCanLoadMore(true);
        pageNumber = 1;
        getData();
    }
    final void showNoData() {
        // An empty list shows the empty view and hides the swipe container. Otherwise the reverse.
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            swipeContainer.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.VISIBLE);

        }
    }
    private void startRefresh() {
        if (swipeContainer != null) {
            // Posted to the view's queue rather than set directly. The container is disabled while
            // refreshing so another pull can't start a second page-1 request until stopRefresh
            // re-enables it.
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
        // The null check covers a callback that arrives after the views were unbound.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }
}
