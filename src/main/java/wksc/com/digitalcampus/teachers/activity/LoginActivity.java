/*
 * Login screen that fills the form from stored config, checks the typed credentials and signs in
 * with two chained requests. A button click runs validata, which copies the trimmed input into
 * userName and passWord, then getToken, whose success stores the token and credentials and calls
 * getUserInfo. Only after the info reply is stored does it open MainDrawerActivity and finish.
 * Both callbacks read the userName, passWord and deviceId fields, so they depend on validata
 * having run first. Separately, every layout pass measures the soft keyboard height and keeps the
 * last positive value in config.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.EnterActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.Info;
import wksc.com.digitalcampus.teachers.modul.Token;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.NetUtil;

public class LoginActivity extends EnterActivity {
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.check_box)
    CheckBox checkBox;
    private String userName;
    private String passWord;
    private String deviceId;
    private SharedPreferences sp;
    private InputMethodManager mInputManager;
    private IConfig config=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the task already has another activity at its root and this start came from a
        // launcher MAIN intent, the screen closes at once, so tapping the app icon does not stack
        // a second login screen over the running task.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // config must be assigned before the setText calls below read from it and before any
        // request callback writes to it.
        config = CustomApplication.getApplication().getPreferenceConfig();
        setContentView(R.layout.activity_login);

        // Binding must come before any use of the four view fields, which are null until then.
        ButterKnife.bind(this);
        etUsername.clearFocus();
        etPassword.clearFocus();
        etUsername.setText(config.getString("name", userName));
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        deviceId = TelephonyMgr.getDeviceId();
        etPassword.setText(config.getString("password", userName));
        mInputManager = (InputMethodManager) me.getSystemService(Context.INPUT_METHOD_SERVICE);
        // onGlobalLayout fires on every layout pass, including when the keyboard opens or closes,
        // so the stored height follows the latest keyboard state.
        etUsername.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getSupportSoftInputHeight();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecked masks the password with dots; checked shows it as plain text.
                if(!b){
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        hideKeyboard(etUsername);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_login)
    void login() {
        if (validata()) {
            getToken();
        }
    }

    private boolean validata() {
        // Trimming means input made only of spaces counts as empty and fails validation.
        userName = String.valueOf(etUsername.getEditableText()).trim();
        passWord = String.valueOf(etPassword.getEditableText()).trim();
        if (StringUtils.isEmpty(userName)) {
            showToast("请输入用户名");
            return false;
        }
        if (StringUtils.isEmpty(passWord)) {
            showToast("请输入密码");
            return false;
        }
        return true;
    }

    private void getToken() {
        // With no connection, NetUtil.setNetworkMethod is called and no request is sent.
        if (!NetUtil.isConnected(this))
            NetUtil.setNetworkMethod(this);
        else {
            // The old token is cleared and account set to the typed name before the request, so a
            // failed login leaves no earlier token behind.
            config.setString("token","");
            config.setString("account",userName);
            Call<Token> token = RetrofitClient.getLocalApiInterface(me).
                    login(userName, passWord, "password");
            token.enqueue(new ResponseCallBack<Token>(token,me,true,"正在登录") {
                @Override
                public void onField() {

                }

                @Override
                public void onSuccess(Response<Token> response) {
                    // An empty body stores nothing and leaves the user on this screen.
                    if(response.body()!=null){
                        Token token1 = response.body();
                        config.setString("token", token1.access_token);
                        config.setString("refresh_token",token1.getRefresh_token());
                        config.setString("name",userName);
                        config.setString("password",passWord);
                        // The info request is only made after the new token is written to config.
                        getUserInfo("");
                    }
                }
            });

        }
    }

    private void getUserInfo(String userId) {
        if (!NetUtil.isConnected(this))
            NetUtil.setNetworkMethod(this);
        else {
            HashMap<String,String> map = new HashMap<>();
            map.put("type","3");
            Call<Info> type = RetrofitClient.getLocalApiInterface(me).getInfo(map);
            type.enqueue(new ResponseCallBack<Info>(type,me,true,"正在登录") {
                @Override
                public void onField() {

                }

                @Override
                public void onSuccess(Response<Info> response) {
                    if (response != null && response.body() != null) {
                        Info info = response.body();
                        config.setString("fullName", info.getFullName());
                        // nickName is filled from the full name as well.
                        config.setString("nickName", info.getFullName());
                        config.setString("account", info.getAccount());
                        config.setString("deviceId", deviceId);
                        config.setString("avater", info.getAvatar());
                        // String.valueOf turns a null school name into the text "null" rather than
                        // storing null.
                        config.setString("schoolAddress", String.valueOf(info.getSchoolName()));
                        config.setString("credentialNumber", "");
                        config.setString("campusId", String.valueOf(""));
                        config.setString("userid", info.getId());
                        config.setBoolean("loginImSuccess",false);
                        // commit writes synchronously, so the name and password are on disk before
                        // the next screen starts.
                        sp = getSharedPreferences("login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("name", userName);
                        editor.putString("password", passWord);
                        editor.commit();
                        startActivity(MainDrawerActivity.class);
                        // Finishing removes the login screen, so Back from the main screen does
                        // not return here.
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 获取软件盘的高度
     */
    private int getSupportSoftInputHeight() {
        // The visible frame's bottom edge is where the window content ends. Subtracting it from
        // the root view height gives the covered space, e.g. 1920 − 1100 = 820.
        Rect r = new Rect();
        me.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = me.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        // On API 20 and later the navigation bar height is subtracted. In the example, 820 − 120 =
        // 700. With the keyboard closed, 1920 − 1800 − 120 = 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Leave out the height of the soft buttons bar
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }
        // Only positive values are saved, so a closed keyboard (0) or a negative reading never
        // overwrites the last measured height.
        if (softInputHeight > 0) {
            config.setInt("soft_input_height", softInputHeight);
        }
        return softInputHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        me.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        me.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

}
