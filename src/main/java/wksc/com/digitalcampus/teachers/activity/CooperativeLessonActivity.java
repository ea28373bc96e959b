/*
 * Shows one cooperative lesson-preparation item passed in the intent under "researchItem". Its
 * steps go in a vertical RecyclerView; its participants are split into one main avatar and a grid
 * of at most seven others. onCreate registers with EventBus and binds views before init reads the
 * item. When the item has an id, init starts two independent requests: getData fills stepList,
 * which the step adapter shares by reference, and getParticipantList fills the avatar grid and
 * menberList for the member screen. A type 4 event clears and refetches the steps, and a static
 * voice player is stopped on pause and released on destroy.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.CooperativeImgAdapter;
import wksc.com.digitalcampus.teachers.adapter.CooperativeLessonAdapter;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.CooperatevieModel;
import wksc.com.digitalcampus.teachers.modul.CooperativeParticipantInfo;
import wksc.com.digitalcampus.teachers.modul.CooperativeStep;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.PlayVoiceUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class CooperativeLessonActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    private CooperativeLessonAdapter adapter;
    /**
     * Handed to the adapter by reference in init, so getData and onEvent change this list in place
     * and then notify the adapter.
     */
    private ArrayList<CooperativeStep> stepList = new ArrayList<>();
    /**
     * Stays empty until the participant request succeeds, so tapping the member layout before then
     * passes an empty list.
     */
    private ArrayList<CooperativeParticipantInfo> menberList = new ArrayList<>();
    @Bind(R.id.menbers)
    TextView menbers;
    @Bind(R.id.gv_img)
    GridView gvImg;
    @Bind(R.id.rlv_step)
    RecyclerView rlvStep;
    private CooperatevieModel item;
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.mark_mainPerson)
    ImageView markMainPerson;
    @Bind(R.id.main_participate)
    RelativeLayout mainParticipate;
    @Bind(R.id.layout_menber)
    RelativeLayout layoutMenber;
    private CooperativeImgAdapter avatorAdapter;
    public String userId;
    /**
     * Static, so it is shared by every instance of this activity: a later instance's init replaces
     * it, and any instance's onDestroy sets it to null.
     */
    public static PlayVoiceUtils currentUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperative_lessons);
        EventBus.getDefault().register(this);
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        // Must run before init, which uses headerTitle, rlvStep and the other bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        currentUtil = new PlayVoiceUtils();
        Bundle bd = getIntent().getExtras();
        // Without extras, item stays null, so no title is set and no request is made.
        if (bd != null) {
            item = (CooperatevieModel) bd.getParcelable("researchItem");
        }
        headerTitle.showStatus();
        headerTitle.getTitleTextView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new CooperativeLessonAdapter(me);
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvStep.setLayoutManager(manager);
        if (item != null)
            headerTitle.setTitle(item.getTitle());
        rlvStep.setAdapter(adapter);
        adapter.setList(stepList);
        rlvStep.setHasFixedSize(true);
        adapter.setShowNotify(false);
        if (item != null) {
            headerTitle.setTitle(item.getTitle());
            adapter.setTitle(item.getTitle());
        }

        // Both requests and the adapter's tpId need a non-empty id.
        if (item != null && !StringUtils.isEmpty(item.getId())) {
            getData(item.getId());
            getParticipantList(item.getId());
            adapter.setTpId(item.getId());
        }
    }

    private void getData(String researchId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("tpId", researchId);
        new RetrofitClient();
        Call<BaseListDataModel<CooperativeStep>> call = RetrofitClient.getApiInterface(me).getCooperative(param);
        // Appends to stepList instead of replacing it, so a caller that wants fresh steps must
        // clear the list first, as onEvent does.
        call.enqueue(new ResponseCallBack<BaseListDataModel<CooperativeStep>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<CooperativeStep>> response) {
                if (null != response && null != response.body() && null != response.body().data) {
                    stepList.addAll(response.body().data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    private void getParticipantList(String researchId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("tpId", researchId);
        new RetrofitClient();
        Call<BaseListDataModel<CooperativeParticipantInfo>> call = RetrofitClient.getApiInterface(me).getParticipantList(param);
        call.enqueue(new ResponseCallBack<BaseListDataModel<CooperativeParticipantInfo>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<CooperativeParticipantInfo>> response) {
                if (null != response && null != response.body() && null != response.body().data) {
                    ArrayList<CooperativeParticipantInfo> result = response.body().data;
                    if (null != result && result.size() > 0) {
                        mainParticipate.setVisibility(View.VISIBLE);
                        adapter.setParticipantList(result);
                        avatorAdapter = new CooperativeImgAdapter(me);
                        List<CooperativeParticipantInfo> participantList = new ArrayList<>();
                        // Splits the result: type "1" entries load into ivPhoto, and all others go
                        // to the grid. With several type "1" entries, each load targets the same
                        // ivPhoto, so the last one is what remains.
                        for (CooperativeParticipantInfo info : result) {
                            // type "1" marks the main participant, shown separately
                            if (!StringUtils.isEmpty(info.type) && info.type.equals("1")) {
                                if (!StringUtils.isEmpty(info.image)) {
                                    // The thumbnail URL is a fixed base plus the image id. The
                                    // default avatar is shown if the load fails.
                                    Glide.with((Activity) me).load("http://files.example/gateway/zuul/filesystem/file/thumbnail/" + info.image).
                                            error(R.drawable.image_default_avatar).crossFade().centerCrop().into(ivPhoto);
                                }
                            } else {
                                participantList.add(info);
                            }
                        }
                        // Caps the grid at seven. For example, 10 other participants show the
                        // first 7, and 5 show all 5.
                        if (participantList.size() >= 7) {
                            participantList = participantList.subList(0, 7);
                            avatorAdapter.setList(participantList);
                        } else {
                            avatorAdapter.setList(participantList);
                        }
                        // Keeps the full result, including the main participant, so the member
                        // screen lists everyone and not just the seven shown.
                        menberList = result;
                        gvImg.setAdapter(avatorAdapter);

                    } else {
                        mainParticipate.setVisibility(View.GONE);
                    }
                }
                // Runs on every successful response, even when the body or data is null, so the
                // step list becomes visible once the participant call returns.
                rlvStep.setVisibility(View.VISIBLE);
            }

            @Override
            public void onField() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only stops playback; the player object is kept for reuse when the activity returns.
        if (currentUtil != null && currentUtil.isPlaying()) {
            currentUtil.closeMediaPlayer();
        }
    }

    @OnClick({R.id.layout_menber})
    void onMenberClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("menberList", menberList);
        startActivity(CooperativeMenberActivity.class, bundle);
    }

    @Subscribe
    public void onEvent(BaseEvent info) {
        // Clears first because getData appends to stepList.
        if (info.eventType == 4) {
            stepList.clear();
            getData(item.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
        if (currentUtil != null) {
            currentUtil.closeMediaPlayer();
            currentUtil = null;
        }
    }
}
