/*
 * Lets a signed-in user change their password. onClick, wired to the header's right-side button,
 * reads the three inputs and stops at the first failed rule with a toast; otherwise it passes the
 * stored user id and both passwords to startModify. startModify posts them as JSON through
 * Retrofit. On success the saved password is cleared, every activity is closed and the login
 * screen is opened.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.AppManager;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.headerTitle)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.old_password)
    ClearEditText oldPassword;
    @Bind(R.id.new_password)
    ClearEditText newPassWord;
    @Bind(R.id.make_sure_password)
    ClearEditText makeSurePassword;
    private IConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modifypsw);
        ButterKnife.bind(this);
        CustomApplication application = getGlobalApplication();
        // config supplies the user id read in onClick and the login name and password reset used
        // in startModify.
        config = application.getPreferenceConfig();
        titleHeaderBar.setTitle("修改密码");
        titleHeaderBar.setRightText("完成");
        titleHeaderBar.showStatus();
        titleHeaderBar.setRightOnClickListener(this);
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onClick(View v) {

        // Inputs are trimmed first, so leading or trailing spaces never count toward length or
        // comparisons.
        String originalPassword = oldPassword.getText().toString().trim();
        String newPass = newPassWord.getText().toString().trim();
        String makeSure = makeSurePassword.getText().toString().trim();
        if (StringUtils.isBlank(originalPassword)) {
            ToastUtil.showShortMessage(me, "请输入原密码");
            return;
        } else if (originalPassword.length() < 6 || originalPassword.length() > 16) {
            ToastUtil.showShortMessage(me, "密码长度只能为6~16位");
            return;
        } else if (StringUtils.isBlank(newPass)) {
            ToastUtil.showShortMessage(me, "请输入新密码");
            return;
        } else if (newPass.length() < 6 || newPass.length() > 16) {
            ToastUtil.showShortMessage(me, "密码长度只能为6~16位");
            return;
        } else  if (checkChinese(newPass)){
            ToastUtil.showShortMessage(me, "密码只能由数字、字母和特殊符号组成");
            return;
        }else if (originalPassword.equals(newPass)) {
            ToastUtil.showShortMessage(me, "新密码和旧密码不能相同");
            return;
        } else if (StringUtils.isBlank(makeSure) || !newPass.equals(makeSure)) {
            ToastUtil.showShortMessage(me, "新密码和确认密码不一致，请重新输入");
            return;
        }
        String userId = config.getString("userid", "");
        startModify(userId, originalPassword, newPass);

    }

    /**
     * Uses find rather than matches, so a single character from the range anywhere in the input is
     * enough. For example, ab中123 returns true.
     */
    private boolean checkChinese(String inputStr) {
        String regex = "[\u4e00-\u9fa5]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.find();

    }


    /**
     * 开始修改密码
     *
     * @param userId           用户id
     * @param originalPassword 原始密码
     * @param newPass          新密码
     */
    private void startModify(String userId, String originalPassword, String newPass) {

        // newPass is sent as both the new and the confirm value, since onClick has already checked
        // that the two inputs are equal.
        PassWordInfo model = new PassWordInfo(config.getString("name", ""), userId, originalPassword, newPass, newPass);
        Gson gson = new Gson();
        String params = gson.toJson(model);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).modifyPwd(body);
        call.enqueue(new ResponseCallBack<BaseModel>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                ToastUtil.showShortMessage(ModifyPasswordActivity.this.me, "密码修改成功");
                ModifyPasswordActivity.this.config.setString("password", "");
                // All activities are closed before login is started, which leaves the login screen
                // as the only one open.
                AppManager.getAppManager().finishAllActivity();
                ModifyPasswordActivity.this.startActivity(LoginActivity.class);
            }

            // A failed request adds nothing beyond the callback's own handling.
            @Override
            public void onField() {

            }
        });
    }

    /**
     * Gson serializes these public fields by name, giving the JSON keys loginName, userId,
     * originalPass, newPass and newCheckPass.
     */
    public class PassWordInfo {
        public String loginName;
        public String userId;

        public PassWordInfo(String loginName, String userId, String originalPass, String newPass, String newCheckPass) {
            this.loginName = loginName;
            this.userId = userId;
            this.originalPass = originalPass;
            this.newPass = newPass;
            this.newCheckPass = newCheckPass;
        }

        public String originalPass;
        public String newPass;
        public String newCheckPass;
    }
}
