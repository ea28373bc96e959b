/*
 * Shows the test attached to one training course, with a list of course work items under it. The
 * course id comes from the TrainStudyListInfo parcel that newInstance stores, and the user id
 * comes from saved preferences. loadData sends both ids to fetch the test and keeps the result in
 * item, along with uctId, testUrlId and testId. It then sets the top panel, button label and empty
 * view from the test's status and activityNum. A tap on the button either asks the server for a
 * test address through getUrl or builds a review address for an ended test, then opens
 * TrainStudyTestActivity. A TestFinish event reloads the test and records a learning track.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.TrainStudyTestActivity;
import wksc.com.digitalcampus.teachers.adapter.CourseWorkAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.TestFinish;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.CourseWorkModel;
import wksc.com.digitalcampus.teachers.modul.LearnTrack;
import wksc.com.digitalcampus.teachers.modul.TrainCourseTestInfo;
import wksc.com.digitalcampus.teachers.modul.TrainStudyListInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;

public class TrainCourseTestFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used by loadData and getUrl for the API client and callbacks. The bound
     * view fields below are filled in onCreateView and cleared in onDestroyView, so they are null
     * outside that window.
     */
    private Context mContext;  @Bind(R.id.testName)
    TextView testName;   @Bind(R.id.doneTime)
    TextView doneTime;   @Bind(R.id.btn_test)
    Button btnTest;  @Bind(R.id.empty)
    View empty;  @Bind(R.id.rl_top)
    LinearLayout rl_top; @Bind(R.id.rlv_train_work)
    RecyclerView rlv_train_work;
    /**
     * Shows classWorkModels, which is handed to it through setList in onCreateView.
     */
    private CourseWorkAdapter trainClassWorkAdapter;
    /**
     * getCourseWorkList clears and refills this list in place, so the adapter keeps the same list
     * object.
     */
    private ArrayList<CourseWorkModel> classWorkModels = new ArrayList<>();
    TrainStudyListInfo trainStudyListInfo ;
    private String courseId , userId;
    private  IConfig config;
    /**
     * item holds the last test loaded. The three ids are copied from it for getUrl and the review
     * address. bd is reused across taps, so each launch overwrites its testUrl and isFrom keys.
     */
    Bundle bd;   TrainCourseTestInfo item;  String testUrlId = "", testId = "", uctId ;
    /**
     * Stores the info under the key "TrainStudyListInfo", which onCreate reads back to get
     * classCourseId.
     */
    public static TrainCourseTestFragment newInstance(TrainStudyListInfo  trainStudyListInfo) {
        Bundle args = new Bundle();
        args.putParcelable("TrainStudyListInfo" , trainStudyListInfo);
        TrainCourseTestFragment fragment = new TrainCourseTestFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from here until onDestroy, which includes any time the view is
        // gone. loadData copes with that by returning when rl_top is null.
        EventBus.getDefault().register(this);
        // Without arguments, courseId stays null and is put into the later request maps as null.
        Bundle bd = getArguments();
        if(bd != null) {
            trainStudyListInfo = bd.getParcelable("TrainStudyListInfo");
            courseId = trainStudyListInfo.classCourseId;
        }
        config = CustomApplication.getApplication().getPreferenceConfig();
        // Falls back to an empty string when no user id is stored.
        userId = config.getString("userid", "");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_course_test, null);
        ButterKnife.bind(this, view);
        // Lets a long test name scroll inside its TextView.
        testName.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnTest.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        trainClassWorkAdapter = new CourseWorkAdapter(getContext());
        rlv_train_work.setLayoutManager(linearLayoutManager);
        rlv_train_work.addItemDecoration(new DividerItemDecoration(this.getContext(), 1));
        rlv_train_work.setAdapter(trainClassWorkAdapter);
        // The adapter reads classWorkModels directly, so in-place changes appear after
        // notifyDataSetChanged.
        trainClassWorkAdapter.setList(classWorkModels);
        trainClassWorkAdapter.setCanLoadMore(true);
        trainClassWorkAdapter.setShowNotify(false);
        return view;
    }

    /**
     * Fetches the test for courseId and userId asynchronously. The callback updates item, the ids
     * and the views.
     */
    public void loadData() {

        HashMap<String, String> param = new HashMap<>();
        param.put("courseId", courseId);
        param.put("userId", userId);
        RetrofitClient retrofitClient = new RetrofitClient();
        final Call<BaseModel<TrainCourseTestInfo>> call = retrofitClient.getApiInterface(mContext).getTest(param);
        call.enqueue(new ResponseCallBack<BaseModel<TrainCourseTestInfo>>(call, mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<TrainCourseTestInfo>> response) {
                 if(response != null) {
                     // If the view was destroyed before the response arrived, unbind has nulled
                     // rl_top, so return before touching any views.
                     if (rl_top == null) {
                         return;
                     }
                     showContent();
                     // The ids are stored before the status checks, so the button handler can use
                     // them whatever the status is.
                     TrainCourseTestInfo data = response.body().data;
                     item = data;
                     uctId = item.uctId;
                     testUrlId = item.testUrlId;
                     testId = item.testId;
                     // Not-started and started both show the panel with a start-test label. Any
                     // other non-empty status hides the panel and shows the empty view. An empty
                     // status leaves the views as they are.
                     if(!StringUtils.isEmpty(item.status)) {
                         if(item.status.equals("未开始")) {
                             rl_top.setVisibility(View.VISIBLE);
                              testName.setText(data.testName);
                              empty.setVisibility(View.GONE);
                             btnTest.setText("开始测试");
                         } else {
                             if(item.status.equals("已开始")) {
                                 rl_top.setVisibility(View.VISIBLE);
                                 testName.setText(data.testName);
                                 empty.setVisibility(View.GONE);
                                 btnTest.setText("开始测试");
                             } else {
                                 rl_top.setVisibility(View.GONE);
                                 empty.setVisibility(View.VISIBLE);
                             }
                         }
                     }
                     // This runs after the status checks and overrides them. For example, an ended
                     // status with activityNum 1 ends with the panel visible, the done time shown
                     // and a continue-test label.
                     if(item.activityNum == 1) {
                         rl_top.setVisibility(View.VISIBLE);
                         empty.setVisibility(View.GONE);
                         testName.setText(data.testName);
                         doneTime.setText("已做试题(s)：" + data.selfAnswerTime);
                         btnTest.setText("继续测试");
                     }

                 } else {
                     // A null response shows the no-network state instead of content.
                     showNoNetwork(null, null);
                 }
            }

            @Override
            public void onField() {
                showError(null, null);
            }

            @Override
            public void onThrowable(Throwable t) {
                super.onThrowable(t);
                showError(null, null);
            }
        });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the loadData callback checks before it updates anything.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_test:
                // Before the first successful load, item is null and a tap does nothing.
                if (item != null) {
                    // Needs a started or not-started status and an activityNum of 0 or 1 to
                    // request a fresh address. For example, a started test with activityNum 2
                    // fails this check and also fails the ended check below, so nothing happens.
                    if (!StringUtils.isEmpty(item.status) && ((item.status.equals("未开始")||(item.status.equals("已开始"))) && (item.activityNum == 0 || item.activityNum == 1))) {
                        getUrl();
                    } else {
                        // An ended test opens a review page keyed by testId with isFrom "2".
                        // getUrl uses "1" for a test that is being taken.
                        if("已结束".equals(item.status)) {
                            testUrl = "http://cloud.school-portal.example/#/mobile/exam?paperId=" + testId;
                            if(bd == null) {
                                bd = new Bundle();
                            }
                            bd.putString("testUrl", testUrl);
                            bd.putString("isFrom", "2");
                            startActivity(getActivity(), TrainStudyTestActivity.class, bd);
                        }
                    }
                }
                break;
        }
    }
    String testUrl;
    /**
     * Asks the server for the test address, using testUrlId and uctId from the last loadData plus
     * userId. It then opens TrainStudyTestActivity with that address.
     */
    private void getUrl() {
        final HashMap<String, String> param = new HashMap<>();
        param.put("testUrlId", testUrlId);
        param.put("uctId", uctId);
        param.put("userId", userId);
        RetrofitClient retrofitClient = new RetrofitClient();
        final Call<BaseModel> call = retrofitClient.getApiInterface(mContext).getTestUrl(param);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "请稍后...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    showContent();
                    // BaseModel is used raw here, so its data is cast to String as the address.
                    testUrl = (String) response.body().data;

                    // The bundle is shared with the review branch of onClick, so both keys are
                    // overwritten on every launch.
                    if(bd == null) {
                        bd = new Bundle();
                    }
                    bd.putString("testUrl", testUrl);
                    bd.putString("isFrom", "1");
                    startActivity(getActivity(), TrainStudyTestActivity.class, bd);
                } else {
                    showNoNetwork(null, null);
                }
            }

            @Override
            public void onField() {
                  showError(null, null);
            }

            @Override
            public void onThrowable(Throwable t) {
                super.onThrowable(t);
                showError(null, null);
            }
        });
    }

    @Subscribe
    public void onEvent(TestFinish testFinish) {
        loadData();
        addLearnTrack(uctId);
    }
    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts a LearnTrack made of the record id and "Android " plus the OS release, for example
     * "Android 9". Both callback paths are empty, so the result is ignored.
     */
    private void addLearnTrack(final String recordId) {
            String phoneSDK = Build.VERSION.RELEASE;
            Call<BaseModel> call = RetrofitClient.getApiInterface(getContext()).addLearnTrack(new LearnTrack(recordId, "Android " + phoneSDK));
            call.enqueue(new ResponseCallBack<BaseModel>(call, getContext(), true, "") {
                @Override
                public void onSuccess(Response<BaseModel> response) {

                }

                @Override
                public void onField() {

                }

            });

    }
    /**
     * Fetches the course work items for userId and classCourseId. On success it replaces the
     * contents of classWorkModels and refreshes the adapter.
     */
    public void getCourseWorkList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("classCourseId", courseId);
        Call<BaseListDataModel<CourseWorkModel>> call = RetrofitClient.getApiInterface(getContext()).getCourseWorkList(params);
        call.enqueue(new ResponseCallBack<BaseListDataModel<CourseWorkModel>>(call, getContext(), true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<CourseWorkModel>> response) {
                if(response != null) {
                    classWorkModels.clear();
                    classWorkModels.addAll(response.body().data);
                    trainClassWorkAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onField() {

            }
        });
    }
}
