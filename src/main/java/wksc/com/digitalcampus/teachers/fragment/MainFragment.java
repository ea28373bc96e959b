/*
 * Drives the teacher home screen. Once the layout is inflated and its views are bound, it fills in
 * today's date, the stored avatar, an announcement badge and a horizontal list of recent
 * resources, and it wires each tile to open its own screen. Shared state comes from the
 * application's preference config: user id, avatar URL, name and password. The scan tile first
 * checks the camera permission, then launches a capture screen for a result. onActivityResult
 * sorts the scanned text into one of three server calls, each of which shows the server's message
 * as a toast. Announcements are fetched again on every resume, and the avatar reloads when a
 * ReplacePhotoEvent arrives through EventBus.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.AchievementActivity;
import wksc.com.digitalcampus.teachers.activity.AnnouncementListActivity;
import wksc.com.digitalcampus.teachers.activity.AttendanceActivity;
import wksc.com.digitalcampus.teachers.activity.CloudDiskMainNewActivity;
import wksc.com.digitalcampus.teachers.activity.CooperativePagerActivity;
import wksc.com.digitalcampus.teachers.activity.CourseScheduleActivity;
import wksc.com.digitalcampus.teachers.activity.DynamicActivity;
import wksc.com.digitalcampus.teachers.activity.NetActionActivity;
import wksc.com.digitalcampus.teachers.activity.NewsActivity;
import wksc.com.digitalcampus.teachers.activity.ScheduleActivity;
import wksc.com.digitalcampus.teachers.activity.SituationPagerActivity;
import wksc.com.digitalcampus.teachers.activity.TaskPagerActivity;
import wksc.com.digitalcampus.teachers.activity.TeachResourceNewActivity;
import wksc.com.digitalcampus.teachers.activity.TrainActivity;
import wksc.com.digitalcampus.teachers.activity.ZxingCaptureActivity;
import wksc.com.digitalcampus.teachers.adapter.LatestResourcesAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.Draler;
import wksc.com.digitalcampus.teachers.event.ReplacePhotoEvent;
import wksc.com.digitalcampus.teachers.interfaces.ApiInterface;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.Notice;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;

public class MainFragment extends BaseFragment implements View.OnClickListener{

    @Bind(R.id.cir_avatar)
    CircleImageView cirAvatar;
    @Bind(R.id.rlv_my_course)
    RecyclerView rlv_my_course;
    @Bind(R.id.notice)
    TextView notice;
    @Bind(R.id.schedule)
    TextView schedule;
    @Bind(R.id.course)
    TextView course;
    @Bind(R.id.dynamic)
    TextView dynamic;
    @Bind(R.id.training)
    TextView training;
    @Bind(R.id.shell)
    TextView shell;
    @Bind(R.id.operation)
    TextView operation;
    @Bind(R.id.resources)
    TextView resources;
    @Bind(R.id.learn)
    TextView learn;
    @Bind(R.id.cloud_disk)
    TextView cloud_disk;
    @Bind(R.id.day)
    TextView tvDay;
    @Bind(R.id.month)
    TextView tvMonth;
    @Bind(R.id.weekday)
    TextView tvWeekDay;
    @Bind(R.id.situation)
    TextView situation;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.notice_content)
    TextView notice_content;
    @Bind(R.id.more_news)
    TextView moreNews;
    @Bind(R.id.calendar)
    LinearLayout calendar;
    @Bind(R.id.achievement)
    TextView achievement;
    @Bind(R.id.attendance)
    TextView attendance;

    /**
     * Preference store for the user id, avatar URL, name and password. It is set in initView, so
     * onEvent and scanLogin rely on initView having run.
     */
    private IConfig config;
     /**
      * Month labels indexed by Calendar.MONTH, which counts from 0, so index 2 yields MAR.
      */
     private String[] MONTHS =new String[]{"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
    /**
     * Weekday labels starting with Sunday. Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
     * Saturday, so initView subtracts one before indexing.
     */
    private String []WEEKDAY =new String[]{"周日","周一","周二","周三","周四","周五","周六"};
    /**
     * The host activity captured in onAttach, used for permission checks, scan intents and the
     * recent-resources request.
     */
    private Context mContext;
    public static String Tag = MainFragment.class.getSimpleName();
    /**
     * Request code for the capture screen; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int RC_SCAN = 2;
    @Bind(R.id.scan)
    ImageView scan;
    /**
     * Latest announcement list from getNotice, replaced on each successful response that has at
     * least one entry.
     */
    private List<Notice> mNotice;
    QBadgeView badgeView;
    /**
     * Stored user id, empty when the preference is missing. It is sent with the notice, resource,
     * scan sign-in and network sign requests.
     */
    private String userId;
    LatestResourcesAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the first response; getLastestData then swaps
     * in the server's list and hands it to the adapter again.
     */
    List<MobileResourceInfoModel> lastestList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view= (ViewGroup) inflater.inflate(R.layout.fragment_main, null);
        // Binding must come before initView and initListener, because both dereference the bound
        // fields and would throw a NullPointerException without it.
        ButterKnife.bind(this,view );
        // Registered here and unregistered in onDestroyView, so onEvent fires only while the view
        // exists.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        return view;
    }

    private void initView() {
        // Stays -1 when the platform has no status_bar_height dimension, since getIdentifier then
        // returns 0.
        int statusBarHeight = -1;//存在，并且读取
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // On Lollipop and later, the placeholder view is sized to the status bar height and shown.
        // On older versions it is removed from the layout with GONE.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        }else{
            status.setVisibility(View.GONE);
        }
        config=CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid","");
        // Example: on a Wednesday in March, DAY_OF_MONTH is printed as is, MONTH is 2 and gives
        // MAR, and DAY_OF_WEEK is 4 and gives WEEKDAY[3].
        Calendar calendar=Calendar.getInstance();
        int day=calendar.get(Calendar.DAY_OF_MONTH);
        int mon=calendar.get(Calendar.MONTH);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        tvDay.setText(String.valueOf(day));
        tvMonth.setText(MONTHS[mon]);
        tvWeekDay.setText(WEEKDAY[weekDay-1]);
        // The avatar URL is loaded only when it is stored and non-empty. A failed load shows the
        // default avatar drawable.
        String avater = config.getString("avater","");
        if (!StringUtils.isEmpty(avater))
            Glide.with(this).load(avater) .error(R.drawable.image_default_avatar).centerCrop().into(cirAvatar);
        // The badge must be bound to the notice tile before getNotice runs, because its success
        // callback writes the badge text.
        badgeView = new QBadgeView(getContext());
        badgeView.bindTarget(notice);
        getNotice();

        // The adapter gets the empty list first so the RecyclerView can attach it at once;
        // getLastestData later replaces the contents.
        adapter = new LatestResourcesAdapter(getContext());
        adapter.setList(lastestList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv_my_course.setLayoutManager(manager);
        rlv_my_course.setAdapter(adapter);
        getLastestData();
    }

    /**
     * Routes each clickable view through onClick, which dispatches on view id. A view not
     * registered here never reaches its case.
     */
    private void initListener() {
        scan.setOnClickListener(this);
        notice.setOnClickListener(this);
        schedule.setOnClickListener(this);
        dynamic.setOnClickListener(this);
        training.setOnClickListener(this);
        shell.setOnClickListener(this);
        cloud_disk.setOnClickListener(this);
        learn.setOnClickListener(this);
        achievement.setOnClickListener(this);
        attendance.setOnClickListener(this);
        resources.setOnClickListener(this);
        operation.setOnClickListener(this);
        course.setOnClickListener(this);
        cirAvatar.setOnClickListener(this);
        notice_content.setOnClickListener(this);
        moreNews.setOnClickListener(this);
        situation.setOnClickListener(this);
        calendar.setOnClickListener(this);
    }

    /**
     * Reloads the avatar from preferences when ReplacePhotoEvent is posted. Unlike initView it
     * sets no error image, and an empty URL leaves the current image as it is.
     */
    @Subscribe
    public void onEvent(ReplacePhotoEvent event){
        String avater = config.getString("avater","");
        if (!StringUtils.isEmpty(avater))
            Glide.with(this).load(avater).centerCrop().into(cirAvatar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge and the latest announcement each time the fragment resumes. Together
        // with the call in initView, the first showing requests notices twice.
        getNotice();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Maps each registered view id to an action. Most open a screen through
        // startActivity(Class), and unknown ids do nothing.
        switch (v.getId()) {
            case R.id.schedule:
                startActivity(ScheduleActivity.class);
                break;
            case R.id.cir_avatar:
                // The avatar opens nothing itself; it posts a Draler event on the default EventBus
                // for whatever subscriber handles it.
                EventBus.getDefault().post(new Draler());
                break;
            case R.id.scan:
                // Without camera permission, this branch only requests it, passing 1, the code
                // that onRequestPermissionsResult checks before opening the capture screen. With
                // permission, it launches the capture screen directly.
                if (PermissionTool.hasPermission(mContext, Manifest.permission.CAMERA)==false){
                    PermissionTool.getPermission(mContext,1,Manifest.permission.CAMERA);
                }else{
                    Intent intent = new Intent(mContext, ZxingCaptureActivity.class);
                    Bundle bundle = new Bundle();
                    // flag 0 is passed to the capture screen on both launch paths, and the result
                    // returns through onActivityResult under RC_SCAN.
                    bundle.putInt("flag", 0);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, RC_SCAN);
                }

                break;
            case R.id.calendar:
                try{
                    Intent i = new Intent();  
                    ComponentName cn = null;  
                    // Build.VERSION.SDK is the API level as a string. Any device at level 8 or
                    // above targets the com.android.calendar package, and lower levels target the
                    // other package name.
                    if (Integer.parseInt(Build.VERSION.SDK) >= 8)  
                       cn = new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity");  
                    else  
                       cn = new ComponentName("com.google.android.calendar", "com.android.calendar.LaunchActivity");  
                    i.setComponent(cn);  

                    // If the chosen component is not installed, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead.
                    startActivity(i);
                }catch(ActivityNotFoundException e){
                    showToast("该设备不支持这个日历程序");
                }

                break;
            case R.id.notice_content:
                startActivity(AnnouncementListActivity.class);
                break;
            case R.id.notice:
                startActivity(AnnouncementListActivity.class);
                break;
            case R.id.course:
                startActivity(CourseScheduleActivity.class);
                break;
            case R.id.dynamic:
                startActivity(DynamicActivity.class);
                break;
            case R.id.shell:
                startActivity(CooperativePagerActivity.class);
                break;
            case R.id.operation:
                startActivity(TaskPagerActivity.class);
                break;
            case R.id.training:
                startActivity(NetActionActivity.class);
                break;
            case R.id.learn:
                startActivity(TrainActivity.class);
                break;
            case R.id.resources:
                startActivity(TeachResourceNewActivity.class);
                break;
            case R.id.cloud_disk:
                startActivity(CloudDiskMainNewActivity.class);
                break;
            case R.id.achievement:
                startActivity(AchievementActivity.class);
                break;
            case R.id.attendance:
                startActivity(AttendanceActivity.class);
                break;
            case R.id.situation:
                startActivity(SituationPagerActivity.class);
                break;
            case R.id.more_news:
                startActivity(NewsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the capture screen is handled; cancelled scans and other
        // request codes stop after the super call.
        if (requestCode == RC_SCAN && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("ScanResult");
            // The order of checks decides the action. Text containing network wins even if it also
            // contains ? or :, then ? is checked, then a bare colon; text matching none is
            // ignored. Example: network:abc sends abc to netWorkUserSign, and a string like a?b:c
            // goes to scanLogin.
            if (result.contains("network")) {
//                网络认证
                String[] parts = result.split(":");
                // Only the segment right after the first colon is sent, so network:a:b passes a.
                // Text with no colon after network is dropped.
                if (parts.length > 1) {
                    netWorkUserSign(parts[1]);
                }
            } else if (result.contains("?")) {
//                免密登录
                scanLogin(result);
            } else if (result.contains(":")) {
//                二维码签到
                doCommit(result);
            }
        }
    }

    /**
     * Sends the user id and the scanned segment. On success the server's message is shown as a
     * short toast; the onField hook is left empty.
     */
    private void netWorkUserSign(String decode) {
        ApiInterface apiConfig = RetrofitClient.getApiInterface(getContext());
        Call<BaseModel> call = apiConfig.netWorkUserSign(userId, decode);
        call.enqueue(new ResponseCallBack<BaseModel>(call, getContext(), true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                ToastUtil.showShortMessage(MainFragment.this.getContext(), response.body().message);
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Uses the separate scan interface and sends the stored name and password with the whole
     * scanned text. Missing preferences are sent as empty strings.
     */
    private void scanLogin(String decode) {
        ApiInterface apiConfig = RetrofitClient.getScanInterface(getContext());
        String userName = config.getString("name", "");
        String password = config.getString("password", "");
        Call<BaseModel> call = apiConfig.ScanLogin(userName, decode, password);
        call.enqueue(new ResponseCallBack<BaseModel>(call, getContext(), true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                ToastUtil.showShortMessage(MainFragment.this.getContext(), response.body().message);
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Sends the user id with the full scanned text to the ScanSign endpoint and shows the server's
     * reply message as a toast.
     */
    private void doCommit(String decode) {
        ApiInterface apiConfig = RetrofitClient.getApiInterface(getContext());
        Call<BaseModel> call = apiConfig.ScanSign(userId, decode);
        call.enqueue(new ResponseCallBack<BaseModel>(call, getContext(), true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                ToastUtil.showShortMessage(MainFragment.this.getContext(), response.body().message);
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Fetches announcements for the user and updates both the badge and the preview text; it runs
     * from initView and from every onResume.
     */
    private void getNotice() {
        ApiInterface apiConfig = RetrofitClient.getTempInterFace(getContext());
        Call<BaseListDataModel<Notice>> call = apiConfig.getNotice(userId);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Notice>>(call, getContext(), true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<Notice>> response) {
                // A null body or an empty list shows the placeholder text instead and leaves the
                // badge as it was.
                if (response.body() != null &&response.body().data.size()>0) {
                    mNotice = response.body().data;
                    // Finds the notice with the smallest count and puts that value on the badge,
                    // capped at 99+. Example: counts 5, 2 and 120 give 2, and a minimum of 150
                    // gives 99+.
                    Notice min = mNotice.get(0);
                    for (int i = 0; i < mNotice.size(); i++) {
                        if (mNotice.get(i).getCount() < min.getCount()) {
                            min = mNotice.get(i);
                        }
                    }

                    if (min.getCount() > 99) {
                        badgeView.setBadgeText("99+");
                    } else {
                        badgeView.setBadgeText("" + min.getCount());
                    }
                    // The preview shows the first notice's content, not the content of the notice
                    // whose count was used.
                    notice_content.setText(mNotice.get(0).getConten());
                } else {
                    notice_content.setText("暂无");
                }
            }

            @Override
            public void onField() {

            }
        });
    }
    /**
     * Requests the user's resources sorted newest first by createTime and shows them in the
     * horizontal list.
     */
    private void getLastestData() {
        // For user id 42 the filter is userId=42, and an empty id yields userId=.
        String filter = "userId=" + userId;

        String order="createTime=desc";
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(mContext).resources(1, 6, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // Only a body with data replaces the list. Otherwise the adapter keeps what it
                // had, which at first is the empty list.
                if (response.body() != null && response.body().data != null){
                    lastestList = response.body().data.list;
                    adapter.setList(lastestList);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 matches the permission request made from the scan tile in onClick.
            case 1:
                // Exactly one granted result opens the same capture screen as onClick, so the scan
                // result still arrives in onActivityResult under RC_SCAN.
                if (grantResults.length == 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(mContext, ZxingCaptureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 0);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, RC_SCAN);
                } else {
                    // Permission request was denied.
                    Log.e("text", "CAMERA permission was NOT granted.");
                }
                break;
        }
    }
}
