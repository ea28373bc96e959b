/*
 * Runs the main screen: a side drawer with profile and settings rows, and a radio group that swaps
 * MainFragment, MsgFragment, MailFragment or GroupFragment2 into the details_layout container.
 * onCreate keeps a fixed order: register for EventBus, bind views, build the badge and network
 * helper, and read saved profile values in initView. It then shows the home tab, attaches
 * listeners, posts a login log, starts the message login, probes the network through the WebView,
 * and binds SystemMsgService. The preference store read in initView backs most later calls, and
 * the fragment field carries the tab choice into a single commit. onDestroy undoes the event
 * registration, the message login and the service binding.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.bumptech.glide.Glide;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.AppManager;
import com.dev.commonlib.utils.ExternalOverFroyoUtils;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.event.Draler;
import wksc.com.digitalcampus.teachers.event.ReplacePhotoEvent;
import wksc.com.digitalcampus.teachers.event.RestarApkEvent;
import wksc.com.digitalcampus.teachers.fragment.GroupFragment2;
import wksc.com.digitalcampus.teachers.fragment.MailFragment;
import wksc.com.digitalcampus.teachers.fragment.MainFragment;
import wksc.com.digitalcampus.teachers.fragment.MsgFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.NetworkInfo;
import wksc.com.digitalcampus.teachers.modul.UserLogModel;
import wksc.com.digitalcampus.teachers.receiver.SystemMsgService;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.AppInfoUtils;
import wksc.com.digitalcampus.teachers.utils.FileUtil;
import wksc.com.digitalcampus.teachers.utils.MeasureUtils;
import wksc.com.digitalcampus.teachers.utils.NetAccessUtil;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.Apkdetection;
import wksc.com.digitalcampus.teachers.widget.CircleRingImgView;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;
import wksc.com.digitalcampus.teachers.widget.draglayout.DragLayout;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

public class MainDrawerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Log tag used by the push tag registration code at the end of this class.
     */
    public static final String TAG="jpush";
    /**
     * Message what-code that MyHandler turns into a JPush setTags call.
     */
    private  static final int MSG_SET_TAGS=1001;
    /**
     * Badge attached to the point view in initView. A BaseEvent shows it with a count, and opening
     * the message tab hides it.
     */
    QBadgeView badgeView;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.dl)
    DragLayout dl;
    @Bind(R.id.cir_avatar)
    CircleRingImgView cirAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_modify_pas)
    RelativeLayout rlModifyPas;
    @Bind(R.id.rl_about_our)
    RelativeLayout rlAboutOur;
    @Bind(R.id.rl_exit)
    RelativeLayout rlExit;
    @Bind(R.id.tv_id)
    TextView tvAccount;
    @Bind(R.id.view_point)
    View point;
    @Bind(R.id.web)
    WebView web;
    /**
     * Set in initView. Any method that reads it must run after onCreate has called initView.
     */
    private IConfig config;
    /**
     * Fragment most recently chosen by a tab. onCheckedChanged commits whatever it holds after its
     * switch.
     */
    Fragment fragment = null;
    private LayoutInflater inflater;
    /**
     * Read from "userid" in initView, then used for the push tag, the message login and scan
     * sign-in.
     */
    private String userId;
    /**
     * Tail of the portal redirect URL, from "wlanuserip" onward, captured in NetAccsess.
     */
    private String path;
    NetAccessUtil netAccessUtil;
    /**
     * Request code that onActivityResult matches to treat the returned intent as a scan result.
     */
    private static final int RC_SCAN = 2;
    @Bind(R.id.rl_clear)
    RelativeLayout rlClear;
    @Bind(R.id.rl_network)
    RelativeLayout rlNetwork;
    /**
     * Created in initView, on the thread that runs onCreate.
     */
    private MyHandler mHandler;

    /**
     * Checked once at start. Those not yet granted are requested together in one call with request
     * code 1.
     */
    private String[] permissionRequierd = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
    };
    /**
     * Collects the entries of permissionRequierd that are not yet granted.
     */
    private ArrayList<String> premissingHad = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drager);
        EventBus.getDefault().register(this);
        // Views must be bound before initView, which reads point, cirAvatar and the text views.
        ButterKnife.bind(this);
        // badgeView and netAccessUtil are built before initView and NetAccsess, which use them.
        badgeView=new QBadgeView(me);
        netAccessUtil=new NetAccessUtil(me);
        initView();
        showHomeFragment();
        initListener();
        loginlog();
        // userId was set by initView. The null callback means no tab switch follows this login.
        YunWangInitHelper.getInstance().initIMLogin(userId, null);
        // Type 1 makes the portal probe call getLoginAuto rather than netLogin.
        NetAccsess(1);
        // BIND_AUTO_CREATE creates the service if it is not running. onDestroy unbinds with this
        // same connection object.
        bindService(new Intent(this, SystemMsgService.class), systemMsgConnection, BIND_AUTO_CREATE);
    }

    /**
     * The notice service, bound by the main screen once logged in: connected, it opens the real-time
     * notice socket.
     */
    private SystemMsgService.SystemBinder systemBinder;
    private ServiceConnection systemMsgConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a SystemBinder is accepted. Any other binder leaves systemBinder null, which
            // onDestroy checks before closing it.
            if (service instanceof SystemMsgService.SystemBinder) {
                systemBinder = (SystemMsgService.SystemBinder) service;
                systemBinder.startSocket(getApplicationContext());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Fills the drawer from saved preferences, positions the badge, queues the push tag
     * registration and requests missing permissions.
     */
    private void initView() {
        config = CustomApplication.getApplication().getPreferenceConfig();
        String avater = config.getString("avater", "");
        DisplayMetrics displayMetrics = MeasureUtils.getScreenPix(this);
        int width = displayMetrics.widthPixels;
        badgeView.bindTarget(point);
        ViewGroup.MarginLayoutParams params= (ViewGroup.MarginLayoutParams) point.getLayoutParams();
        // Margins are in pixels with integer division. For a 1080-pixel-wide screen the left
        // margin is 3*1080/8+22 = 405+22 = 427, and the top margin of -7 lifts the badge slightly.
        params.setMargins(3*width/8+22,-7,0,0);
        inflater = LayoutInflater.from(this);
        // If the avatar URL fails to load, the default avatar drawable is shown.
        Glide.with(this).load(avater).error(R.drawable.image_default_avatar).centerCrop().into(cirAvatar);

        tvName.setText(config.getString("fullName", ""));
        tvAccount.setText(config.getString("name", ""));
        userId = config.getString("userid", "");
        Apkdetection apkdetection = new Apkdetection(me);
        apkdetection.firstDetection();
        //向极光注册(设置个人标签)
        mHandler=new MyHandler(me);
        // The tag set holds only userId. Sending it through mHandler lets mAliasCallback resend
        // the same set later on a timeout.
        Set<String> set = new HashSet<>();
        set.add(userId);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, set));

        //权限申请
        for(String premission:permissionRequierd){
            // If every permission is already granted the list stays empty and no request is made.
            if(!PermissionTool.hasPermission(me,premission))
                premissingHad.add(premission);
        }
        if(premissingHad.size()>0)
            PermissionTool.getPermissions(me,1,premissingHad.toArray(new String[premissingHad.size()]));
    }

    /**
     * Replaces the container with a new MainFragment under MainFragment.Tag. It also stores it in
     * fragment, so the final commit in onCheckedChanged uses it too.
     */
    private void showHomeFragment() {
        fragment = new MainFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.details_layout, fragment, MainFragment.Tag).commit();
    }

    /**
     * Routes the tab group to onCheckedChanged and the six clickable drawer items to onClick.
     */
    private void initListener() {
        radiogroup.setOnCheckedChangeListener(this);
        rlModifyPas.setOnClickListener(this);
        rlAboutOur.setOnClickListener(this);
        rlExit.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlNetwork.setOnClickListener(this);
        cirAvatar.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case only chooses fragment, directly or through a helper. The single replace after
        // the switch shows the choice, and every tab uses MainFragment.Tag as its transaction tag.
        switch (checkedId) {
            case R.id.btn_msg:
                // The message tab needs the instant-message login. While "loginImSuccess" is
                // false, the login runs first and its success callback builds and commits the
                // message fragment.
                if(!config.getBoolean("loginImSuccess",false))
                    YunWangInitHelper.getInstance().initIMLogin(userId, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... arg0) {
                            showMessageFragment();
                            getSupportFragmentManager().beginTransaction().replace(R.id.details_layout, fragment, MainFragment.Tag).commit();
                        }

                        @Override
                        public void onError(int errCode, String description) {
                            // On a login error only a toast is shown.
                            ToastUtil.showShortMessage(me, "消息登录失败:" + description);
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                else
                    showMessageFragment();
                break;
            case R.id.btn_mail:
                fragment = new MailFragment();
                break;
            case R.id.btn_home:
                showHomeFragment();
                break;

            case R.id.btn_group:
                fragment = new GroupFragment2();
                break;
        }
        // Commits whatever fragment the switch left in the field. When the message login is still
        // pending, the field is unchanged at this point and the success callback commits later.
        getSupportFragmentManager().beginTransaction().replace(R.id.details_layout, fragment, MainFragment.Tag).commit();

    }

    /**
     * Hides the badge, builds a MsgFragment and passes it the account type and the user context
     * from the application's message kit.
     */
    private void showMessageFragment() {
        badgeView.setVisibility(View.GONE);
        fragment = new MsgFragment();
        Bundle fragmentBundle;
        fragmentBundle = new Bundle();
        if(CustomApplication.getApplication().getYWIMKit() != null )
            YunWangInitHelper.getInstance().initIMKit();
        else
            YunWangInitHelper.getInstance().getYMkit();
        // The account type comes from the new MsgFragment itself and is stored as its int value
        // under "YWAccountType".
        fragmentBundle.putInt("YWAccountType", ((MsgFragment)fragment).getAccountType().getValue());
        fragmentBundle.putSerializable("user_context", CustomApplication.getApplication().getYWIMKit().getUserContext());
        fragment.setArguments(fragmentBundle);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise the task moves to the background instead of
        // finishing, so this activity and its bound service stay alive.
        if (dl.getStatus() == DragLayout.Status.OPEN)
            dl.close();
        else
            moveTaskToBack(false);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate: it unregisters from events, posts the logout log, logs out of messaging
        // if a kit exists, closes the socket and unbinds the service.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        loginoutlog();
        if (CustomApplication.getApplication().getYWIMKit() != null) {
            YunWangInitHelper.getInstance().loginOut();
        }
        // Resetting the flag makes onCheckedChanged run the message login again on the next
        // launch.
        config.setBoolean("loginImSuccess",false);
        if (systemBinder != null)
            systemBinder.close();
        unbindService(systemMsgConnection);
    }


    @Override
    public void onClick(View v) {
        // Each drawer item opens a screen, a dialog or a network request.
        switch (v.getId()) {
            case R.id.cir_avatar:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.rl_modify_pas:
                startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.rl_network:
                getNetworkInfo();
                break;
            case R.id.rl_clear:
                clearCache();
                break;
            case R.id.rl_about_our:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.rl_exit:
                // Exit opens the login screen, finishes all activities tracked by AppManager, then
                // sends the logout request.
                startActivity(LoginActivity.class);
                AppManager.getAppManager().finishAllActivity();
                logout();
                break;
        }
    }
    /**
     * 清理手机内部的缓存
     */
    private void clearCache() {
        CustomDialog.Builder builder=new CustomDialog.Builder(MainDrawerActivity.this);
        builder.setTitle("清除缓存");
        builder.setMessage("清楚缓存会清空应用存储的所有记录\n你是否要清除缓存？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming deletes the app cache directory and the DigitalCampus_Teacher folder
                // on external storage recursively. Cancelling only dismisses the dialog.
                FileUtil.recursionDeleteFile(new File(ExternalOverFroyoUtils.getExistsCachePath(MainDrawerActivity.this)));
                FileUtil.recursionDeleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/DigitalCampus_Teacher"));
                showMessage("清除缓存完成!");
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * When the avatar changes elsewhere, reloads it from the "avater" preference with a
     * cross-fade.
     */
    @Subscribe
    public void onEvent(ReplacePhotoEvent event) {
        setIvPhoto(config.getString("avater", ""));
    }

    /**
     * The event's eventType is used as the badge count. showMessageFragment hides the badge again.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setBadgeNumber(event.eventType);
    }
    /**
     * Lets other components open the drawer by posting a Draler event.
     */
    @Subscribe
    public void onDrawer (Draler draler){
        dl.open();
    }



    private void setIvPhoto(String imgUrl) {
        Glide.with(this).load(imgUrl).centerCrop().crossFade().error(R.drawable.image_default_avatar).into(cirAvatar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful RC_SCAN results are handled. Text containing "?" goes to scanLogin;
        // otherwise text containing ":" goes to doCommit; anything else is ignored. For example,
        // "a:b" reaches doCommit, while "x?y:z" reaches scanLogin because "?" is checked first.
        if (requestCode == RC_SCAN&&resultCode == RESULT_OK) {
            String result=data.getStringExtra("ScanResult");
            if (result.contains("?"))
                scanLogin(result);
            else if (result.contains(":"))
                doCommit(result);
        }
    }

    /**
     * Sends userId with the scanned text to ScanSign and toasts the message the server returns.
     */
    private void doCommit(String decode) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).ScanSign(userId,decode);
        call.enqueue(new ResponseCallBack<BaseModel>(call,this,true,"") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                ToastUtil.showShortMessage(me,response.body().message);
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Sends the saved "name" and "password" values with the scanned text to the scan service.
     * Success only shows a toast.
     */
    private void scanLogin(String decode) {
        String userName = config.getString("name", "");
        String password = config.getString("password", "");
        Call<BaseModel> call = RetrofitClient.getScanInterface(this).ScanLogin(userName, decode, password);
        call.enqueue(new ResponseCallBack<BaseModel>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                ToastUtil.showShortMessage(me, "扫码登录成功");
            }

            @Override
            public void onField() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The request is sent after the activities are finished, and both callbacks ignore the
     * outcome.
     */
    private void logout(){
        Call<BaseModel> call=RetrofitClient.getApiInterface(me).logout();
        call.enqueue(new ResponseCallBack<BaseModel>(call,me,false,"") {
            @Override
            public void onSuccess(Response<BaseModel> response) {

            }

            @Override
            public void onField() {

            }
        });
    }


    /**
     * Reports this login with userId, token, app version name and code, MAC address, system
     * version and phone model. The response is ignored.
     */
    private void loginlog(){
        String userId = config.getString("userid", "");
        String token= config.getString("token","");
        UserLogModel userLogModel=new UserLogModel();
        userLogModel.userId=userId;
        userLogModel.token=token;
        userLogModel.platfromNo= AppInfoUtils.getCurVersionName(me);
        userLogModel.platfromName="教师移动端";
        userLogModel.platformCode= String.valueOf(AppInfoUtils.getCurVersionCode(me));
        userLogModel.macAddress=AppInfoUtils.getNewMac();
        userLogModel.loginDevice="Android";
        userLogModel.copyright=AppInfoUtils.getBuildVersion();//获取系统版本号
        userLogModel.browser=AppInfoUtils.getPhoneModel();
        Call<BaseModel> call= RetrofitClient.getApiInterface(me).loginlog(userLogModel);
        call.enqueue(new ResponseCallBack<BaseModel>(call,me,false,"") {
            @Override
            public void onSuccess(Response<BaseModel> response) {

            }

            @Override
            public void onField() {

            }
        });

    }


    /**
     * Queries campus network info using the saved "account" value, not "name". The dialog appears
     * only when data is present; otherwise a toast is shown.
     */
    private void getNetworkInfo(){
        HashMap<String,String> params=new HashMap<>();
        params.put("userName",config.getString("account", ""));
        Call<BaseModel<NetworkInfo>> call = RetrofitClient.getApiInterface(me).getNetworkInfo(params);
        call.enqueue(new ResponseCallBack<BaseModel<NetworkInfo>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<NetworkInfo>> response) {
                NetworkInfo networkInfo = response.body().data;
                if(networkInfo!= null){
                    showNetworkInfoDialog(networkInfo);
                }
                else
                    ToastUtil.showShortMessage(me,"网络异常,无法获取校园网络信息!");
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Combines the current Wi-Fi SSID with the server's last login time, IP, logout time and
     * online duration. Any blank value shows a placeholder.
     */
    final void showNetworkInfoDialog(NetworkInfo networkInfo){
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        AlertDialog.Builder builder = new AlertDialog.Builder(me);
        View view = LayoutInflater.from(me).inflate(R.layout.dialog_network_info,null);
        ImageView close = (ImageView)view.findViewById(R.id.iv_close);
        TextView tv_network = (TextView) view.findViewById(R.id.tv_network);
        TextView tv_login_time = (TextView) view.findViewById(R.id.tv_login_time);
        TextView tv_login_ip = (TextView) view.findViewById(R.id.tv_login_ip);
        TextView tv_logout_time = (TextView) view.findViewById(R.id.tv_logout_time);
        TextView tv_login_timing = (TextView) view.findViewById(R.id.tv_login_timing);
        TextView confirm= (TextView)view.findViewById(R.id.tv_confirm);
        tv_network.setText("当前网络:"+(StringUtils.isBlank(wifiInfo.getSSID())?"暂无":wifiInfo.getSSID()));
        tv_login_time.setText("上次登录时间:"+(StringUtils.isBlank(networkInfo.lastLoginTime)?"暂无":networkInfo.lastLoginTime));
        tv_login_ip.setText("上次登录IP:"+(StringUtils.isBlank(networkInfo.lastLoginIp)?"暂无":networkInfo.lastLoginIp));

        tv_logout_time.setText("上次登出时间:"+(StringUtils.isBlank(networkInfo.lastLogoutTime)?"暂无":networkInfo.lastLogoutTime));
        tv_login_timing.setText("上次登录时长:"+(StringUtils.isBlank(networkInfo.lastOnlineTimes)?"暂无":networkInfo.lastOnlineTimes));
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The custom layout replaces the window content after show(). Both its close icon and its
        // confirm text just dismiss the dialog.
        dialog.getWindow().setContentView(view);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });


    }

    /**
     * Reports the logout with only userId and token. It is called from onDestroy, and the response
     * is ignored.
     */
    private void loginoutlog(){
        String userId = config.getString("userid", "");
        String token= config.getString("token","");
        UserLogModel userLogModel=new UserLogModel();
        userLogModel.userId=userId;
        userLogModel.token=token;
        Call<BaseModel> call= RetrofitClient.getApiInterface(me).loginoutlog(userLogModel);
        call.enqueue(new ResponseCallBack<BaseModel>(call,me,false,"") {
            @Override
            public void onSuccess(Response<BaseModel> response) {

            }

            @Override
            public void onField() {

            }
        });
    }

    /*
    网络检测
     * */
    int code=1;
    /**
     * Loads a fixed HTTPS page in the WebView with JavaScript on. When a network portal redirects,
     * the finished URL contains "wlanuserip" and its tail is passed to netAccessUtil. The field
     * code starts at 1 and is incremented on the first match, so the network login fires at most
     * once per activity instance. Type 1 calls getLoginAuto; any other type calls netLogin with 2.
     */
    public void NetAccsess(final int type) {
         web.getSettings().setJavaScriptEnabled(true);
         web.setWebViewClient(new WebViewClient(){
             @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 // Keeps every navigation inside this WebView, so redirects reach onPageFinished.
                 web.loadUrl(url);
                 return true;
             }

             @Override
             public void onPageFinished(WebView view, String url) {
                 super.onPageFinished(view, url);
                 if (url.contains("wlanuserip")) {
                     // For a URL ending in ?a=1&wlanuserip=X&b=2, path becomes "wlanuserip=X&b=2".
                     path = url.substring(url.indexOf("wlanuserip"));
                     if (!StringUtils.isEmpty(path)) {
                         if(code==1) {
                             code++;
                             if (type == 1)
                                 netAccessUtil.getLoginAuto(config.getString("name", ""), path);
                             else
                                 netAccessUtil.netLogin(config.getString("name", ""), path, 2);
                         }
                     }
                 }
             }

             @Override
             public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                 // The super call keeps WebViewClient's default handling, which cancels the load
                 // on an SSL error.
                 super.onReceivedSslError(view, handler, error);
             }
         });

         web.loadUrl("https://www.baidu.com/");
     }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RestarApkEvent restarApkEvent) {
        // Runs on the main thread. Only an event whose key is true starts a fresh detection.
        if (restarApkEvent.isKey()) {
            Apkdetection apkdetection = new Apkdetection(me);
            apkdetection.restartDetection();
        }
    }
    /*
      极光注册方法
      * */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            // Code 0 only logs success. Code 6002, which the log text treats as a timeout, resends
            // the same tags through mHandler after 10 seconds (1000*10 ms). Other codes are only
            // logged.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 10);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };
    /*
    * 极光注册的Handler，以弱引用持有Activity防止内存泄漏
    * */
    private class MyHandler extends Handler {
        /**
         * Holds the activity weakly and skips the registration once the activity has been
         * collected.
         */
        private final WeakReference<Activity> mActivity;

        public MyHandler(Activity activity){
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_TAGS:
                    if (mActivity.get() != null) {
                    Log.d(TAG, "Set alias in handler.");
                    // msg.obj is the tag set built in initView or passed back by mAliasCallback.
                    JPushInterface.setTags(CustomApplication.getContext(), (Set<String>) msg.obj, mAliasCallback);
                    }
                    break;
                default:
                    // Any other what-code is only logged.
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    }
}
