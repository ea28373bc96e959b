/*
 * Shows a group's notice history as a paged list with pull-to-refresh and load-more. onCreate
 * reads the group id and name from the intent and binds the list to tribeNotices through the
 * adapter. It then asks the server whether the current user administers the group and loads the
 * first page. Each load sends groupId, pageNum and pageSize. A replacing load clears tribeNotices
 * first, while load-more appends and advances pageNum until the server's total is reached. A
 * GroupNoticeEvent from the bus, or a swipe, restarts from page one.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.TribeNoticeAdapter;
import wksc.com.digitalcampus.teachers.event.GroupNoticeEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.DataModel;
import wksc.com.digitalcampus.teachers.modul.TribeAdminModel;
import wksc.com.digitalcampus.teachers.modul.TribeNotice;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.pagerlist.LoadMoreListView;
import wksc.com.digitalcampus.teachers.yunwang.EditNoticeActivity;

/**
 * 历史公告
 */
public class GroupNoticeHisActivity extends BaseActivity {

    /**
     * Number of rows requested per call, sent as the length parameter.
     */
    private static final int pageSize = 10;
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;

    @Bind(R.id.empty)
    View empty;
    @Bind(R.id.lmlv_notice)
    LoadMoreListView lmlvNotice;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    TribeNoticeAdapter adapter;
    /**
     * Backing list given to the adapter; loadData changes it and then calls notifyDataSetChanged
     * so the list view redraws.
     */
    List<TribeNotice> tribeNotices = new ArrayList<>();
    boolean isFirstLoad = true;
    /**
     * Next page to request, starting at 1. Refresh and GroupNoticeEvent reset it to 1, and it
     * advances only after a page arrives while more rows remain.
     */
    int pageNum = 1;

    private Long groupId;
    private String groupName;
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notive_his);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives GroupNoticeEvent only
        // between those two calls.
        EventBus.getDefault().register(this);


        adapter = new TribeNoticeAdapter(me);
        adapter.setList(tribeNotices);
        lmlvNotice.setAdapter(adapter);

        // An empty user id is used when none is stored, and a missing groupId extra becomes 0.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        groupId = getIntent().getLongExtra("groupId", 0L);
        groupName = getIntent().getStringExtra("groupName");


        initTitle();
        setListener();

        // The admin check and the first page load are two independent requests. The title's right
        // image stays visible unless the admin check removes it.
        selectGroupAdmin(String.valueOf(groupId), userId);
        loadData(true);
    }

    private void initTitle() {
        titleHeadBar.setTitle("群公告");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens EditNoticeActivity for the same group and passes on its id and name;
        // selectGroupAdmin can remove this button.
        titleHeadBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  /* 跳转到发布通告页面*/
                Intent intent = new Intent(me, EditNoticeActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                startActivity(intent);
            }
        });
    }


    @Subscribe
    public void onEvent(GroupNoticeEvent event) {
        // Resets paging and re-enables load-more before fetching page one as a replacing load, so
        // the whole list is rebuilt from the first page.
        pageNum = 1;
        isFirstLoad = true;
        lmlvNotice.setCanLoadMore(true);
        loadData(true);
    }


    private void setListener() {
        lmlvNotice.setEmptyView(empty);
        lmlvNotice.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        lmlvNotice.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Top edge of the first visible row, or 0 when the list is missing or has no rows;
                // a negative value means that row is partly scrolled off.
                int topRowVerticalPosition =
                        (lmlvNotice == null || lmlvNotice.getChildCount() == 0) ? 0 : lmlvNotice.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only when the list is at its very top, so a downward
                // drag inside a scrolled list scrolls it instead of refreshing.
                swipeContainer.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0));
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

    }


    private void loadData(final boolean isUpdate) {
        HashMap<String, String> param = new HashMap<>();
        param.put("groupId", String.valueOf(groupId));
        param.put("start", String.valueOf(pageNum));
        param.put("length", String.valueOf(pageSize));
        Call<BaseModel<DataModel<TribeNotice>>> call = RetrofitClient.getApiInterface(me).getGroupNotice(param);

        call.enqueue(new BaseCallback<BaseModel<DataModel<TribeNotice>>>(call, me, isFirstLoad, "", isUpdate) {

            @Override
            public void onSuccess(BaseModel<DataModel<TribeNotice>> resp) {
                DataModel<TribeNotice> dataModel = resp.getData();
                List<TribeNotice> list = dataModel.getList();

                // A replacing load empties the list before appending, so a replacing load that
                // returns no rows leaves the list empty and the empty view shows.
                if (isUpdate) {
                    tribeNotices.clear();
                    adapter.notifyDataSetChanged();
                }

                if (null != list && 0 < list.size()) {
                    tribeNotices.addAll(list);
                    adapter.notifyDataSetChanged();
                }

                // Example with a total of 23: after page 1 the size is 10 and pageNum becomes 2,
                // and after page 2 it becomes 3. After page 3 the size is 23, so load-more is
                // turned off and pageNum stays 3.
                if (dataModel.getTotal() > tribeNotices.size()) {
                    pageNum++;
                    lmlvNotice.setCanLoadMore(true);
                } else {
                    //最后一个加载不加载分页
                    lmlvNotice.setCanLoadMore(false);
                }

            }

            @Override
            public void onField() {
                lmlvNotice.onLoadMoreComplete();
            }
        });
    }

    private void doRefresh() {
        // The spinner is shown through startRefresh, and pageNum is reset to 1 before the
        // replacing load.
        startRefresh();
        pageNum = 1;
        loadData(true);
    }


    private void startRefresh() {
        if (swipeContainer != null) {
            // Posted so the spinner change runs from the view's message queue after the current
            // pass. Swiping stays disabled while refreshing until stopRefresh turns it back on.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    final void stopRefresh() {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 自己的圈子用户信息
     */
    private void selectGroupAdmin(String groupId, String userId) {
        // Queries the admin record for this groupId and userId; the list size in the response
        // decides whether the publish button stays.
        Call<BaseModel<TribeAdminModel>> call = RetrofitClient.getApiInterface(me).selectGroupAdmin(groupId, userId);
        call.enqueue(new BaseCallback<BaseModel<TribeAdminModel>>(call, this, true, "") {

            @Override
            public void onSuccess(BaseModel<TribeAdminModel> resp) {
                TribeAdminModel tribeAdminModel = resp.getData();

                if (tribeAdminModel.getListsize() <= 0) {
                    /**
                     * 没有找到自己所对应的圈子，说明自己不属于圈主或者管理员
                     */
                    titleHeadBar.removeRightImage();
                }
            }
        });
    }
}
