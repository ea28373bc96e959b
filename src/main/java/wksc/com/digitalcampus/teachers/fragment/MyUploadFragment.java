/*
 * Lists the current user's resources, newest first, with pull-to-refresh and more pages loaded on
 * scroll. getData requests page `page` with 10 rows per page. Its callback replaces the list for
 * page 1 and appends for later pages, decides whether more can load, advances page, and switches
 * between the empty view and the list. onRefresh resets page to 1. The scroll listener calls
 * getData only while the adapter says more can load. Each callback stops the refresh spinner, so
 * the swipe gesture is enabled again afterwards.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.MyResourceAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

public class MyUploadFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.sp_layout)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.empty)
    View empty;
    private BaseActivity context;
    /**
     * Looked up by id before binding and passed to the adapter's constructor.
     */
    private LinearLayout layout;

    private LoadOpenFile loadOpenFile;

    MyResourceAdapter adapter;
    private String userId;
    /**
     * The next page to request. Each successful load with a non-null page model advances it.
     */
    int page = 1;
    int size = 10;
    ArrayList<MobileResourceInfoModel> list = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (BaseActivity) context;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_my_upload, null);
        layout = (LinearLayout) root.findViewById(R.id.layout);
        ButterKnife.bind(this, root);

        // initView has to run first, because getData's callback uses the adapter and the bound
        // views.
        initView();
        // The first load counts as a non-refresh call.
        getData(false);
        return root;
    }

    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        loadOpenFile = new LoadOpenFile(context);
        adapter = new MyResourceAdapter(context, userId, layout);
        // Loading more starts enabled so the first scroll to the end can fetch page 2. The
        // callback resets it after each load.
        adapter.setCanLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setList(list);
        adapter.setShowNotify(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Skips the request once a short or final page has turned loading more off.
                if (adapter.isCanLoadMore()) {
                    getData(false);
                }
            }
        });
        swipeContainer.setOnRefreshListener(MyUploadFragment.this);

    }


    public void getData(final boolean isUpdate) {
        String filter = "userId=" + userId;
        String order = "createTime=desc";
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).queryPersonalResources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // The spinner stops in both the success and the error branch.
                if (swipeContainer.isRefreshing()) {
                    stopRefresh();
                }
                if (response != null && response.body() != null) {
                    if (response.body() != null && response.body().code.equals("0")) {
                        SimplePageModel model = response.body().data;
                        // No data clears the rows and shows the empty view only if rows were
                        // showing. An already empty list is left as it is.
                        if (model == null) {
                            if (list.size() != 0) {
                                list.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                showNoData();
                            }
                            return;
                        }
                        List<MobileResourceInfoModel> temp = model.list;
                        if (model.pageNo == 1) {
                            if (list.size() != 0) {
                                list.clear();

                            }
                            if (temp != null && temp.size() > 0) {
                                list.addAll(temp);
                            }
                        } else {
                            if (temp != null && temp.size() > 0) {
                                list.addAll(temp);
                            }
                        }
                        // More can load only when the list holds at least pageNo × size rows and
                        // this page was full. Example: pageNo 2 with 20 rows and 10 new gives
                        // true. The same page with 7 new rows gives false.
                        adapter.setCanLoadMore(list.size() >= model.pageNo * size && temp.size() >= size);
                        // If the server reports fewer pages than page, page is clamped to the last
                        // page. Otherwise it moves to the next one. Example: after page 1 of 3,
                        // page becomes 2.
                        if (model.pageTotal < page) {
                            page = model.pageTotal;
                        } else {
                            page++;
                        }

                        adapter.notifyDataSetChanged();
                        showNoData();
                    } else {
                        if (response.body() != null)
                            showToast(response.body().message);
                        else
                            showToast("数据异常");
                        // page only advances on success, so an error code leaves it where it is.
                        showNoData();
                    }
                }
            }


            @Override
            public void onField() {
                if (swipeContainer.isRefreshing()) {
                    stopRefresh();
                }
                showNoData();
            }
        });
    }

    @Override
    public void onRefresh() {
        startRefresh();
        // Resetting page before the request makes the response's pageNo 1, so the callback
        // replaces the list instead of appending to it.
        page = 1;
        getData(true);

    }

    /**
     * The empty view and the swipe container replace each other, so exactly one of them is
     * visible.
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

    private void startRefresh() {
        // Posted to the view's queue so the spinner starts after any pending layout. Disabling the
        // container stops a second pull while a request is in flight.
        if (swipeContainer != null)
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
    }

    final void stopRefresh() {
        // Re-enables the swipe gesture that startRefresh disabled.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }

    }

}
