/*
 * Shows an exam page in a WebView and lets that page drive native image picking and uploading.
 * onCreate reads testUrl and isFrom from the intent extras; initView sets the title, stores the
 * saved token, refresh_token and roleTypeId as cookies for testUrl, and loads it. Page script
 * calls JsInterception.scan to open ImageGrideActivity with request code 1. onActivityResult then
 * uploads the picked images, asks the server to keep the returned id, and hands that id back to
 * the page through setLocation. JsInterception.finishTest shows a completion dialog, closes the
 * activity after one second and, depending on isFrom, posts an EventBus event.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import com.dev.commonlib.utils.StringUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.TestFinish;
import wksc.com.digitalcampus.teachers.modul.ClassExam;
import wksc.com.digitalcampus.teachers.modul.UploadModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.FileUtil;
import wksc.com.digitalcampus.teachers.utils.ImagePicker;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;

public class TrainStudyTestActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    /**
     * Page that webTest loads, and the URL the session cookies are set for; it comes from the
     * "testUrl" extra.
     */
    private String testUrl;
    /**
     * Chooses the title and which event finishTest posts: "1" means a class exam with a ClassExam
     * extra, "2" a course test; any other value sets no title and posts nothing.
     */
    private String isFrom;
    /**
     * Read from the extras only when isFrom is "1", so it is null otherwise; finishTest posts this
     * object.
     */
    private ClassExam classExam;
    /**
     * Picker whose current selection is read by onActivityResult and upload; scan resets it before
     * each pick.
     */
    private ImagePicker imagePicker = ImagePicker.getInstance();
    private String UploadUrl;
    Bundle bd;
    /**
     * Directory that receives the compressed copies made in upload; it is emptied after the upload
     * succeeds or fails.
     */
    private String imgPath = ImageUtils.compressImgDir;
    private IConfig mCurrentConfig;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study_test);
        ButterKnife.bind(this);
        // Both extras are read before initView, which depends on them for the title and the page
        // to load.
        bd = getIntent().getExtras();
        testUrl = bd.getString("testUrl");
        isFrom = bd.getString("isFrom");
        initView();
        // All three requests use request code 1, the code onRequestPermissionsResult checks.
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initView() {
        if (!StringUtils.isEmpty(isFrom)) {
            if (isFrom.equals("1")) {
                headerTitle.setTitle("班级考试");
                classExam = bd.getParcelable("classExam");
            } else if (isFrom.equals("2")) {
                headerTitle.setTitle(getString(R.string.course_test));
            }
        }
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainStudyTestActivity.this.onBackPressed();
            }
        });
        WebSettings setting = webTest.getSettings();
        setting.setTextZoom(100);
        // The config is fetched and loaded on first use, so the session values read below are
        // present.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String token = mCurrentConfig.getString("token", "");
        String refresh_token = mCurrentConfig.getString("refresh_token", "");
        String roleTypeId = mCurrentConfig.getString("roleTypeId", "");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();
        // Each setCookie call adds one name=value pair for testUrl, so the page's requests carry
        // all three session values.
        cookieManager.setCookie(testUrl, "token=" + token);
        cookieManager.setCookie(testUrl, "refresh_token=" + refresh_token);
        cookieManager.setCookie(testUrl, "roleTypeId=" + roleTypeId);
        // Cookies are written to storage before the page loads: through CookieSyncManager below
        // API 21, and through CookieManager.flush from API 21 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this).sync();
        } else {
            cookieManager.flush();
        }
        setting.setJavaScriptEnabled(true);
        // Page script reaches JsInterception under the name "android", calling android.scan(url)
        // and android.finishTest().
        webTest.addJavascriptInterface(new JsInterception(), "android");
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //设置Web视图
        webTest.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }


        });
        webTest.requestFocus();
        webTest.loadUrl(testUrl);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the WebView's history; only when there is no earlier page does
        // the default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webTest.canGoBack()) {

            webTest.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the picker started by scan; an upload starts whenever the picker holds a
        // selection, whatever the resultCode.
        if (requestCode == 1) {
            if (imagePicker.getSelectImageCount() > 0) {
                upload();
            }
            if (resultCode == 3) {
                data.getParcelableArrayListExtra("imageItemList");
            } else {//点击图片放大
                if (resultCode == 5) {
                    data.getParcelableArrayListExtra("imageItemList");
                }
            }
        }
    }

    /**
     * Compresses each selected image into imgPath and sends them all in one multipart call
     * together with the stored user id; the reply's id then goes to update and to the page.
     */
    private void upload() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        HashMap<String, RequestBody> param = new HashMap<>();
        if (imagePicker.getSelectImageCount() > 0) {
            for (int i = 0; i < imagePicker.getSelectImageCount(); i++) {
                // The third argument is "file" plus the image's index, e.g. file0 for the first
                // image and file1 for the second.
                String newCompressFile = ImageUtils.submitThumbnailImage(me, imagePicker.getSelectedImages().get(i).path, "file" + i, imgPath);
                File file = new File(newCompressFile);
                RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The map key carries both the part name and the file's own name, e.g.
                // file";filename="a.jpg for a file named a.jpg.
                param.put("file\";filename=\"" + file.getName(), photo);
            }
        }
        Call<UploadModel> call = RetrofitClient.getFileSystemInerFace(me).uploadeImage(param, userId);
        call.enqueue(new ResponseCallBack<UploadModel>(call, me, true, "正在上传...") {
            @Override
            public void onSuccess(Response<UploadModel> response) {
                if (response != null) {
                    // The returned id is both kept on the server through update and given to the
                    // page; the compressed copies are removed in between because the upload no
                    // longer needs them.
                    update(response.body().getResult().getId());
                    FileUtil.clearFileWithPath(imgPath);
                    // The id is placed between single quotes in a javascript: URL, so the loaded
                    // page must define a global setLocation function.
                    webTest.loadUrl("javascript:setLocation('" + response.body().getResult().getId() + "')");
                }
            }

            @Override
            public void onField() {
                FileUtil.clearFileWithPath(imgPath);
            }
        });
    }

    //立即持久化
    private void update(String id) {
        Call<String> call = RetrofitClient.getFileSystemInerFace(me).updateResource(id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                FileUtil.clearFileWithPath(imgPath);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 covers all three requests from onCreate; the outcome is only logged, and it
        // counts as granted only when exactly one result came back granted.
        if (requestCode == 1) {
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("text", "CAMERA permission has now been granted. Showing preview.");
            } else {
                Log.e("text", "CAMERA permission was NOT granted.");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView(webTest);
    }

    public class JsInterception {
        //定义JS需要调用的方法
        //被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void scan(String fileSystemUploadUrl) {
            UploadUrl = fileSystemUploadUrl;
            imagePicker = ImagePicker.getInstance();
            // The picker is set to single selection with a camera button, no cropping and no
            // original image.
            imagePicker.setShowCamera(true);  //显示拍照按钮
            imagePicker.setUseOriginalImg(false);
            imagePicker.setCrop(false);//设置为无裁剪模式
            imagePicker.setMultiMode(false);
            // Earlier picks are cleared so onActivityResult sees only the images chosen in this
            // round.
            imagePicker.clear();
            imagePicker.clearSelectedImages();
            Intent intent = new Intent(TrainStudyTestActivity.this, ImageGrideActivity.class);
            // Request code 1 sends the result into onActivityResult's upload branch.
            startActivityForResult(intent, 1);
        }

        @JavascriptInterface
        public void finishTest() {
            // Shows a completion dialog, then after 1000 ms dismisses it and finishes the
            // activity.
            final CustomDialog.Builder builder = new CustomDialog.Builder(me);
            builder.setMessage("已完成考试");
            builder.setCancelable(true);
            final CustomDialog dialog = builder.create();
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    finish();
                    // An event goes out only while
                    // TrainLearningClassesActivity.cureenSelectClassIsPass is false: the ClassExam
                    // for isFrom "1", or a new TestFinish for "2".
                    if (!TrainLearningClassesActivity.cureenSelectClassIsPass) {
                        if (isFrom.equals("1")) {
                            EventBus.getDefault().post(classExam);
                        } else if (isFrom.equals("2")) {
                            EventBus.getDefault().post(new TestFinish());
                        }
                    }
                }
            }, 1000);

        }
    }
}
