/*
 * Shows the signed-in user's name, sex, phone, e-mail and avatar, and opens the avatar screen.
 * onCreate registers with EventBus and binds views, then initView reads the user id from the app's
 * preference config and loadData fetches the profile asynchronously. fillData writes the profile
 * into the views and caches the full avatar URL under the "avater" key. lookPic passes that cached
 * URL to UserPhotoActivity, and a ReplacePhotoEvent reloads the avatar from the same key, so this
 * preference is the state the two screens share. onDestroy undoes the EventBus registration.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.widget.circleview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.ReplacePhotoEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.UserInfo;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class UserInfoActivity extends BaseActivity {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.layout_user_info)
    RelativeLayout layoutUserInfo;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    /**
     * Set in initView and read again in lookPic and onEvent, so those handlers depend on initView
     * having run.
     */
    IConfig config;
    private String avatar;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headerTitle.setTitle("个人信息");
        headerTitle.showStatus();
        CustomApplication mainApp = (CustomApplication) getApplicationContext();
        config = mainApp.getPreferenceConfig();
        // An empty string stands in when no id was saved, and the profile request is still sent
        // with it.
        userId = config.getString("userid", "");
        loadData();
    }

    /**
     * Does nothing for a null item; a sexCode of "1" selects the first label, and any other value
     * selects the second.
     */
    final void fillData(UserInfo item) {
        if (item != null) {
            if (item.sexCode.equals("1")) {
                tvSex.setText("男");
            } else {
                tvSex.setText("女");
            }
            tvEmail.setText(item.mail);
            tvTel.setText(item.contactNumber);
            tvName.setText(item.userName);
            // The photo is only requested when accountAvatar is non-empty; otherwise the view
            // keeps what the layout gives it.
            if (!StringUtils.isEmpty(item.accountAvatar))
                Glide.with(me)
                        .load("http://files.campus.example/gateway/zuul/filesystem/api/data/original/" + item.accountAvatar)
                        .centerCrop()
                        .into(ivPhoto);
            // Overwritten on every load, with an empty string when there is no avatar. For
            // example, an accountAvatar of "abc" is stored as the file-system URL prefix followed
            // by "abc".
            config.setString("avater", StringUtils.isEmpty(item.accountAvatar) ? ""
                    : "http://files.campus.example/gateway/zuul/filesystem/api/data/original/" + item.accountAvatar);

        }
    }

    private void loadData() {
        final Call<BaseModel<UserInfo>> call = RetrofitClient.getApiInterface(me).userInfo(userId);
        // Registering the call lets RequestManager cancel it later.
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel<UserInfo>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<UserInfo>> response) {
                // Each level is checked, so a reply with no body or no data leaves the screen
                // unfilled instead of throwing.
                if (response != null && response.body() != null && response.body().data != null) {
                    fillData(response.body().data);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    @OnClick(R.id.ly_title_bar_left)
    void back() {
        finish();
    }

    @OnClick(R.id.layout_user_info)
    void lookPic() {
        // Read from preferences rather than from the last loaded profile, so a photo changed in
        // UserPhotoActivity is picked up.
        avatar = config.getString("avater", "");
        Bundle b = new Bundle();
        b.putString("avatar", avatar);
        startActivity(UserPhotoActivity.class, b);
    }

    @Subscribe
    public void onEvent(ReplacePhotoEvent stringEvent) {
        // The event carries no data; the new URL comes from the "avater" preference that
        // UserPhotoActivity writes before posting.
        setIvPhoto(config.getString("avater", ""));
    }

    /**
     * Unlike fillData, this load cross-fades and shows image_default_avatar if loading fails.
     */
    private void setIvPhoto(String str) {
        Glide.with(me)
                .load(str)
                .centerCrop()
                .crossFade()
                .error(R.drawable.image_default_avatar)
                .into(ivPhoto);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
