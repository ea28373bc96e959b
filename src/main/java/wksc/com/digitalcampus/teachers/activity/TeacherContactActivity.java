/*
 * Shows one group member's avatar, name and phone number, taken from the Parcelable "item" extra.
 * It offers three actions: calling, chatting, and moving the member to another group. `initView`
 * copies the phone number and group type into fields that `click` reads later. When the call
 * permission is missing, `click` requests it with code 1 and `onRequestPermissionsResult` places
 * the call once it is granted. Each action that opens another screen finishes this activity.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

public class TeacherContactActivity extends BaseActivity {
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.iv_send_msg)
    ImageView ivSendMsg;
    @Bind(R.id.tv_transfer)
    TextView tvTransfer;
    MyGroupMember myGroupMember;
    private String id = null;
    private String telNo;
    private String groupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background transparent so the screen underneath stays visible around
        // this layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_teacher_contact);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // With no extras or no "item", `myGroupMember` and the fields copied from it stay
            // null.
            myGroupMember = bd.getParcelable("item");
            if (myGroupMember != null) {
                // Loads the avatar into the circular view, cropped to fill it with a fade-in, and
                // shows the default avatar if the load fails.
                Glide.with(me)
                        .load(myGroupMember.avatar)
                        .centerCrop()
                        .error(R.drawable.image_default_avatar)//失败显示
                        .crossFade()//渐变动画
                        .into(ivPhoto);
                tvName.setText(myGroupMember.fullName);
                tvPhoneNum.setText(myGroupMember.tel);
                telNo=myGroupMember.tel;
                groupType=myGroupMember.groupType;
            }
        }

    }

    @OnClick({R.id.iv_phone, R.id.iv_send_msg, R.id.tv_transfer})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_phone:
                if (StringUtils.isEmpty(telNo)) {
                    showMessage("对方未设置电话号码");
                } else {
                    // Without the `CALL_PHONE` permission, this shows a hint and requests the
                    // permission with code 1. The inner `break` skips dialing, and
                    // `onRequestPermissionsResult` takes over from there.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showMessage("你已拒绝了此权限，请到设置界面开通权限");
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        break;
                    }
                    // With the permission held, opens the dialer with the number filled in, then
                    // closes this screen.
                    Intent phoneIntent = new Intent(
                            "android.intent.action.DIAL",
                            Uri.parse("tel:" + telNo));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                    finish();
                }
                break;
            case R.id.iv_send_msg:
                {
                    // Uses the member's `yhid` as the chat peer. If the IM kit is not available,
                    // this branch only starts an IM login with the stored user id and no chat
                    // opens. The screen closes either way.
                    String target = myGroupMember.yhid;
                    if (CustomApplication.getApplication().getYWIMKit() != null) {
                        //传入对端帐号，开始聊天
                        Intent intent = CustomApplication.getApplication().getYWIMKit().getChattingActivityIntent(target, "YOUR_APP_KEY");
                        startActivity(intent);
                    } else {
                        String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
                        YunWangInitHelper.getInstance().initIMLogin(userId, null);
                    }
                    finish();
                }
                break;
            case R.id.tv_transfer:
                // A group type of "1" blocks the move with a toast. Any other type opens
                // `ManageMyGroupActivity` with type 2, the member, and the "groupId" passed
                // through from this screen's own extras.
                if(groupType.equals("1")){
                    ToastUtil.showShortMessage(me,"不能移动师徒组成员");
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putInt("type",2);
                    bundle.putParcelable("item", myGroupMember);
                    bundle.putString("groupId",getIntent().getExtras().getString("groupId"));
                    startActivity(ManageMyGroupActivity.class,bundle);
                    finish();
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 1 matches the request made in `click`. Here the call is placed directly, and only
        // if the permission is now granted. If it was denied, the screen stays open.
        switch (requestCode) {
            case 1:
                Intent phoneIntent = new Intent(
                        "android.intent.action.CALL",
                        Uri.parse("tel:" + telNo));  //直接拨打电话
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                    startActivity(phoneIntent);
                    finish();
                }

                break;
        }
    }
}
