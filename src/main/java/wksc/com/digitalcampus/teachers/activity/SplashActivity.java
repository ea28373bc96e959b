/*
 * Launch screen that chooses between auto-login and the first-run path. On API 23 and later it
 * asks for the phone-state permission and carries on in the permission callback, while earlier
 * versions carry on at once. With a stored name and password it logs in for a token, then fetches
 * the user profile, saves both into the preference config and opens the main screen. Without them
 * it fades in the logo and opens the guide screen when the fade ends. Both network failure
 * callbacks send the user to the login screen.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dev.commonlib.config.IConfig;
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

public class SplashActivity extends Activity {

    /**
     * Preference store that passes the token and profile to later screens; it is set at the start
     * of onCreate, before any request runs.
     */
    private IConfig config = null;
    private SharedPreferences sp;
    private String userName;
    private String passWord;
    private String deviceId;
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = CustomApplication.getApplication().getPreferenceConfig();
        // Below API 23 the permission is granted at install time, so the device ID and saved
        // credentials are read here directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 is matched by the case in onRequestPermissionsResult, which carries
            // on from here.
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            sp = getSharedPreferences("login", MODE_PRIVATE);
            userName = sp.getString("name", "");
            passWord = sp.getString("password", "");
            // If either value is missing there is no auto-login, and the splash layout is set only
            // on this path.
            if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(passWord)) {
                setContentView(R.layout.layout_splash);
                View view = findViewById(R.id.logo);
                // Fades the logo from 10% to full opacity over 1.5 s; the listener opens the guide
                // screen when the fade ends.
                AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
                anim.setDuration(1500);
                view.startAnimation(anim);
                anim.setAnimationListener(animationListener);
            } else {
                getToken();
            }
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The grant is confirmed with checkSelfPermission rather than the result array; a
                // denial or an empty result closes the activity.
                if (grantResults.length > 0 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();

                    sp = getSharedPreferences("login", MODE_PRIVATE);
                    userName = sp.getString("name", "");
                    passWord = sp.getString("password", "");
                    if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(passWord)) {
                        setContentView(R.layout.layout_splash);
                        View view = findViewById(R.id.logo);
                        AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
                        anim.setDuration(1500);
                        view.startAnimation(anim);
                        anim.setAnimationListener(animationListener);
                    } else {
                        getToken();
                    }
                } else {
                    finish();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Returns false for every key-down without calling super, so Activity's default back-key
     * tracking never starts and back does not close the splash.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The guide screen follows the logo fade, and finish removes the splash from the back
            // stack.
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, GuideActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };


    /**
     * 登陆获取token
     */
    private void getToken() {
        // When offline, no login request is made.
        if (!NetUtil.isConnected(this)) {
            NetUtil.setNetworkMethod(this);
        } else {
            // Clears any earlier token and records the account before the request, so a failed
            // login leaves no old token in the config.
            config.setString("token", "");
            config.setString("account", userName);

            // The third argument is the grant type; the response holds the access and refresh
            // tokens.
            Call<Token> call = RetrofitClient.getLocalApiInterface(this).login(userName, passWord, "password");

            call.enqueue(new ResponseCallBack<Token>(call, this, true, "正在登录") {

                @Override
                public void onSuccess(Response<Token> response) {
                    // With a null body nothing is stored and no screen is opened.
                    if (response.body() != null) {
                        Token token = response.body();
                        config.setString("token", token.access_token);
                        config.setString("refresh_token", token.getRefresh_token());
                        config.setString("name", userName);
                        config.setString("password", passWord);
                        // The profile request runs only after the token is stored, so it always
                        // follows a successful login.
                        getUserInfo("");//登录获取用户信息
                    }
                }

                @Override
                public void onField() {
                    // Any failure reported by the callback falls back to the manual login screen.
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * 登录成功后获取用户信息
     */
    private void getUserInfo(String id) {
        if (!NetUtil.isConnected(this)) {
            NetUtil.setNetworkMethod(this);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "3");
            Call<Info> call = RetrofitClient.getLocalApiInterface(this).getInfo(map);
            call.enqueue(new ResponseCallBack<Info>(call, this, true, "正在登录") {

                @Override
                public void onSuccess(Response<Info> response) {
                    if (response != null) {
                        Info info = response.body();


                        // Copies profile fields into the config for later screens; nickName reuses
                        // the full name, and credentialNumber and campusId are stored empty.
                        config.setString("fullName", info.getFullName());
                        config.setString("nickName", info.getFullName());
                        config.setString("account", info.getAccount());
                        // deviceId was read before login started, either in onCreate or in the
                        // permission callback.
                        config.setString("deviceId", deviceId);
                        config.setString("avater", info.getAvatar());
                        config.setString("schoolAddress", String.valueOf(info.getSchoolName()));
                        config.setString("credentialNumber", "");
                        config.setString("campusId", String.valueOf(""));
                        config.setString("userid", info.getId());

                        // Reset to false on every fresh login.
                        config.setBoolean("loginImSuccess", false);

                        // The main screen opens only after the profile is saved, and finish keeps
                        // the splash out of the back stack.
                        Intent intent = new Intent(SplashActivity.this, MainDrawerActivity.class);
                        startActivity(intent);

                        finish();
                    }
                }

                @Override
                public void onField() {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
