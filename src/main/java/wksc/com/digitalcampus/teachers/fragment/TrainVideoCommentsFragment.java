/*
 * Lists and posts a user's notes ("marks") on a training video. newInstance packs the ids and the
 * TrainContentVedio into arguments, and onCreate registers with EventBus and unpacks them.
 * onCreateView binds the views; initView then sets up the list, reads the user from preferences,
 * wires the input's send action and the send button to addMarks, and fetches the notes. addMarks
 * posts a note and calls getMarks again on a non-null response. Any TrainContentComment event on
 * the default bus also triggers getMarks.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import wksc.com.digitalcampus.teachers.adapter.TraionVideoCommentAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.DataBean;
import wksc.com.digitalcampus.teachers.modul.TrainContentComment;
import wksc.com.digitalcampus.teachers.modul.TrainContentVedio;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.EmptyRecyclerView;

public class TrainVideoCommentsFragment extends BaseFragment {

    @Bind(R.id.recycler)
    EmptyRecyclerView recyclerView;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.id_empty_view)
    View empty;
    @Bind(R.id.send)
    TextView send;
    private String videoId;
    private String userId;
    private String courceId;
    public static String Tag = "NetCommentsFragment";
    private TrainContentVedio trainContentVedio;
    /**
     * The adapter starts with this empty list; getMarks later replaces it with the server's list.
     */
    ArrayList<TrainContentComment> commentList = new ArrayList<>();
    TraionVideoCommentAdapter adapter;
    private String userName;
    private String avater;
    /**
     * Captured in onAttach and passed to getApiInterface for both requests.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;

    }

    /**
     * The argument keys here must match the ones onCreate reads back.
     */
    public static TrainVideoCommentsFragment newInstance(String videoId, String courceId, TrainContentVedio trainContentVedio) {
        TrainVideoCommentsFragment newCommentsFragment = new TrainVideoCommentsFragment();
        Bundle bd = new Bundle();
        bd.putString("courceId", courceId);
        bd.putString("videoId", videoId);
        bd.putParcelable("TrainContentVedio", trainContentVedio);
        newCommentsFragment.setArguments(bd);
        return newCommentsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life so onEvent can refresh the list; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        Bundle bd = getArguments();
        // Without arguments the ids and trainContentVedio stay null. getMarks and addMarks call
        // methods on trainContentVedio, so the fragment has to be made through newInstance.
        if (bd != null) {
            videoId = bd.getString("videoId");
            courceId = bd.getString("courceId");
            trainContentVedio = bd.getParcelable("TrainContentVedio");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_train_video_comment, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setEmptyView(empty);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new TraionVideoCommentAdapter(getActivity());
        adapter.setList(commentList);

        recyclerView.setAdapter(adapter);
        // userId, userName and avater come from preferences; userId goes into both the query
        // filter and each posted note.
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        userName = config.getString("name", "");
        avater = config.getString("avater", "");
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done and Send actions post a note, but returning true consumes every
                // editor action.
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_SEND) {
                    String commentContent = String.valueOf(etComment.getText());
                    if (!StringUtils.isEmpty(commentContent)) {
                        addMarks(commentContent);
                    } else {
                        showToast("请先输入内容");
                    }
                }
                return true;
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentContent = String.valueOf(etComment.getText());
                if (!StringUtils.isEmpty(commentContent)) {
                    addMarks(commentContent);
                    // The input is cleared right after the request is queued, before any response
                    // arrives.
                    etComment.setText("");
                } else {
                    showToast("请先输入内容");
                }
            }
        });
        getCommentData();
        getMarks();
    }

    private void commitData(String content) {

    }


    private void getCommentData() {

    }

    private void getMarks() {
        HashMap<String, String> map = new HashMap<>();
        // The filter is a chain of key=value pairs split by semicolons, for example
        // classId=3;coursed=7;resourceId=v9;activityId=2;userId=u1, with the key names spelled as
        // the server expects.
        String s = "classId=" + (trainContentVedio.getClassId()) + ";" + "coursed=" + (trainContentVedio.getCourseId()) + ";" + "resourceId=" + (trainContentVedio.videoId) + ";" + "activityId=" + (trainContentVedio.getActivityId()) + ";" + "userId=" + (userId);
        // Asks for the first 1000 notes from offset 0.
        map.put("start", "0");
        map.put("length", "1000");
        map.put("filter", s);
        RetrofitClient client = new RetrofitClient();
        Call<BaseModel<DataBean<TrainContentComment>>> call = client.getApiInterface(mActivity).getVideoMarks(map);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel<DataBean<TrainContentComment>>>(call, getContext(), true, "") {
            @Override
            public void onSuccess(Response<BaseModel<DataBean<TrainContentComment>>> response) {
                BaseModel<DataBean<TrainContentComment>> filedata = response.body();
                if (null != filedata) {
                    DataBean<TrainContentComment> dataBean = filedata.data;
                    // The list is replaced only when the response holds at least one note; an
                    // empty or missing list leaves the current entries showing.
                    if (dataBean != null && dataBean.list != null && dataBean.list.size() > 0) {
                        adapter.setList(dataBean.list);
                    }
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    private void addMarks(String commentContent) {
        // The note carries the same class, course, activity and resource ids as the query in
        // getMarks, so it appears in the next fetch.
        AddMark addMark = new AddMark();
        addMark.classId = trainContentVedio.getClassId();
        addMark.noteContent = commentContent;
        addMark.courseId = trainContentVedio.getCourseId();
        addMark.activityId = trainContentVedio.getActivityId();
        addMark.resourceId = trainContentVedio.videoId;
        addMark.userId = userId;
        RetrofitClient client = new RetrofitClient();
        Call<BaseModel> call = client.getApiInterface(mActivity).addVideoMarks(addMark);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel>(call, getContext(), true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                BaseModel baseModel = response.body();

                // The whole list is fetched again instead of adding the note locally, so the
                // display matches what the server stored.
                if (baseModel != null) {
                    getMarks();
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    @Subscribe
    public void onEvent(TrainContentComment obj) {
        getMarks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request body for addVideoMarks. It holds the note text and the ids that tie the note to a
     * class, course, activity, video resource and user.
     */
    public class AddMark {
        public String activityId;
        public String courseId;
        public String classId;
        public String noteContent;
        public String resourceId;
        public String userId;
    }
}
