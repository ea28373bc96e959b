/*
 * Shows two grids of four resources each for the user id stored in preferences: the newest
 * resources, and those marked as teaching-related. Each grid has its own page counter, list and
 * adapter. A change-batch button advances its counter and fetches that page; when a page past the
 * first comes back empty, the counter wraps to 1 and page 1 is fetched. Headers and buttons stay
 * hidden until the newest-resources request returns a non-empty list.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.TeachResourcesNewShowActivity;
import wksc.com.digitalcampus.teachers.adapter.RecommendResourcesAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.MyGrideView;

public class RecommendResourcesFragment extends BaseFragment {
    @Bind(R.id.gv_latest)
    MyGrideView gridViewLatest;
    @Bind(R.id.gv_teach)
    MyGrideView gridViewTeach;
    @Bind(R.id.iv_classify)
    ImageView classify;
    @Bind(R.id.tv_latest_resources)
    TextView latestResource;
    @Bind(R.id.tv_teach_relate)
    TextView teachRelate;
    @Bind(R.id.tv_latest_change_batch)
    TextView latestChange;
    @Bind(R.id.tv_teach_change_batch)
    TextView teachChange;
    @Bind(R.id.view_line)
    View line;

    RecommendResourcesAdapter latestAdapter;
    RecommendResourcesAdapter teachAdapter;

    /**
     * Cast from the attaching context in onAttach, so the fragment must be attached to a
     * BaseActivity or the cast throws ClassCastException.
     */
    private BaseActivity context;
    /**
     * Page counters start at 1. onClick increments them, and each fetch's wrap-around sets its own
     * counter back to 1.
     */
    int latestPage = 1;
    int teachPage = 1;
    /**
     * Page size sent with both requests, so each batch holds at most 4 resources.
     */
    private final static int size = 4;
    private String userId;
    List<MobileResourceInfoModel> lastestList = new ArrayList<>();
    List<MobileResourceInfoModel> teachList = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_recommend_resources, null);
        ButterKnife.bind(this, view);
        // Optional sections are hidden before any data arrives, so headers and buttons never sit
        // over an empty grid.
        showUI(false);
        initView();
        return view;
    }


    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        // The callbacks refill these same list objects with clear and addAll and then call
        // notifyDataSetChanged; the adapters are never rebuilt.
        latestAdapter = new RecommendResourcesAdapter(context, lastestList);
        teachAdapter = new RecommendResourcesAdapter(context, teachList);
        gridViewLatest.setAdapter(latestAdapter);
        gridViewTeach.setAdapter(teachAdapter);
        classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(TeachResourcesNewShowActivity.class);
            }
        });
        // Both requests start together and may finish in either order; each callback touches only
        // its own list, counter and adapter.
        getLastestData(latestPage);
        getTeachData(teachPage);
    }

    /**
     *       访问接口获取当前人的资源 一次加载4个资源
     */
    private void getLastestData(int page) {
        // The filter limits results to this user and the order sorts by creation time, newest
        // first.
        String filter = "userId=" + userId;
        String order = "createTime=desc";
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).resources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    // Example: with 6 resources, page 2 holds items 5 and 6 and page 3 comes back
                    // empty, so latestPage resets to 1 and page 1 is requested. The early return
                    // leaves the current grid unchanged until that response arrives. An empty page
                    // 1 falls through and clears the grid.
                    if (response.body().getData().list.size() == 0 && latestPage > 1) {
                        latestPage = 1;
                        getLastestData(latestPage);
                        return;
                    }
                    lastestList.clear();
                    lastestList.addAll(response.body().getData().list);
                    // Only this request drives showUI, so the teaching section's header and button
                    // follow whether the newest list is empty, not the teaching list.
                    showUI(lastestList.size() > 0);
                    latestAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     *   访问接口获取教学相关的资源 一次加载4个资源
     */
    private void getTeachData(int page) {
        // Same user filter with teaching=1 added after a semicolon, so only teaching-related
        // resources come back.
        String filter = "userId=" + userId + ";teaching=1";
        String order = "createTime=desc";
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).resources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    // Same wrap-around as the newest grid, using teachPage: an empty page past the
                    // first resets it to 1 and fetches again without touching teachList.
                    if (response.body().getData().list.size() == 0 && teachPage > 1) {
                        teachPage = 1;
                        getTeachData(teachPage);
                        return;
                    }
                    teachList.clear();

                    teachList.addAll(response.body().getData().list);

                    teachAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Each button increments only its own counter and passes the new value, so the first tap
     * requests page 2.
     */
    @OnClick({R.id.tv_latest_change_batch, R.id.tv_teach_change_batch})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_latest_change_batch:
                latestPage += 1;
                getLastestData(latestPage);
                break;
            case R.id.tv_teach_change_batch:
                teachPage += 1;
                getTeachData(teachPage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     *   初始化显示模块
     *   param  isShow 是否显示模块
     */
    final void showUI(boolean isShow) {
        // Toggles the teaching header, both change buttons, the classify icon and the divider
        // together. latestResource and the two grids are not touched and stay visible.
        if (isShow) {
            teachRelate.setVisibility(View.VISIBLE);
            latestChange.setVisibility(View.VISIBLE);
            teachChange.setVisibility(View.VISIBLE);
            classify.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            teachRelate.setVisibility(View.GONE);
            latestChange.setVisibility(View.GONE);
            teachChange.setVisibility(View.GONE);
            classify.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }
}
