/*
 * Shows a paged list of cooperative items that can be pulled to refresh, for the user stored under
 * 'userid', and opens CooperativeLessonActivity for a tapped item. initView sets up the
 * RecyclerView, adapter and listeners, then fetches the first page. getList sends userId, start
 * and length through Retrofit and appends each result to the list the adapter reads. startPage and
 * the adapter's load-more flag carry paging state between calls, and onRefresh resets both and
 * empties the list before it fetches again. After each response, showNoData shows either the list
 * or the empty view.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.CooperativeLessonActivity;
import wksc.com.digitalcampus.teachers.adapter.CooperativeListAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.CooperatevieModel;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.ListUtils;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

public class CooperativeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rlv_action)
    RecyclerView rlvAction;
    @Bind(R.id.srl_action)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.empty)
    View empty;
    /**
     * These are the items on screen: getList appends to this list, and onRefresh and onDestroyView
     * clear it.
     */
    private ArrayList<CooperatevieModel> list = new ArrayList<>();
    /**
     * This is a 1-based page number sent as 'start'. It goes up by one after each response that
     * carries data, so a refresh must set it back to 1.
     */
    private int startPage = 1;
    /**
     * Page size: any page shorter than this is taken as the last one.
     */
    private int length = 20;
    private CooperativeListAdapter adapter;
    private String userId;
    /**
     * A single bundle is reused for every item tap, and each tap overwrites its 'researchItem'
     * entry.
     */
    private Bundle bd;//researchItem
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_cooperative_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The bundle is created on the first tap only, so later taps reuse it.
     */
    private void invalidateBundle() {
        if (bd == null) {
            bd = new Bundle();
        }
    }
    private void initView() {
        // If the 'userid' preference is absent, this yields an empty string, and that empty value
        // is still sent as userId.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        rlvAction.setHasFixedSize(true);
        LinearLayoutManager rvManager = new LinearLayoutManager(getActivity());
        rvManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvAction.setLayoutManager(rvManager);
        rlvAction.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new CooperativeListAdapter(getActivity());
        adapter.setList(list);
        rlvAction.setAdapter(adapter);
        adapter.setShowNotify(false);
        // Load-more starts enabled, and getList turns it off once a short page arrives.
        adapter.setCanLoadMore(true);
        getList();
        rlvAction.addOnItemTouchListener(new OnRecyclerItemClickListener(rlvAction) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The holder's adapter position indexes straight into list. The non-empty check
                // skips taps that land while a refresh has emptied the list.
                int position = vh.getAdapterPosition();
                if (list != null && list.size()>0) {
                    CooperatevieModel model = list.get(position);
                    invalidateBundle();
                    bd.putParcelable("researchItem",model);
                    startActivity(getActivity(), CooperativeLessonActivity.class, bd);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        rlvAction.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The next page is fetched only while the adapter still allows load-more, so no
                // request follows a short page.
                if (adapter.isCanLoadMore()){
                    getList();
                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                list.clear();
                doRefush();
            }
        });
        // SwipeRefreshLayout keeps a single refresh listener, so this call replaces the anonymous
        // one above, and a pull runs this fragment's onRefresh.
        swipeContainer.setOnRefreshListener(this);

    }

    /**
     * Requests the page named by startPage and length without blocking. The callback appends the
     * results, advances startPage and may end paging.
     */
    private void getList() {
        Log.i("","" + list.size());
        Call<BaseListDataModel<CooperatevieModel>> actionList = RetrofitClient.getApiInterface(getContext()).getCooperativeList(setParam());
        RequestManager.addCall(actionList);
        actionList.enqueue(new ResponseCallBack<BaseListDataModel<CooperatevieModel>>(actionList, getActivity(), true, "") {

            @Override
            public void onField() {
                // On failure only the spinner is reset. startPage and the list stay as they were,
                // so the same page is asked for again next time.
                stopRefresh();
            }

            @Override
            public void onSuccess(Response<BaseListDataModel<CooperatevieModel>> response) {
                // Each link is null-checked. A response with no body or no data leaves the list
                // and startPage unchanged, but it still ends the refresh and updates the empty
                // view below.
                if (response != null && response.body() != null && response.body().data != null) {
                    ArrayList<CooperatevieModel> dataList = response.body().data;
                    ListUtils.addAllIfNotNull(list, dataList);
                    adapter.notifyDataSetChanged();
                    // Example with 45 items and a length of 20: pages 1 and 2 return 20 each, and
                    // startPage reaches 3. Page 3 returns 5, and since 20 > 5, load-more is
                    // switched off.
                    startPage++;
                    if (length > dataList.size()){
                        adapter.setCanLoadMore(false);
                    }
                }
                stopRefresh();
                showNoData();
            }
        });
    }

    /**
     * The map is built from the current field values, so startPage must already hold the wanted
     * page when getList runs.
     */
    private HashMap<String, String> setParam() {

        HashMap<String, String> param = new HashMap<>();
        param.put("userId",userId);
        param.put("start", String.valueOf(startPage));
        param.put("length", String.valueOf(length));
        return param;
    }

    /**
     * Resets paging and fetches page 1 again. It does not clear the list itself, so the caller
     * clears it first.
     */
    private void doRefush() {
        startRefresh();
        startPage = 1;
        adapter.setCanLoadMore(true);
        getList();
        stopRefresh();
    }
    /**
     * Posting defers the change to the view's message queue, so it runs after the current call
     * returns rather than at once. Disabling the layout blocks a second pull while the refresh
     * runs.
     */
    private void startRefresh() {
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
    /**
     * Unlike startRefresh, this runs at once. The null check covers callbacks that arrive after
     * onDestroyView has unbound the view.
     */
    private void stopRefresh() {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }
    /**
     * With no items, the whole swipe container is hidden and only the empty view shows, so the
     * list cannot be pulled until items exist.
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
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is emptied and the views are unbound, after which the bound fields are null.
        list.clear();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        startRefresh();
        adapter.setCanLoadMore(true);
        startPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getList();
    }
}
