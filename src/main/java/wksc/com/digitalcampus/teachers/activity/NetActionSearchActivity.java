/*
 * Searches net research activities by title with paged loading, then opens the screen that matches
 * each result's organization type. A keyboard search resets the page and the list through
 * search(). getList fetches one page per call, appends it through the adapter and advances
 * startPage. Scrolling to the end calls getList again while the adapter still allows loading more.
 * list is handed to the adapter and is read back by the click handler and by the empty-state
 * check.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.NetActionAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.CooperatevieModel;
import wksc.com.digitalcampus.teachers.modul.NetActionItemInfo;
import wksc.com.digitalcampus.teachers.modul.NetActionListInfo;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

/**
 * 搜索网络研修活动：按活动名称（title）分页查询，点击结果与活动列表一样按组织形式打开对应页面
 */
public class NetActionSearchActivity extends BaseActivity {
    private ClearEditText clearEditText;
    private RecyclerView rlvAction;
    private TextView empty;
    private NetActionAdapter adapter;
    /**
     * Passed to the adapter in onCreate; search() clears it in place so the adapter keeps the same
     * instance.
     */
    private ArrayList<NetActionItemInfo> list = new ArrayList<>();
    private String userId, keyWord = "";
    /**
     * startPage is a 1-based page number sent as "start"; length is the number of rows requested
     * per page.
     */
    private int startPage = 1, length = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_action_search);
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        clearEditText = (ClearEditText) findViewById(R.id.clear_edit_text);
        rlvAction = (RecyclerView) findViewById(R.id.rlv_action);
        empty = (TextView) findViewById(R.id.empty);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlvAction.setLayoutManager(new LinearLayoutManager(me));
        rlvAction.addItemDecoration(new DividerItemDecoration(me, LinearLayoutManager.VERTICAL));
        adapter = new NetActionAdapter(this);
        adapter.setList(list);
        adapter.setShowNotify(false);
        rlvAction.setAdapter(adapter);
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or a hardware Enter key-down; event is null
                // for pure IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The keyword is trimmed; an empty keyword still runs a search.
                    keyWord = v.getText().toString().trim();
                    hideKeyboard(v);
                    search();
                    return true;
                }
                return false;
            }
        });
        rlvAction.addOnItemTouchListener(new OnRecyclerItemClickListener(rlvAction) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                // getAdapterPosition can return NO_POSITION (-1) while the layout is changing, so
                // out-of-range taps are ignored.
                if (position >= 0 && position < list.size()) {
                    open(list.get(position));
                }
            }
        });
        rlvAction.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Once the last page has arrived, further scrolling sends no requests.
                if (adapter.isCanLoadMore()) {
                    getList();
                }
            }
        });
    }

    private void search() {
        // A new search starts at page 1, turns loading back on and clears the old rows at once,
        // before the response arrives.
        startPage = 1;
        list.clear();
        adapter.setCanLoadMore(true);
        adapter.notifyDataSetChanged();
        getList();
    }

    private void getList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("title", keyWord);
        // The page number is sent as "start", not a row offset.
        param.put("start", String.valueOf(startPage));
        param.put("length", String.valueOf(length));
        Call<BaseModel<NetActionListInfo>> call = RetrofitClient.getApiInterface(me).getNetActionList(userId, param);
        call.enqueue(new ActionCallBack<BaseModel<NetActionListInfo>>(call, me, true, "") {
            @Override
            protected void onSuccess(BaseModel<NetActionListInfo> result) {
                if (result.data != null && result.data.aaData != null && result.data.aaData.size() > 0) {
                    // Paging stops when the rows loaded reach the total: with a total of "45",
                    // pages of 20 give 20+20=40 (continue), then 40+5=45 (stop).
                    if (list.size() + result.data.aaData.size() >= Integer.parseInt(result.data.iTotalRecords)) {
                        adapter.setCanLoadMore(false);
                    }
                    adapter.appendList(result.data.aaData);
                    // The page advances only after a non-empty page.
                    startPage++;
                } else {
                    // An empty or missing page also ends paging.
                    adapter.setCanLoadMore(false);
                }
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onError(int status, String msg) {
            }
        });
    }

    /**
     * 与NetActionActivity相同：视频课例在线时看课程视频，协同备课在线时进协同备课，专题活动进子活动列表，
     * 其余（约听评课、专家讲座、不在线的）进活动评价页
     */
    private void open(NetActionItemInfo info) {
        String organization = info.organizationType;
        // A result without an organization type opens nothing.
        if (StringUtils.isEmpty(organization)) {
            return;
        }
        Bundle bd = new Bundle();
        bd.putString("actionId", info.id);
        // Type "0" opens NetActionLectureActivity with only actionId, because actionName is added
        // only after this branch.
        if (organization.equals("0")) {
            startActivity(NetActionLectureActivity.class, bd);
            return;
        }
        bd.putString("actionName", info.activityName);
        // Type "4" opens the course video list only when onlineStatus is 1.
        if (organization.equals("4") && info.onlineStatus == 1) {
            startActivity(MyCourseActivity.class, bd);
        } else if (organization.equals("1") && info.onlineStatus == 1) {
            CooperatevieModel model = new CooperatevieModel();
            model.setStatus(info.strStatus);
            model.setTitle(info.activityName);
            model.setId(info.businessId);
            // The bundle is cleared so CooperativeLessonActivity receives only researchItem; the
            // model's id is businessId, not the activity id.
            bd.clear();
            bd.putParcelable("researchItem", model);
            startActivity(CooperativeLessonActivity.class, bd);
        } else if (organization.equals("1") || organization.equals("2") || organization.equals("3") || organization.equals("4")) {
            startActivity(ClassEvaluationActivity.class, bd);
        }
    }
}
