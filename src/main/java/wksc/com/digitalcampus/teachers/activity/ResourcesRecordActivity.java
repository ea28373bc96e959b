/*
 * Lists the resources the signed-in user has browsed, ten per page, newest first, with
 * pull-to-refresh and batch deletion of checked entries. onCreate binds the views and calls
 * initView, which builds the title bar, adapter and listeners, and then getData fetches page 1.
 * The shared fields page and list drive paging: scrolling to the end raises page and appends,
 * while a pull or a successful delete resets page to 1 and replaces the rows. The title's right
 * button toggles flag between normal and edit mode, which shows the bar holding select-all and
 * delete.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ResourcesRecordAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

public class ResourcesRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;

    @Bind(R.id.rv)
    RecyclerView recyclerView;

    ResourcesRecordAdapter adapter;

    @Bind(R.id.cb_select_all)
    CheckBox selectAll;

    @Bind(R.id.tv_delete)
    TextView delete;

    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @Bind(R.id.sp_layout)
    SwipeRefreshLayout swipeContainer;

    @Bind(R.id.empty)
    View empty;

    @Bind(R.id.status)
    View status;

    /**
     * Loaded from preferences in initView. It is empty when no "userid" entry exists, and it goes
     * into the filter unchanged.
     */
    private String userId;

    /**
     * The adapter keeps this same instance, so the rows getData adds or clears are what it
     * displays.
     */
    ArrayList<MobileResourceInfoModel> list = new ArrayList<>();
    /**
     * Marks a select-all change that the adapter started, so the checkbox listener does not apply
     * it to every item again.
     */
    private boolean isFromItem = false;
    /**
     * The next page to request, starting at 1. size is the page length sent to the server.
     */
    int page = 1;
    int size = 10;
    private int selectCount = 0;
    /**
     * 1 is normal mode and 2 is edit mode. It is passed to the adapter on every switch.
     */
    int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources_record);
        // Must come after setContentView so the ids resolve, and before initView, which uses the
        // bound views.
        ButterKnife.bind(this);
        initView();
        getData(false);
    }

    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        titleHeaderBar.setTitle("历史记录");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Looks up the platform's status bar height by name. If the resource is absent, height
        // stays -1, which equals LayoutParams.MATCH_PARENT.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = -1;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        // From Lollipop on, the placeholder takes the status bar's height and is shown. On earlier
        // versions it is gone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            status.getLayoutParams().height = height;
            status.setVisibility(View.VISIBLE);
        }else{
            status.setVisibility(View.GONE);
        }

        titleHeaderBar.setRightText("编辑");
        titleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Edit mode can only be entered when there are rows. In edit mode a click always
                // goes back to normal.
                if(flag == 1) {
                    if (list.size() > 0) {
                        flag = 2;
                        rlBottom.setVisibility(View.VISIBLE);
                        titleHeaderBar.setRightText("取消");
                        adapter.updateAdapter(flag);
                    }
                }
                else{
                    flag = 1;
                    rlBottom.setVisibility(View.GONE);
                    titleHeaderBar.setRightText("编辑");
                    adapter.updateAdapter(flag);
                }

            }
        });

        adapter = new ResourcesRecordAdapter( this);
        adapter.setList(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A user tap checks or clears every item through the adapter. Changes made through
                // setSelectAll below are not passed on.
                if (!isFromItem) {
                    adapter.selectAll(isChecked);
                }
                isFromItem = false;
            }
        });

        adapter.setSelectAllListener(new ResourcesRecordAdapter.SelectAllListener() {
            @Override
            public void setSelectAll(boolean fromItem,boolean b) {
                // setChecked calls the listener above right away only if the state changes, and
                // that listener clears the flag. The second reset covers the case where the box
                // was already b and no callback fired.
                isFromItem = fromItem;
                selectAll.setChecked(b);
                isFromItem = false;
            }
        });

        swipeContainer.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested only when the adapter allows it. getData sets that
                // after each reply that carries data, from whether nextPage is empty.
                if (adapter.isCanLoadMore()) {
                    page++;
                    getData(false);
                }
            }
        });
    }


    @OnClick({ R.id.tv_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:


                // Collects the browse ids of checked rows, each followed by a comma. For example,
                // rows 3 and 5 checked give "3,5,".
                selectCount = 0;
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {

                    if (list.get(i).isCheck()) {
                        sb.append(list.get(i).getBrowseId() + ",");
                        selectCount++;
                    }
                }

                String str = sb.toString();

                if (selectCount>0) {
                    // sb is not changed in this loop, so str ends as sb up to its last comma,
                    // which is "3,5" in the example.
                    for (int i = 0; i < selectCount; i++) {
                        str = sb.substring(0, sb.lastIndexOf(","));
                    }
                    deleteBatchById(str);
                    selectCount=0;
                    // Also zeroes the adapter's own selectCount once the request is sent.
                    adapter.selectCount = 0;
                }
                else {
                    // With no row checked, no request is made and the user is asked to choose
                    // items.
                    showToast("请选择删除项");
                }
                break;
        }
    }


    private void getData(boolean isUpdate) {
        // For example, userId 42 gives "userId=42;browse=1", ordered by browse time, newest first.
        String filter = "userId=" + userId + ";browse=1";
        String order = "browseTime=desc";

        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(this).queryPersonalResources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, this, true, "",isUpdate) {

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null && response.body().code.equals("0")) {
                    // A page 1 reply replaces the rows, while later pages are appended after the
                    // existing ones.
                    if (page == 1)
                        list.clear();
                    SimplePageModel simplePageModel = response.body().data;
                    if (simplePageModel != null) {
                        for (MobileResourceInfoModel resource : simplePageModel.list) {
                            list.add(resource);
                        }

                        // A null or empty nextPage switches load more off, so scrolling stops
                        // fetching.
                        if (simplePageModel.nextPage == null || simplePageModel.nextPage.equals(""))
                            adapter.setCanLoadMore(false);
                        else
                            adapter.setCanLoadMore(true);

                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(response.body().message);
                }

                // Runs after any reply that reaches onSuccess, so the empty view and the spinner
                // always match the list.
                showNoData();
                stopRefresh();
            }


            @Override
            public void onField() {
                // On failure the spinner is stopped while the list and page are kept.
                stopRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Shows the spinner, goes back to page 1 and reloads with isUpdate set to true.
        startRefresh();
        this.page = 1;
        getData(true);
    }

    /**
     * 展示无数据状态
     */
    final void showNoData() {
        // With no rows the empty view replaces the swipe container, which holds the list.
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            swipeContainer.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.VISIBLE);
        }
    }

    private void deleteBatchById(String id) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(this).deleteBatchBrowseById(id);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {

                if (response != null && response.body() != null && response.body().code.equals("0")) {
                    showToast(response.body().message);
                    // After a successful delete the list is reloaded from page 1, so deleted rows
                    // disappear. Edit mode is left as it was.
                    page = 1;
                    getData(true);
                }

            }

            @Override
            public void onField() {
                // On failure only a message saying the delete failed is shown, and the list is not
                // reloaded.
                showToast("删除失败");
            }
        });
    }

    private void startRefresh() {
        if (swipeContainer != null) {
            // Queued on the view instead of run at once. Disabling the container stops a second
            // pull until stopRefresh enables it.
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
     * 耗时开闭
     */
    final void stopRefresh() {
        // Runs after every load, not only refreshes, so the spinner is turned off even if it was
        // never on.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }
}
