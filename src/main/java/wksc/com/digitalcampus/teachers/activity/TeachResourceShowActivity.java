/*
 * Shows a paged, pull-to-refresh list of teaching resources fetched from the server, newest first,
 * using a filter passed in the launching extras. onCreate binds the views, initView wires the
 * list, scroll, click and refresh listeners, and then the first page is requested. Each load
 * appends to list and advances page only when that page returns items, while a pull-to-refresh
 * resets page to 1 and clears list before refilling it. Tapping an item opens a video player, a
 * question or work detail screen, a toast or a file download, chosen by the item's suffix, type
 * code and size.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ResourcesAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

public class TeachResourceShowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.tv_show_way)
    TextView tvWay;
    @Bind(R.id.empty)
    View empty;
    @Bind(R.id.sp_layout)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.status)
    View status;

    private String way;
    private String filter;
    private String userId;
    /**
     * Page size sent with each request. Together with page it selects which slice of results is
     * fetched.
     */
    private final static int size = 10;

    /**
     * Next page to request, starting at 1. getData advances it only after a page returns items,
     * and onRefresh sets it back to 1.
     */
    int page = 1;
    ResourcesAdapter adapter;
    /**
     * Rows the adapter is given. Item clicks index into it by layout position, so it must stay in
     * step with what the adapter shows.
     */
    ArrayList<MobileResourceInfoModel> list = new ArrayList<>();
    private LoadOpenFile loadOpenFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_resource_show);
        // Binding must come before initView, which uses the bound views. The first load then runs
        // with way and filter already read from the extras.
        ButterKnife.bind(this);
        initView();
        getData(false);
    }

    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        loadOpenFile = new LoadOpenFile(this);

        // The extras may be absent, which leaves way and filter null. filter is passed unchanged
        // to the resources request.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            way = bd.getString("way");
            filter = bd.getString("filter");
        }

        titleHeaderBar.setTitle("资源显示");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On Lollipop and later the status view is sized to the system status_bar_height
        // dimension. If the identifier lookup returns 0, the height stays -1.
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = result;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        adapter = new ResourcesAdapter(this);
        adapter.setShowNotify(false);
        adapter.setList(list);
        // More loading is allowed until a response says otherwise. onLoadMore checks this flag, so
        // scrolling after the last page or after a failure requests nothing.
        adapter.setCanLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            public void onLoadMore() {
                if (adapter.isCanLoadMore()) {
                    getData(false);
                }
            }
        });

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // A video suffix is checked before the type code, so a video item with any type
                // code goes to a player.
                int position = vh.getLayoutPosition();
                MobileResourceInfoModel item = list.get(position);
                if (checkEndsWithInStringArray(item.getSuffix(), getResources().getStringArray(R.array.fileEndingVideo))) {
                    // Items approved at school or district level open the resource player and also
                    // receive the resource id. Other items open the plain player with only the
                    // playlist URL built from the file id.
                    if (item.getSchoolAudit() == 1 || item.getDistrictAudit() == 1) {
                        String url = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", url);
                        bundle.putString("resId", item.getId());
                        startActivity(TeachResourcesPlayerActivity.class, bundle);
                    } else {
                        String url = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", url);
                        startActivity(PlayerActivity.class, bundle);
                    }
                } else if (item.getTypeCode().equals("5")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    startActivity(ResourceQuestionDetailActivity.class, bundle);
                } else if (item.getTypeCode().equals("7")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    startActivity(ResourceWorkDetailActivity.class, bundle);
                } else if (item.getTypeCode().equals("8")) {
                    ToastUtil.showShortMessage(me, "教学包不能在线预览");
                } else {
                    // A file size of zero is treated as a missing file and no download is
                    // attempted. Otherwise the file is fetched by id and saved as title plus
                    // suffix: "Unit 1" with ".pdf" gives "Unit 1.pdf".
                    if (item.getFileSize() == 0) {
                        ToastUtil.showShortMessage(me, "该文件不存在");
                    } else {
                        loadOpenFile.load("http://cloud.campus.example/gateway/zuul/filesystem/file/download/" + item.getFileId(), item.getTitle() + item.getSuffix());
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });

        swipeContainer.setOnRefreshListener(this);

    }

    /**
     * Returns true as soon as the text ends with any listed ending, and an empty array gives
     * false. Because it uses plain endsWith, the match is case-sensitive.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    /**
     * 获取数据
     */
    private void getData(final boolean isUpdate) {
        // isUpdate marks a pull-to-refresh. On success the old rows are cleared before the new
        // page is added, and on either outcome the spinner is stopped. Results are always ordered
        // by creation time, newest first.
        String order = "createTime=desc";
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(this).resources(page, size, filter, order);
        call.enqueue(new TipsCallback<BaseModel<SimplePageModel>>(call, this, true, "") {
            @Override
            public void onSuccess(BaseModel<SimplePageModel> result) {
                // The flag is cleared first and switched back on only when this page brought items
                // and the adapter's count is still below totalCount. For example, once the count
                // reaches 25 with totalCount 25, no further load is triggered.
                adapter.setCanLoadMore(false);
                if (isUpdate) {
                    list.clear();
                    stopRefresh();
                }

                List<MobileResourceInfoModel> items = result.getData().list;
                // A null or empty page leaves page unchanged and loading disabled, which ends
                // paging.
                if (items != null && !items.isEmpty()) {
                    list.addAll(items);
                    adapter.setCanLoadMore(adapter.getItemCount() < result.getData().totalCount);
                    page++;
                }

                adapter.notifyDataSetChanged();
                // This runs even when nothing was added, so an empty first result shows the empty
                // view.
                showNoData();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // A failure stops further scroll-triggered loads. page is kept, and only a refresh
                // restarts from page 1.
                adapter.setCanLoadMore(false);
                if (isUpdate) {
                    stopRefresh();
                }
            }
        });
    }

    final void showNoData() {
        // With no rows, the list container is hidden and the empty view is shown. Otherwise the
        // way text from the extras is shown alongside the list.
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            swipeContainer.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            tvWay.setVisibility(View.VISIBLE);
            tvWay.setText(way);
            swipeContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // page is reset before the request so the refresh fetches the first page. startRefresh
        // disables the swipe layout until stopRefresh enables it again, which blocks a second pull
        // while one is still loading.
        startRefresh();
        page = 1;
        getData(true);
    }

    private void startRefresh() {
        if (swipeContainer != null) {
            // The change is posted to the view's message queue, so the spinner starts after the
            // current UI work finishes.
            swipeContainer.post(new Runnable() {
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    final void stopRefresh() {
        // Guarded against a null swipeContainer, the same way startRefresh is.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }
}
