/*
 * Shows one student's name and avatar from the parcelable passed in the intent, then asks the
 * server for that student's linked members and lists them. onCreate sets the layout, binds the
 * views and reads the extras in initView. Only after that does it call fillData, because the
 * request needs studentsId and the reply needs the adapter that initView creates. Once CALL_PHONE
 * is granted, the permission callback places a phone call to the number the adapter holds.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.LogUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ContactMemberAdapter;
import wksc.com.digitalcampus.teachers.modul.MailClassStudentInfo;
import wksc.com.digitalcampus.teachers.modul.MailMemberInfo;
import wksc.com.digitalcampus.teachers.modul.MailMemberResult;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;

public class ContactMemberActivity extends BaseActivity {
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.lv_contactor)
    ListView lvContactor;

    private interface ParentMailInfo {
    }

    /**
     * Stays empty when no "item" extra arrives, and fillData then sends the empty string as the
     * id.
     */
    private String studentsId = "";
    private ContactMemberAdapter adapter = null;
    private ArrayList<MailMemberInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_contactor_member);
        // Binding must come before initView, which writes to tvName and ivPhoto.
        ButterKnife.bind(this);//绑定黄油刀
        initView();
        fillData();
    }

    private void initView() {
        //初始化listView的适配器
        adapter = new ContactMemberAdapter(me);
        //根据传进来的bundle 获取孩子的这些信息
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            MailClassStudentInfo item = bd.getParcelable("item");
            if (item != null) {
                //得到用户id
                studentsId = item.id;
                //顶部设置名字
                tvName.setText(item.fullName);
                //顶部设置头像
                Glide.with(me).load(item.avatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.image_default_avatar).crossFade().into(ivPhoto);
            }
        }

    }


    private void fillData() {
        Call<MailMemberResult> call = RetrofitClient.getApiInterface(me).getParentChildren(studentsId);
        //添加到请求管理器
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<MailMemberResult>(call, me, true, "") {
            @Override
            public void onSuccess(Response<MailMemberResult> response) {
                if (response != null) {
                    MailMemberResult result = response.body();
                    // Each successful reply replaces the list field with the server's data. The
                    // adapter is attached to the list view only here, so the list stays blank
                    // until the first reply.
                    list = result.data;
                    adapter.setList(list);
                    lvContactor.setAdapter(adapter);
                }
            }

            @Override
            public void onField() {
            }
        });
    }


    /////////////////////////////////////////////////////////
    //  权限申请回调
    /////////////////////////////////////////////////////////
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 1 is handled here; other codes go to the base class.
            case 1:
                // An empty result array means the request was interrupted, so the user is told the
                // permission is needed. A non-empty array that denies it does nothing.
                if (grantResults.length > 0) {

                    if (ActivityCompat.checkSelfPermission(ContactMemberActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {//判断该权限是否已被允许
                        // Dials adapter.phoneNumber directly and then closes this screen.
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + adapter.phoneNumber));
                        startActivity(phoneIntent);
                        finish();
                    }
                } else {
                    LogUtil.info("I need this permission");
                    showMessage("I need this permission");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
