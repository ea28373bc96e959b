/*
 * Sends a friend request for a teacher or a student, or accepts a pending verification, once the
 * user has picked a group. onCreate reads the person and the mode from the intent extras, and
 * initView fills in the header and the profile. The group chosen on ManageMyGroupActivity comes
 * back as an EventBus event that sets both the selector text and groupId. The right header button
 * then calls addFriends or postUpdate through the Retrofit API, while the contact-service helpers
 * send or acknowledge requests through the IM kit held by CustomApplication.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.YWSystemMessage;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.bumptech.glide.Glide;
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
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ClassGroupInfo;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.modul.verifyMessageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.NetUtil;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

/**
 * 添加好友
 */
public class AddFriendsActivity extends BaseActivity {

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
     * Current user's id from the preference config, empty when absent; it is sent with add
     * requests.
     */
    private String userId;

    private IConfig config;

    private int addType;//0:联系人 1:好友验证
    /**
     * Read from the extras only when addType is 1; postUpdate does nothing while it or its id is
     * null.
     */
    verifyMessageModel verifyMessageModel;

    MailTeacherInfo mailTeacherInfo;
    private ClassGroupInfo.Student student;
    private String type;
    /**
     * Set only by onEvent, together with the selector text, so a non-empty selector means a group
     * id was chosen.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set and kept until onDestroy, so the group selection
        // event still arrives while ManageMyGroupActivity is on top.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_add_friends);
        ButterKnife.bind(this);
        config = CustomApplication.getApplication().getPreferenceConfig();

        userId = config.getString("userid", "");
        type = getIntent().getExtras().getString("type", "");
        // A type of "1" carries a MailTeacherInfo under "item" and any other value carries a
        // ClassGroupInfo.Student. Later code picks between them by testing mailTeacherInfo for
        // null.
        if (type.equals("1")) {
            mailTeacherInfo = (MailTeacherInfo) getIntent().getExtras().getParcelable("item");
        } else {
            student = (ClassGroupInfo.Student) getIntent().getExtras().getParcelable("item");
        }

        // getInt gives 0 when "add_type" is absent, which selects the send-request mode.
        addType = getIntent().getExtras().getInt("add_type");
        if (addType == 1)
            verifyMessageModel = (verifyMessageModel) getIntent().getExtras().getParcelable("msg");
        initView();
    }

    private void initView() {
        titleHeaderBar.setTitle("添加好友");
        if (addType == 1) {
            titleHeaderBar.setRightText("完成");
        } else {
            titleHeaderBar.setRightText("发送");
        }
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selector text stays empty until onEvent fills it, so it serves as the check
                // that a group was picked.
                if (selectGroup.getText().toString().equals("")) {
                    showToast("请选择分组");
                } else {
                    // Mode 0 sends a new request for whichever person was passed; any other mode
                    // accepts a verification through postUpdate.
                    if (addType == 0) {
                        if (mailTeacherInfo != null) {
                            addFriends(mailTeacherInfo.id, groupId);
                        } else {
                            addFriends(student.id, groupId);
                        }
                    } else {
                        postUpdate();
                    }
                }
            }
        });

        // A photo is loaded only when its url is non-empty; otherwise the layout's default image
        // stays.
        if (mailTeacherInfo != null) {
            if (!StringUtils.isEmpty(mailTeacherInfo.getPhotos()))
                Glide.with(me)
                        .load(mailTeacherInfo.getPhotos())
                        .centerCrop()
                        .crossFade()
                        .into(ivPhoto);
            tvName.setText(mailTeacherInfo.getUserName());

        } else {
            if (!StringUtils.isEmpty(student.avatar))
                Glide.with(me)
                        .load(student.avatar)
                        .centerCrop()
                        .crossFade()
                        .into(ivPhoto);
            tvName.setText(student.fullName);
        }


        selectGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Group choosing runs in ManageMyGroupActivity and is reported back through
                // EventBus, not through an activity result.
                bundle.putInt("type", 1);
                bundle.putInt("isAddFriend", 0);
                startActivity(ManageMyGroupActivity.class, bundle);
            }
        });
    }


    @Subscribe
    public void onEvent(BaseEvent event) {
        // Only events of type 3 carry a chosen MyGroup under "item"; other event types are
        // ignored.
        if (event.eventType == 3) {
            MyGroup myGroup = (MyGroup) event.extras.get("item");
            selectGroup.setText(myGroup.groupName);
            groupId = myGroup.id;
        }
    }

    //添加好友
    private void addFriends(String friendId, String groupId) {
        // The call is built before the network check; when offline it is never enqueued and
        // NetUtil.setNetworkMethod is called instead.
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).add(friendId, groupId, userId);
        if (!NetUtil.isConnected(this))
            NetUtil.setNetworkMethod(this);
        else
            call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
                @Override
                public void onSuccess(Response<BaseModel> response) {
                    // Success shows a toast and closes the screen; onField does nothing, so a
                    // failure leaves the screen open.
                    if (response != null) {
                        ToastUtil.showShortMessage(me, "好友请求发送成功");
                        finish();
                    }
                }

                @Override
                public void onField() {

                }
            });
    }

    //更改粉丝好友状态
    private void postUpdate() {

        if ((verifyMessageModel != null) && (verifyMessageModel.getId() != null)) {
            // Sends the verification record's id, its user id, the chosen group and its friend id.
            Call<BaseModel> call = RetrofitClient.getApiInterface(me).update(verifyMessageModel.getId(), verifyMessageModel.getUserId(), groupId, verifyMessageModel.getFriendId());
            call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
                @Override
                public void onSuccess(Response<BaseModel> response) {
                    // On success the verification list is told to refresh, and in mode 1 an empty
                    // verifyMessageModel is also posted before closing; the toast is shown in both
                    // cases.
                    if (response != null) {
                        //通知刷新好友申请需验证列表
                        EventBus.getDefault().post(new UpdateMailFragment(true));
                        //添加成功通知 自己刷新界面
                        if (addType == 1) {
                            EventBus.getDefault().post(new verifyMessageModel());
                            finish();
                        }
                        ToastUtil.showShortMessage(me, "更改好友状态成功");
                    }
                }

                @Override
                public void onField() {

                }
            });
        }
    }

    private IYWContactService getContactService() {
        // When the kit is missing, the init helper is asked for it and the kit is then read again
        // from the application.
        if (CustomApplication.getApplication().getYWIMKit() == null) {
            YunWangInitHelper.getInstance().getYMkit();
        }
        return CustomApplication.getApplication().getYWIMKit().getContactService();
    }

    public void acceptToBecomeFriend(YWMessage msg) {
        // msg is cast to a system message up front; its sub type is set to 16 and saved only after
        // the accept succeeds.
        final YWSystemMessage wxMsg = (YWSystemMessage) msg;
        if (getContactService() != null) {
            // Accepts with an empty reply. Errors and progress are ignored, so a failed accept
            // leaves the system message as it was.
            getContactService().ackAddContact(msg.getAuthorUserId(), msg.getAuthorAppkey(), true,
                    "", new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            // 成功,更新系统消息
                            wxMsg.setSubType(16);
                            getContactService().updateContactSystemMessage(wxMsg);
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError(int code, String info) {
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it events would keep arriving at a
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发送好友申请
     */
    private void sendAddContactRequest(final String id) {
        // Uses a fixed app key string and an empty verification message. Both outcomes are shown
        // as a toast, and errors are also logged with their code and info.
        sendAddContactRequest(id, "YOUR_APP_KEY", "", new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                IMNotificationUtils.getInstance().showToast(me, "好友申请已发送成功,  id = " + id + ", appkey = "
                        + "YOUR_APP_KEY");
            }

            @Override
            public void onError(int code, String info) {
                YWLog.i("TAG", "好友申请失败，code = " + code + ", info = " + info);
                IMNotificationUtils.getInstance().showToast(me, "好友申请失败，code = " + code + ", info = " + info);
            }

            @Override
            public void onProgress(int progress) {
            }
        });

    }

    /**
     * The userId parameter shadows the field of the same name, so the contact added is the id
     * passed in, not the current user.
     */
    private void sendAddContactRequest(String userId, String appKey, String verifyMsg, IWxCallback callback) {
        if (CustomApplication.getApplication().getYWIMKit() == null) {
            YunWangInitHelper.getInstance().getYMkit();
        }
        IYWContactService contactService = CustomApplication.getApplication().getYWIMKit().getContactService();
        contactService.addContact(userId, appKey, verifyMsg, "", callback);

    }
}
