/*
 * Lists training classes page by page in a RecyclerView, filtered by status 1 (in progress) or 2
 * (ended). onCreate sets up the adapter over the shared list, fetches the first page, and wires
 * item taps, load-more on scroll and pull-to-refresh. Each reload path resets pageNumber, clears
 * list and calls getData, which sends the user id, page, page size 100 and status through Retrofit
 * and appends the results. The status is chosen from a popup opened by the title bar's right
 * button. Tapping a class records whether its type is 3 and opens TrainStudyActivity with it.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.ToastUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.TrainLearningClassesAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.DataBean;
import wksc.com.digitalcampus.teachers.modul.TrainClassModel;
import wksc.com.digitalcampus.teachers.retrofit.DataBeanCallback;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.utils.MeasureUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

/**
 * 培训班的页面
 */

@Deprecated
public class TrainLearningClassesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.rlv_train)
    RecyclerView rlvTrain;
    @Bind(R.id.empty)
    View empty;
    @Bind(R.id.sp_layout)
    SwipeRefreshLayout swipeContainer;
    /**
     * Given the same list object through setList, so clearing or appending to list changes what it
     * shows once it is notified.
     */
    TrainLearningClassesAdapter adapter;
    private LinearLayoutManager manager;
    private String userId;
    private Bundle bd;
    /**
     * 弹出框
     */
    private PopupWindow rightPopWindow;

    /**
     * One-based page to request next; getData increments it after each non-empty page, and refresh
     * or a filter change resets it to 1.
     */
    int pageNumber = 1;
    /**
     * Size of the last non-empty page, checked against the page length of 100 to decide whether
     * more pages may exist.
     */
    int originSize;
    ArrayList<TrainClassModel> list = new ArrayList<>();

    /**
     * 课程状态，1为进行中，2已结束
     */
    int status = 1;
    /**
     * Static, so the value outlives this instance; it is true only when the last tapped class had
     * nowClassType 3.
     */
    public static boolean cureenSelectClassIsPass = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study_classes);
        ButterKnife.bind(this);
        // initView must run before getData because it reads the userId that the request sends.
        initView();
        adapter = new TrainLearningClassesAdapter(me);
        manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvTrain.setLayoutManager(manager);
        rlvTrain.addItemDecoration(new DividerItemDecoration(me, LinearLayoutManager.VERTICAL));
        rlvTrain.setAdapter(adapter);
        adapter.setList(list);
        // Load-more starts on; getData turns it off after a short page, or after an empty page
        // that follows earlier data.
        adapter.setCanLoadMore(true);
        adapter.setShowNotify(false);
        getData();

        rlvTrain.addOnItemTouchListener(new OnRecyclerItemClickListener(rlvTrain) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position is used directly as the index into list, which holds only
                // while adapter rows follow list one to one.
                int position = vh.getLayoutPosition();
                // One Bundle is reused across taps; putParcelable overwrites the previous item
                // under the same key.
                if (bd==null) bd = new Bundle();
                if (list.get(position).getNowClassType() == 3) {
                    cureenSelectClassIsPass = true;
                } else {
                    cureenSelectClassIsPass = false;
                }
                bd.putParcelable("StudyItem", list.get(position));
                startActivity(TrainStudyActivity.class, bd);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        rlvTrain.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Once the last page is known this check fails, so scrolling to the end sends no
                // more requests.
                if (adapter.isCanLoadMore()) getData();
            }
        });
        swipeContainer.setOnRefreshListener(this);

    }

    private void initView() {
        titleHeadBar.setTitle("培训班");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        titleHeadBar.setRightText("进行中");
        titleHeadBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightPopWindow(titleHeadBar);
            }
        });
    }


    public void showRightPopWindow(View view) {
        // Screen size in pixels, used below to size and place the popup.
        DisplayMetrics dm = MeasureUtils.getScreenPix(me);
        final View v = LayoutInflater.from(me).inflate(R.layout.pop_train_class, null);
        ImageView tagView = (ImageView) v.findViewById(R.id.tagView);
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radiogroup);
        // The popup is built only on the first call and reused afterwards.
        if (rightPopWindow == null) {
            // Two fifths of the screen width by one third of its height, for example 432 by 640
            // pixels on a 1080 by 1920 screen.
            rightPopWindow = new PopupWindow(v, dm.widthPixels * 2 / 5, dm.heightPixels * 1 / 3, true);
            rightPopWindow.setFocusable(true);
            rightPopWindow.setOutsideTouchable(true);
            // A non-null background is what lets touches outside dismiss the popup on older
            // platform versions.
            rightPopWindow.setBackgroundDrawable(new BitmapDrawable());
            rightPopWindow.setAnimationStyle(R.anim.popup_anim_in);
            rightPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            rightPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (rightPopWindow != null && !rightPopWindow.isShowing()) {
            int tagViewHeight = tagView.getMeasuredHeight();
            rightPopWindow.showAsDropDown(view, dm.widthPixels - 5, -tagViewHeight);
            // Dims the window to half opacity while the popup shows; the dismiss listener below
            // restores full opacity.
            BackgroundAlphaUtils.setAlpha(me, 0.5f);
        }
        rightPopWindow.update();
        rightPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(me, 1f);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new filter restarts from page 1, and the old rows are cleared before the fetch
                // so rows of the previous status are dropped.
                pageNumber = 1;
                if (checkedId == R.id.doing) {
                    status = 1;
                    titleHeadBar.setRightText("进行中");
                } else if (checkedId == R.id.done) {
                    status = 2;
                    titleHeadBar.setRightText("已结束");
                }
                rightPopWindow.dismiss();
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
    }

    final void setSelection() {
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("start", String.valueOf(pageNumber));
        // Page size 100; onSuccess divides by the same number, so both must change together.
        params.put("length", "100");
        params.put("nowClassType", String.valueOf(status));
        Call<BaseModel<DataBean<TrainClassModel>>> call = RetrofitClient.getApiInterface(me).getLearningClasses(params);
        // onResponse stops the refresh spinner after the base callback has handled the response;
        // the success and failure paths both end by updating the empty view.
        call.enqueue(new DataBeanCallback<TrainClassModel>(this, this, true, "") {
            @Override
            protected void onSuccess(BaseModel<DataBean<TrainClassModel>> data) throws JSONException {
                // Code "0" means success; any other code shows a failure toast and leaves the list
                // unchanged.
                if ("0".equals(data.code)) {
                    // Before the first rows are added, the list container is shown in place of the
                    // empty view; showNoData at the end settles the final state.
                    if (list.size() == 0) {
                        empty.setVisibility(View.GONE);
                        swipeContainer.setVisibility(View.VISIBLE);
                    }
                    if (data.data != null && data.data.list != null && data.data.list.size() != 0) {
                        List<TrainClassModel> trainClassModel = data.data.list;
                        list.addAll(trainClassModel);
                        originSize = trainClassModel.size();
                        if (originSize < 0) {
                            return;
                        }
                        // A page shorter than 100 ends paging: 37 items gives 37 % 100 = 37, so
                        // load-more is turned off, while exactly 100 gives 0 and leaves it on.
                        int mod = originSize % 100;
                        if (mod != 0) {
                            adapter.setCanLoadMore(false);
                        }
                        pageNumber++;
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page after earlier data means the end fell exactly on a page
                        // boundary, so load-more is turned off; with no data at all the flag is
                        // left as it was.
                        if (list.size() != 0) {
                            adapter.setCanLoadMore(false);
                        }
                        // The no-more-data toast appears only for later pages, not when the first
                        // page comes back empty.
                        if (pageNumber != 1) {
                            ToastUtils.showToast("没有更多数据");
                        }
                    }
                } else {
                    ToastUtils.showToast("获取数据失败");
                }
                showNoData();
            }

            @Override
            public void onFailure(Call<BaseModel<DataBean<TrainClassModel>>> call, Throwable t) {
                super.onFailure(call, t);
                // A failed request still updates which of the empty view and the list is visible.
                showNoData();
            }


            @Override
            public void onResponse(Call<BaseModel<DataBean<TrainClassModel>>> call, Response<BaseModel<DataBean<TrainClassModel>>> response) {
                super.onResponse(call, response);
                // Runs for every HTTP response, so the spinner stops whether the body held a
                // success code or an error code.
                stopRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The refreshing state is posted, so it applies on a later UI pass; disabling the swipe
        // view blocks a second pull until stopRefresh enables it again.
        startRefresh();
        // Turned back on because an earlier short page may have switched load-more off.
        adapter.setCanLoadMore(true);
        pageNumber = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    final void showNoData() {
        // Exactly one of the empty view and the list container is visible, chosen by whether list
        // holds any rows.
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            swipeContainer.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新
     */
    private void startRefresh() {

        if (swipeContainer != null) {
            // Posting queues the change on the view's UI thread to run after the current work.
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
     * 停止刷新
     */
    private void stopRefresh() {
        if (swipeContainer != null) {
            // Both parts of startRefresh are undone here so a new pull can start.
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }


}
