/*
 * Shows a contact's profile (avatar, name, phone, school and group) and handles the actions on it:
 * call, chat, add or delete a friend, move the contact between groups, request or dissolve a
 * master-apprentice link. onCreate binds the views, then initView reads the intent extras and
 * calls findUser, whose asynchronous reply fills the profile and sets ishy and isMaster, which the
 * click handlers read later. click dispatches by view id; the call button only asks for
 * CALL_PHONE, and dialing happens in onRequestPermissionsResult. Deletes go to the server first,
 * then to the IM kit's contact service, and post an UpdateMailFragment event on EventBus.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.LogUtil;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.UpdateMailFragment;
import wksc.com.digitalcampus.teachers.interfaces.ApiInterface;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ClassGroupInfo;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

public class ContactInfoActivity extends BaseActivity {


    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_school)
    TextView schoolName;
    @Bind(R.id.btn_call)
    Button btnCall;
    @Bind(R.id.iv_send_msg)
    Button sendMsg;
    @Bind(R.id.add_friends)
    TextView addFriend;
    @Bind(R.id.ll_school)
    LinearLayout llShool;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.apprentice)
    RelativeLayout apprentice;
    @Bind(R.id.delete_friend)
    TextView delete_friend;
    /**
     * Contact parcel read when type is "1"; its id becomes contactId, and it is forwarded to
     * ApprenticeActivity.
     */
    private MailTeacherInfo item;
    private boolean canApplyMaster;//是否可以申请拜师
    /**
     * Profile returned by findUser; null until that reply arrives, and the grouping click passes
     * it on as it stands.
     */
    MailTeacherInfo info;
    @Bind(R.id.title_bar)
    TitleHeaderBar title_bar;
    @Bind(R.id.iv_isTeacher)
    ImageView isTeacher;
    @Bind(R.id.iv_isParent)
    ImageView isParent;
    @Bind(R.id.tv_grouping)
    TextView theGrouping;
    @Bind(R.id.ll_delete_friend)
    LinearLayout llDeletFriend;
    @Bind(R.id.tv_apprenticed)
    TextView tvApprenticed;
    @Bind(R.id.iv_apprenticed)
    ImageView ivApprenticed;
    @Bind(R.id.tv_apprentice_test)
    TextView tvApprenticeTest;
    @Bind(R.id.grouping)
    RelativeLayout llGrouping;

    String orgName = "";
    /**
     * Before findUser answers, ishy is null and isMaster is "0", so tapping ll_delete_friend then
     * goes to the confirm-delete dialog.
     */
    String isMaster = "0";
    /**
     * "1" means the item extra is a MailTeacherInfo; any other value reads it as a
     * ClassGroupInfo.Student.
     */
    String type;
    private String relationId;
    private String userId;
    String contactId;
    /**
     * Friendship state from the server; "-1" and "0" are handled as not friends, and null (before
     * findUser) fails the apprentice check.
     */
    String ishy;
    private String myGroupid = "";
    /**
     * delete and delAcceptApprs send this yhid, not myGroupid, to both the server and the IM
     * contact service.
     */
    private String myGroupYhId = "";
    private MyGroupMember myGroupMember;
    private String myGroupName = "";
    /**
     * Defaults to "2" and is replaced by the parcel's groupType when one is passed; "1" blocks
     * moving the member.
     */
    private String groupType = "2";
    /**
     * Requested with request code 1, which onRequestPermissionsResult matches.
     */
    private String[] permissions = new String[]{android.Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_mail_info);
        // Binding must come before initView, which uses bound fields such as title_bar and
        // theGrouping.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title_bar.setTitle(getResources().getString(R.string.mail_frend_info));
        title_bar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read from the preference config, "" if unset; findUser sends it, and it is compared with
        // the contact's id to detect the user's own profile.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        Bundle bd = getIntent().getExtras();
        // Without extras nothing is loaded: findUser is not called and contactId stays null.
        if (bd != null) {
            // A missing extra counts as allowed, so only an explicit false blocks the apprentice
            // request.
            canApplyMaster = bd.getBoolean("canApplyMaster", true);
            type = bd.getString("type", "");
            relationId = bd.getString("relationId", "");
            myGroupid = bd.getString("myGroupMemberId", "");
            myGroupYhId = bd.getString("myGroupMemberYhid", "");
            myGroupMember = bd.getParcelable("mygroup");
            myGroupName = bd.getString("myGroupName", "");
            theGrouping.setText(myGroupName);
            if (myGroupMember != null) {
                groupType = myGroupMember.groupType;
            }
            // findUser is asynchronous, so ishy and isMaster are still unset for the rest of this
            // method; the apprentice listener reads ishy only when tapped.
            findUser(relationId);
            // getString with a default never returns null here, so an absent type gives "" and
            // takes the student branch.
            if (type.equals("1")) {
                item = bd.getParcelable("item");
                contactId = item.id;
                // On the user's own profile no apprentice listener is attached, and the add-friend
                // view is hidden but keeps its layout space (INVISIBLE).
                if (!contactId.equals(userId)) {
                    apprentice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Checks run in order: not yet friends, then already master and
                            // apprentice, and only then is ApprenticeActivity opened with add_type
                            // 0.
                            if (ishy == null || ishy.equals("0")) {
                                ToastUtil.showShortMessage(me, "你们还不是好友关系，无法拜师哦~");
                            } else {
                                if (!canApplyMaster) {
                                    ToastUtil.showShortMessage(me, "已是师徒不能发送拜师请求");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("item", item);
                                    Intent intent = new Intent(me, ApprenticeActivity.class);
                                    bundle.putInt("add_type", 0);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                } else {
                    addFriend.setVisibility(View.INVISIBLE);
                }
            } else {
                // Student branch: the school row is hidden and the header is filled from the
                // parcel. findUser still runs and may overwrite name, avatar and phone when it
                // replies.
                llShool.setVisibility(View.GONE);
                ClassGroupInfo.Student student = bd.getParcelable("item");
                // A missing student parcel leaves initView early, with the header empty.
                if (student == null) return;
                Glide.with(me).load(student.avatar).centerCrop().crossFade().into(ivPhoto);
                tvName.setText(student.fullName);
                contactId = student.id;
                // The phone text is set only for a non-blank address, so a blank one keeps the
                // layout's default.
                if (!StringUtils.isBlank(student.getContactAddress()))
                    phone.setText(student.getContactAddress());
            }
        }
    }

    @OnClick({R.id.btn_call, R.id.iv_send_msg, R.id.add_friends, R.id.grouping, R.id.ll_delete_friend})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_call:
                // Only asks for the permission; dialing continues in onRequestPermissionsResult
                // under request code 1.
                ActivityCompat.requestPermissions(this, permissions, 1);
                break;
            case R.id.iv_send_msg:
                // When the application has no IM kit yet, the helper's getYMkit is called before
                // the kit is read again from the application.
                if (CustomApplication.getApplication().getYWIMKit() == null) {
                    YunWangInitHelper.getInstance().getYMkit();
                }
                // Opens a chat with contactId and closes this screen, so Back returns to the
                // screen before it.
                Intent intent = CustomApplication.getApplication().getYWIMKit().getChattingActivityIntent(contactId, "YOUR_IM_APP_KEY");
                startActivity(intent);
                finish();
                break;
            case R.id.add_friends:
                // getExtras() returns a copy, so the same bundle must be passed on
                Bundle extras = getIntent().getExtras();
                extras.putInt("add_type", 0);
                startActivity(AddFriendsActivity.class, extras);
                break;
            case R.id.grouping:
                // Members of a group whose groupType is "1" cannot be moved; the toast says so and
                // nothing opens.
                if (groupType.equals("1")) {
                    ToastUtil.showShortMessage(me, "不能移动师徒组成员");
                    return;
                }
                Intent groupIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putParcelable("item", myGroupMember);
                bundle.putParcelable("info", info);
                // groupId comes straight from this activity's own extras and is passed on
                // unchanged.
                bundle.putString("groupId", getIntent().getExtras().getString("groupId"));
                groupIntent.putExtras(bundle);
                groupIntent.setClass(this, ManageMyGroupActivity.class);
                // Request code 0 is what onActivityResult matches to take the new group name.
                startActivityForResult(groupIntent, 0);
                break;
            case R.id.ll_delete_friend:
                // isMaster "1" dissolves the master-apprentice relation at once, without the
                // confirm dialog that a plain friend delete shows. When not friends, the row adds
                // a friend instead.
                if ("-1".equals(ishy) || "0".equals(ishy)) {
                    Bundle addExtras = getIntent().getExtras();
                    addExtras.putInt("add_type", 0);
                    startActivity(AddFriendsActivity.class, addExtras);
                } else if (isMaster.equals("1")) {
                    delAcceptApprs(myGroupid, myGroupYhId);
                } else {
                    // Plain friends get a confirm dialog; only the positive button deletes.
                    final CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("确定删除该好友?");
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                }
                            });

                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    delete(myGroupid, myGroupYhId);
                                    // finish runs right after the delete is enqueued, so its
                                    // result toast and event arrive while this screen is closing.
                                    finish();
                                }
                            });
                    builder.create().show();
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is interrupted, shows the message
                // below; a non-empty but denied result fails the check below and does nothing.
                if (grantResults.length > 0) {
                    //是否有授权
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        // A null or empty SIM serial is taken to mean no SIM, and no call is
                        // placed.
                        String simSer = tm.getSimSerialNumber();
                        // Dials whatever the phone view shows, which initView or findUser filled
                        // in.
                        String num = phone.getText().toString();
                        if (simSer == null || simSer.equals("")) {
                            showMessage("请插入SIM卡");
                        } else {
                            if (num == null || num.equals("")) {
                                showMessage("电话号码为空");
                            } else {
                                // ACTION_CALL places the call directly, without the dialer's
                                // confirmation; that is why CALL_PHONE is checked first.
                                Intent phoneIntent = new Intent(
                                        "android.intent.action.CALL", Uri.parse("tel:" + num));
                                // 启动
                                startActivity(phoneIntent);
                                finish();
                            }
                        }
                    }
                } else {
                    LogUtil.info("I need this permission");
                    showMessage("I need this permission");
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void findUser(String relationId) {
        Call<BaseModel<MailTeacherInfo>> call = RetrofitClient.getApiInterface(this).findUser(userId, relationId);
        call.enqueue(new ResponseCallBack<BaseModel<MailTeacherInfo>>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<MailTeacherInfo>> response) {
                // Only a non-null response is handled; the body's data is then used without a
                // further null check.
                if (response != null) {
                    info = response.body().data;
                    MailTeacherInfo.OrganInfo organInfo;
                    // The order matters: a contact who is both a teacher and an apprentice ends
                    // with tvApprenticed visible, because the apprentice check below runs later.
                    // Either role flag hides the delete row.
                    if (info.isTeacher) tvApprenticed.setVisibility(View.GONE);
                    if (info.isIsMaster()) {
                        ivApprenticed.setVisibility(View.VISIBLE);
                        tvApprenticeTest.setText("师徒考核");
                        llDeletFriend.setVisibility(View.GONE);
                    }
                    if (info.isIsApprentice()) {
                        tvApprenticed.setVisibility(View.VISIBLE);
                        llDeletFriend.setVisibility(View.GONE);
                    }
                    // Kept for click: isMaster "1" sends the delete row to delAcceptApprs, and
                    // ishy picks add-friend or delete.
                    isMaster = info.isMaster;
                    ishy = info.ishy;
                    // Organisation info is the first class entry when there is one, else the first
                    // teaching entry; with no classes and one teach entry, teaches[0] supplies
                    // orgName.
                    if (info.getClasss().size() > 0) {
                        organInfo = info.getClasss().get(0);
                    } else {
                        organInfo = info.getTeaches().get(0);
                    }
                    orgName = organInfo.getOrganName();
                    tvName.setText(info.getFullName());
                    Glide.with(me).load(info.getAvatar()).centerCrop().crossFade().into(ivPhoto);
                    // A blank sex or "1" shows the teacher badge and the organisation's contact
                    // number; any other value shows the parent badge and the person's own number.
                    if (StringUtils.isBlank(info.getSex()) || info.getSex().equals("1")) {
                        isParent.setVisibility(View.GONE);
                        isTeacher.setVisibility(View.VISIBLE);
                        phone.setText(organInfo.getContactAddress());
                    } else {
                        isTeacher.setVisibility(View.GONE);
                        isParent.setVisibility(View.VISIBLE);
                        phone.setText(info.getContactAddress());
                    }
                    // For non-friends the delete row's text becomes add-friend, and call, message
                    // and grouping are hidden; click sends that row to AddFriendsActivity.
                    if (ishy.equals("-1") || ishy.equals("0")) {
                        delete_friend.setText("添加好友");
                        btnCall.setVisibility(View.GONE);
                        sendMsg.setVisibility(View.GONE);
                        llGrouping.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    private void delAcceptApprs(String id, String yhid) {
        // Re-reads the user id from preferences; this local hides the field of the same name.
        String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).delAcceptApprs(userId, yhid);
        call.enqueue(new ResponseCallBack<BaseModel>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    BaseModel model = response.body();
                    // Only code "0" counts as success; any other code does nothing.
                    if (model.code.equals("0")) {
                        EventBus.getDefault().post(new UpdateMailFragment(true));
                        ToastUtil.showShortMessage(getApplicationContext(), "解除师徒关系成功");
                        // Clears the whole "shitu" preferences file, not just one entry.
                        SharedPreferences sp = getApplicationContext().getSharedPreferences("shitu", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.clear();
                        editor.commit();

                        IWxCallback callback = new IWxCallback() {
                            @Override
                            public void onSuccess(Object... arg0) {
                                // After the IM contact is removed, contacts are reloaded, and the
                                // event, toast and preference clear run again.
                                YunWangInitHelper.getInstance().initContact();
                                EventBus.getDefault().post(new UpdateMailFragment(true));
                                ToastUtil.showShortMessage(getApplicationContext(), "解除师徒关系成功");
                                SharedPreferences sp = getApplicationContext().getSharedPreferences("shitu", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.clear();
                                editor.commit();

                            }

                            @Override
                            public void onProgress(int arg0) {

                            }

                            @Override
                            public void onError(int arg0, String arg1) {
                                ToastUtil.showShortMessage(ContactInfoActivity.this, arg1);
                            }
                        };
                        // The IM contact is removed only after the server confirms, keyed by the
                        // same yhid.
                        CustomApplication.getApplication().getYWIMKit().getContactService().delContact(yhid, "YOUR_IM_APP_KEY", callback);
                    }
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    private void delete(String id, String yhid) {
        String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        // Same server call pattern as delAcceptApprs, but the refresh event and toast wait for the
        // IM removal to succeed.
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).deleteFriend(userId, yhid);
        call.enqueue(new ResponseCallBack<BaseModel>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    BaseModel model = response.body();
                    if (model.code.equals("0")) {
                        IWxCallback callback = new IWxCallback() {
                            @Override
                            public void onSuccess(Object... arg0) {
                                YunWangInitHelper.getInstance().initContact();
                                EventBus.getDefault().post(new UpdateMailFragment(true));
                                ToastUtil.showShortMessage(ContactInfoActivity.this, "删除好友成功");
                            }

                            @Override
                            public void onProgress(int arg0) {

                            }

                            @Override
                            public void onError(int arg0, String arg1) {
                                // IM failures show the kit's own message; the server side has
                                // already deleted the friend by then.
                                ToastUtil.showShortMessage(ContactInfoActivity.this, arg1);
                            }
                        };
                        CustomApplication.getApplication().getYWIMKit().getContactService().delContact(yhid, "YOUR_IM_APP_KEY", callback);
                    }
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * Sends the contact id and the stored user id; a returned type 0 hides the add-friend view,
     * and any other value shows it.
     */
    private void check(String id) {
        HashMap<String, String> params = new HashMap<>();
        String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        params.put("id", id);
        params.put("userId", userId);
        Call<ApiInterface.Type> call = RetrofitClient.getApiInterface(me).check(params);
        // The call is also registered with RequestManager, which the other requests in this class
        // are not.
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<ApiInterface.Type>(call, me, true, "") {
            @Override
            public void onSuccess(Response<ApiInterface.Type> response) {
                if (response != null) {
                    ApiInterface.Type type = response.body();
                    if (type.type == 0) {
                        addFriend.setVisibility(View.INVISIBLE);
                    } else {
                        addFriend.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requests with code 0, which the grouping screen uses, are handled, and resultCode
        // is not checked; a null or empty name keeps the current label.
        if (requestCode == 0 && data != null) {
            String groupName = data.getStringExtra("nowMyGroupName");
            if (groupName != null && !groupName.equals("")) {
                theGrouping.setText(groupName);
            }
        }
    }

}
