/*
 * Shows a training course page in a WebView and lets the page's script open native screens through
 * a bridge object. onCreate registers for events, reads the caller's param and builds the page
 * address from stored login values. The bridge then either opens a screen directly or first
 * reports the activity start to the server through beginActivity. activityIndex remembers which
 * tab the page should return to. isRefresh tells onRestart whether a watch-time event will restore
 * that tab, so the tab is not restored by both paths.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.GsonUtil;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.CheckWatchTime;
import wksc.com.digitalcampus.teachers.modul.ActivityDocument;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.LearnTrack;
import wksc.com.digitalcampus.teachers.modul.TimeModel;
import wksc.com.digitalcampus.teachers.modul.TrainContent;
import wksc.com.digitalcampus.teachers.modul.TrainContentVedio;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class TrainCourseDetailActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    /**
     * Preference store holding the login values used to build the page address. It is obtained and
     * loaded on first use in initView.
     */
    private IConfig mCurrentConfig;

    private String testUrl;
    /**
     * Extras from the launching intent. They must be present and hold "param", because getExtras
     * returns null when the caller passed none and the next read would then fail.
     */
    Bundle bd;
    private String param;
    private String url;

    /**
     * Tab index of the item last opened from the page, or -1 when nothing needs restoring. It is
     * set before a player or document screen opens, and reset to -1 by whichever of checkWatchTime
     * or onRestart reloads the tab.
     */
    private int activityIndex = -1;
    /**
     * True from a CheckWatchTime event until the next onRestart. It tells onRestart that
     * checkWatchTime will restore the tab itself.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study_test);
        ButterKnife.bind(this);
        // Registration lasts until onDestroy, so a CheckWatchTime event posted while the player is
        // on top still reaches this instance.
        EventBus.getDefault().register(this);
        testUrl = "http://training.example/business-mobile/#/training/course";
        bd = getIntent().getExtras();
        param = bd.getString("param");
        initView();
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initView() {
        headerTitle.setTitle("课程详情");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings setting = webTest.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setTextZoom(100);
        // The config is fetched and loaded only once, and later calls reuse the loaded instance.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        // Missing preferences default to empty strings, so every key is still present. For
        // example, with userid 42 and nothing else stored, the query begins
        // ?os=ANDROID&userId=42&token=&loginName=&deviceId=&param= followed by param.
        url = testUrl + "?os=" + "ANDROID" + "&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&param=" + param;
        setting.setJavaScriptEnabled(true);
        // The bridge is added before loadUrl so the page's scripts can call window.androidface
        // methods from the first load.
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page triggers is loaded in this same WebView rather than
                // handed elsewhere. Returning true marks it as handled.
                view.loadUrl(url);
                return true;
            }
        });

        webTest.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                // The bar stays visible for any value below 100 and hides only at 100.
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        webTest.requestFocus();
        webTest.loadUrl(url);
    }

    @Subscribe
    public void OnEvent(CheckWatchTime watchTime) {
        isRefresh = true;
        checkWatchTime(watchTime.recordId, watchTime.time);
    }


    /**
     * Opens the player with the item, its ids and an absolute video address made by putting the
     * training host before item.videoUrl. isToast is put as false only when videoType equals the
     * fixed end marker; otherwise the key is absent and the player's own default applies.
     * activityIndex is recorded so the tab can be restored on return.
     */
    private void intentPlayer(TrainContentVedio item) {
        Bundle bd = new Bundle();
        Intent intent = new Intent(me, VideoPlayerActivity.class);
        bd.putParcelable("TrainContentVedio", item);
        bd.putString("courseId", item.getCourseId());
        if (!StringUtils.isEmpty(item.videoType) && item.videoType.equals("结束")) {
            bd.putBoolean("isToast", false);
        }
        bd.putString("videoId", item.videoId);
        bd.putString("videoUrl", "http://training.example" + item.videoUrl);
        bd.putInt("toastSnap", Integer.valueOf(item.getDistance()));
        intent.putExtras(bd);
        activityIndex = item.getActivityIndex();
        me.startActivity(intent);
    }


    /**
     * Reports to the server that an activity is starting, then opens it. type 1 means item is a
     * TrainContentVedio and any other value means an ActivityDocument, so a mismatched item fails
     * at the cast. Both branches send the same six keys, read from the matching fields.
     */
    private void beginActivity(final int type, final Object item) {
        HashMap<String, String> params = new HashMap<>();
        if (type == 1) {
            params.put("courseRecordId", ((TrainContentVedio) item).getCourseRecordId());
            params.put("courseStatus", ((TrainContentVedio) item).getCourseStatus());
            params.put("activityId", ((TrainContentVedio) item).getActivityId());
            params.put("activityRecordId", ((TrainContentVedio) item).getActivityRecordId());
            params.put("classCourseId", ((TrainContentVedio) item).classCourseId);
            params.put("activityStatus", ((TrainContentVedio) item).getActivityStatus());
        } else {
            params.put("courseRecordId", ((ActivityDocument) item).getCourseRecordId());
            params.put("courseStatus", ((ActivityDocument) item).getCourseStatus());
            params.put("activityId", ((ActivityDocument) item).getActivityId());
            params.put("activityRecordId", ((ActivityDocument) item).getActivityRecordId());
            params.put("classCourseId", ((ActivityDocument) item).getClassCourseId());
            params.put("activityStatus", ((ActivityDocument) item).getActivityStatus());
        }
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).beginActivity(params);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    // Blank TrainContent and TimeModel events tell other subscribers to refresh
                    // before the player or preview opens.
                    EventBus.getDefault().post(new TrainContent());
                    EventBus.getDefault().post(new TimeModel());
                    if (type == 1) {
                        intentPlayer((TrainContentVedio) item);
                    } else {
                        // The document path records activityIndex here, as intentPlayer does for
                        // video.
                        activityIndex = ((ActivityDocument) item).getActivityIndex();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("ActivityDocument", (ActivityDocument) item);
                        startActivity(PreviewDocumentActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Sends the watched time for a record. On success it logs a learn track for the same id, tells
     * the page to reselect tab activityIndex, and then clears the index. For example, index 3 runs
     * getTabIndex('3'); if the index is still -1, the page receives '-1'.
     */
    private void checkWatchTime(final String recordId, final String time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("recordId", recordId);
        params.put("watchTime", time);
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).checkWatchTime(params);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    addLearnTrack(recordId);
                    webTest.loadUrl("javascript:window.trainingActiveLearn.course.getTabIndex('" + activityIndex + "')");
                    activityIndex = -1;
                }
            }

            @Override
            public void onField() {

            }
        });
    }


    /**
     * Logs a learn track for the record with a device label built from the OS release, such as
     * "Android 10". The result is ignored either way.
     */
    private void addLearnTrack(String id) {
        String phoneSDK = Build.VERSION.RELEASE;
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).addLearnTrack(new LearnTrack(id, "Android " + phoneSDK));
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {

            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * 返回键优先在网页内后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's own history. Only when no history is left does the activity
        // handle the key normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && webTest.canGoBack()) {
            webTest.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the event registration made in onCreate, then clears the WebView.
        EventBus.getDefault().unregister(this);
        clearWebView(webTest);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a CheckWatchTime event the flag is only cleared here, because checkWatchTime
        // restores the tab once its request succeeds. Otherwise any pending index, for example
        // from a document preview, is sent to the page here and then cleared.
        if (isRefresh) {
            isRefresh = false;
        } else {
            if (activityIndex != -1) {
                webTest.loadUrl("javascript:window.trainingActiveLearn.course.getTabIndex('" + activityIndex + "')");
                activityIndex = -1;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Methods the page calls through window.androidface. Each navigation method passes the page's
     * param string unchanged to the opened screen under the key "param".
     */
    public class JsInterception {
        @JavascriptInterface
        public void printf(String str) {
            ToastUtil.showShortMessage(me, str);
        }

        @JavascriptInterface
        public void goToTrainingCourseEvalList(String param) {
            Bundle bundle = new Bundle();
            bundle.putString("param", param);
            startActivity(TrainEvaluationActivity.class, bundle);
        }


        // 作业
        @JavascriptInterface
        public void gotoTrainingCourseTask(String param) {
            Bundle bundle = new Bundle();
            bundle.putString("param", param);
            startActivity(TrainTaskActivity.class, bundle);
        }

        // 课程资料
        @JavascriptInterface
        public void gotoTrainingCourseInfo(String param) {
            Bundle bundle = new Bundle();
            bundle.putString("param", param);
            startActivity(TrainCourseInformationActivity.class, bundle);
        }


        // 考试
        @JavascriptInterface
        public void gotoTrainingCourseExam(String param) {
            Bundle bundle = new Bundle();
            bundle.putString("param", param);
            startActivity(TrainExamActivity.class, bundle);
        }


        // 作业详情
        @JavascriptInterface
        public void gotoTrainingWork(String param) {
            Bundle bundle = new Bundle();
            bundle.putString("param", param);
            startActivity(TrainTaskDetailActivity.class, bundle);
        }


        //视频
        @JavascriptInterface
        public void gototrainingShowVideo(String param) {
            // The page sends the item as JSON. Nothing happens unless the static pass flag of
            // TrainLearningClassesActivity is false and nowClassType is non-blank. Type "2" opens
            // the player directly; any other type reports the start first through beginActivity(1,
            // ...).
            TrainContentVedio item = (TrainContentVedio) GsonUtil.jsonToBean(param, TrainContentVedio.class);
            if (!TrainLearningClassesActivity.cureenSelectClassIsPass && !StringUtils.isBlank(item.getNowClassType())) {
                if (!item.getNowClassType().equals("2")) {
                    beginActivity(1, item);
                } else {
                    intentPlayer(item);
                }

            }
        }

        //文档
        @JavascriptInterface
        public void gotoTrainingShowWorld(String param) {
            // This uses the same gate as video. Type "2" opens the preview directly and records
            // activityIndex itself; other types go through beginActivity(2, ...).
            ActivityDocument activityDocument = (ActivityDocument) GsonUtil.jsonToBean(param, ActivityDocument.class);
            if (!TrainLearningClassesActivity.cureenSelectClassIsPass && !StringUtils.isBlank(activityDocument.getNowClassType())) {
                if (!activityDocument.getNowClassType().equals("2")) {
                    beginActivity(2, activityDocument);
                } else {
                    activityIndex = activityDocument.getActivityIndex();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ActivityDocument", activityDocument);
                    startActivity(PreviewDocumentActivity.class, bundle);
                }

            }
        }
    }

}
