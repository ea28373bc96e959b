/*
 * Screen for either sending a master request to a teacher or, when opened with add_type 1,
 * accepting an incoming request, in both cases only after a contact group has been chosen.
 * onCreate reads the teacher, the mode and the message id from the intent extras, and in accept
 * mode it preloads the user's first group from the server. A group can also come from a BaseEvent
 * of type 3 received over EventBus, and both paths write the same selectGroup text and groupId.
 * The right header button then calls addMaster or acceptAppr, and each of them closes the screen
 * on a non-null response.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.event.UpdateMailFragment;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.MyGroupListModel;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.modul.verifyMessageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.NetUtil;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ApprenticeActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.name)
    TextView tvName;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.select_group)
    TextView selectGroup;
    /**
     * Teacher shown at the top, read from the "item" extra; when it is null no photo or name is
     * shown and send mode does nothing on tap.
     */
    MailTeacherInfo mailTeacherInfo;
    private IConfig config;
    private String userId;
    /**
     * 0.添加拜师 1.同意申请
     */
    private int addType;
    /**
     * Read only in accept mode, from the "msg" extra.
     */
    verifyMessageModel verifyMessageModel;

    /**
     * messageId is passed only to acceptAppr; groupId stays null until a group is preloaded or
     * picked.
     */
    private String messageId;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for group-selection events for the whole life of the screen; the matching
        // unregister is in onDestroy, and without it the bus would keep a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_add_friends);
        ButterKnife.bind(this);
        config = CustomApplication.getApplication().getPreferenceConfig();
        // Empty string when no user id is stored; it is sent unchanged to the server calls below.
        userId = config.getString("userid", "");
        mailTeacherInfo = getIntent().getExtras().getParcelable("item");
        addType = getIntent().getExtras().getInt("add_type");
        messageId = getIntent().getExtras().getString("messageId");
        // Accept mode labels the button 完成 and fetches groups so that a default group is already
        // filled in; send mode labels it 发送 and leaves the group blank.
        if (addType == 1) {
            verifyMessageModel = getIntent().getExtras().getParcelable("msg");
            titleHeaderBar.setRightText("完成");
            getMasAndApprList();
        } else
            titleHeaderBar.setRightText("发送");

        initView();
    }

    private void initView() {
        titleHeaderBar.setTitle("拜师");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 完成或发送
        titleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on the shown group name, not on groupId, so a preloaded or picked
                // name is what unlocks the request.
                if (StringUtils.isEmpty(selectGroup.getText().toString())) {
                    ToastUtil.showShortMessage(me, "请选择分组");
                } else {
                    // Mode 0 sends a request only when a teacher was passed in; otherwise the tap
                    // does nothing.
                    if (addType == 0) {
                        if (mailTeacherInfo != null)
                            addMaster(mailTeacherInfo.id, groupId);
                    } else
                        acceptAppr(mailTeacherInfo.id, groupId, messageId);
                }
            }
        });
        if (mailTeacherInfo != null) {
            Glide.with(me).load(mailTeacherInfo.getPhotos())
                    .centerCrop().error(R.drawable.image_default_avatar).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(ivPhoto);
            tvName.setText(mailTeacherInfo.getUserName());
        }
        selectGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group manager with these two flags; the chosen group comes back
                // through onEvent and not as an activity result.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("isAddFriend", 1);
                startActivity(ManageMyGroupActivity.class, bundle);
            }
        });
    }

    /**
     * Only events of type 3 are handled: the "item" extra must be a MyGroup, and its name and id
     * replace the current selection, so the last event received wins over the preload.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        // 3: 分组已选择
        if (event.eventType == 3) {
            MyGroup myGroup = (MyGroup) event.extras.get("item");
            selectGroup.setText(myGroup.groupName);
            groupId = myGroup.id;
        }
    }


    private void addMaster(String friendId, String groupId) {
        // The call is built before the connectivity check; when offline it is never enqueued and
        // NetUtil.setNetworkMethod is called instead.
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).addMaster(userId, friendId, groupId);
        if (!NetUtil.isConnected(this)) NetUtil.setNetworkMethod(this);
        else {
            call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
                @Override
                public void onSuccess(Response<BaseModel> response) {
                    // Any non-null response counts as success: the user is told the request awaits
                    // verification and the screen closes.
                    if (response != null) {
                        ToastUtil.showShortMessage(me, "拜师请求已发送等待验证");
                        finish();
                    }
                }

                @Override
                public void onField() {

                }
            });
        }
    }

    //接受拜师
    private void acceptAppr(String apprId, String groupId, String messageId) {
        // Passes the applicant's id, the chosen group, the current user id and the answered
        // message id, in that order.
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).acceptAppr(apprId, groupId, userId, messageId);
        if (!NetUtil.isConnected(this)) NetUtil.setNetworkMethod(this);
        else {
            call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
                @Override
                public void onSuccess(Response<BaseModel> response) {
                    if (response != null) {
                        ToastUtil.showShortMessage(me, "验证通过");
                        // Two events go out before the screen closes, an UpdateMailFragment(true)
                        // and an empty verifyMessageModel, for whatever subscribers listen for
                        // those types.
                        EventBus.getDefault().post(new UpdateMailFragment(true));
                        EventBus.getDefault().post(new verifyMessageModel());
                        finish();
                    }
                }

                @Override
                public void onField() {

                }
            });
        }
    }

    /**
     * Fetches the user's group list and uses its first entry as the default group.
     */
    private void getMasAndApprList() {
        Call<BaseListDataModel<MyGroupListModel>> call = RetrofitClient.getApiInterface(me).getMasAndApprList(userId);
        if (!NetUtil.isConnected(this)) NetUtil.setNetworkMethod(this);
        else {
            call.enqueue(new ResponseCallBack<BaseListDataModel<MyGroupListModel>>(call, me, true, "") {
                @Override
                public void onSuccess(Response<BaseListDataModel<MyGroupListModel>> response) {
                    // Each link of the chain is checked, so a missing body, null data, an empty
                    // list or a null first item all leave the selection blank and the user must
                    // pick a group before 完成 is accepted.
                    if (response != null && response.body() != null && response.body().data != null && !response.body().data.isEmpty() && response.body().data.get(0) != null) {
                        MyGroupListModel myGroup = response.body().data.get(0);
                        selectGroup.setText(myGroup.groupName);
                        groupId = myGroup.id;
                    }
                }

                @Override
                public void onField() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
