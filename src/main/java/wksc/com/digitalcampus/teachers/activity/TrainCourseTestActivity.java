/*
 * Shows a class test page in a WebView and lets the page take a photo that is uploaded to the file
 * service. initView builds the address from the saved login values and the incoming param, and
 * exposes JsInterception to the page as androidface. When the page calls scan, the image picker
 * opens. onActivityResult then runs upload, and its success path sends update for the new id,
 * empties imgPath and hands the id back to the page's JavaScript after one second.
 * goToTrainingExamList shows a completion message and finishes the activity one second later.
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

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.UploadModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.FileUtil;
import wksc.com.digitalcampus.teachers.utils.ImagePicker;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;

public class TrainCourseTestActivity extends BaseActivity {


    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;

    private String testUrl;
    private Bundle bd;//bundle对象

    private String param;

    private IConfig mCurrentConfig;

    /**
     * Directory that holds compressed copies of picked images; the upload and update callbacks
     * empty it.
     */
    private String imgPath = ImageUtils.compressImgDir;
    /**
     * Shared picker instance; scan fetches and resets it before each pick, and onActivityResult
     * and upload read its selection.
     */
    private ImagePicker imagePicker = ImagePicker.getInstance();
    /**
     * Id of the last uploaded image, read when the delayed JavaScript call runs.
     */
    String id;
    /**
     * Created in onCreate on the main thread, so runnables posted from JavaScript and network
     * callbacks run on that thread.
     */
    Handler handler;
    String userId;//用户id
    String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study_test);
        ButterKnife.bind(this);
        testUrl = "http://school.example/business-mobile/#/training/classTest/Detail";
        // getExtras returns null when the intent has no extras, so callers must pass a bundle; a
        // missing "param" key becomes the text null in the page address.
        bd = this.getIntent().getExtras();
        param = bd.getString("param");
        handler = new Handler();
        initView();

        // All three calls pass request code 1, the code that onRequestPermissionsResult tests.
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initView() {
        headerTitle.setTitle("考试");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings setting = webTest.getSettings();
        setting.setTextZoom(100);
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        userId = mCurrentConfig.getString("userid", "");//用户id
        token = mCurrentConfig.getString("token", "");
        // Everything after the #/ route is a URL fragment, so these values reach the page's script
        // rather than the HTTP request; with userId u1 and param p, the tail reads
        // ?os=ANDROID&userId=u1&token=…&param=p&version= followed by the Android release.
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&param=" + param +"&version=" + android.os.Build.VERSION.RELEASE;
        setting.setJavaScriptEnabled(true);
        // Both settings are made before loadUrl below; the page calls JsInterception's methods
        // through the name androidface.
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webTest.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                // At 100 the bar hides; any lower value shows it again, so each new navigation
                // brings it back.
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

    /**
     * The page's script calls these methods on the WebView's bridge thread, not the main thread;
     * work posted to handler runs back on the main thread.
     */
    public class JsInterception{
        /**
         * 已完成考试
         **/
        @JavascriptInterface
        public void goToTrainingExamList() {
            CustomDialog.Builder builder = new CustomDialog.Builder(me);
            builder.setMessage("已完成考试");
            builder.setCancelable(true);
            final CustomDialog dialog = builder.create();
            dialog.show();
            handler.postDelayed(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    me.finish();
                }
            }, 1000);
        }

        /**
         * 手机拍照
         **/
        @JavascriptInterface
        public void scan() {
            // Single-image mode with the camera button shown, no crop and no original image; the
            // picker is cleared before it opens, and onActivityResult later counts its selection.
            imagePicker = ImagePicker.getInstance();
            imagePicker.setShowCamera(true);                  //显示拍照按钮
            imagePicker.setUseOriginalImg(false);//是否使用原图
            imagePicker.setCrop(false);        //允许裁剪（单选才有效）
            imagePicker.setMultiMode(false);
            imagePicker.clear();
            imagePicker.clearSelectedImages();
            Intent intent = new Intent(me, ImageGrideActivity.class);
            startActivityForResult(intent, 1);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the page history; only when no history remains
        // does the base class handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webTest.canGoBack()) {
            webTest.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: the upload starts whenever the picker holds at least one
        // selected image after a result with request code 1.
        if (requestCode == 1) {
            // 拍照后
            if (imagePicker.getSelectImageCount() > 0) {
                upload();
            }
        }
    }

    private void upload() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        HashMap<String, RequestBody> param = new HashMap<>();
        if (imagePicker.getSelectImageCount() > 0) {
            for (int i = 0; i < imagePicker.getSelectImageCount(); i++) {
                // Each picked image is compressed into imgPath with the name argument file0, file1
                // and so on, and the returned path is sent as a multipart body.
                String newCompressFile = ImageUtils.submitThumbnailImage(me, imagePicker.getSelectedImages().get(i).path, "file" + i, imgPath);
                File file = new File(newCompressFile);
                RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The key places a filename inside the part name, giving part file with the
                // compressed file's name; files with equal names share a key, so the later one
                // replaces the earlier.
                param.put("file\";filename=\"" + file.getName(), photo);
            }
        }
        Call<UploadModel> call = RetrofitClient.getFileSystemInerFace(me).uploadeImage(param, userId);
        call.enqueue(new ResponseCallBack<UploadModel>(call, me, true, "正在上传...") {
            @Override
            public void onSuccess(Response<UploadModel> response) {
                if (response != null) {
                    // The returned id drives three steps: update is sent for it, imgPath is
                    // emptied, and after 1000 ms the page's getMobileImg receives the id as a
                    // quoted string.
                    update(response.body().getResult().getId());
                    id = response.body().getResult().getId();
                    FileUtil.clearFileWithPath(imgPath);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webTest.loadUrl("javascript:window.trainingLearning.testDetail.getMobileImg('" + id + "')");
                        }
                    }, 1000);
                }
            }

            @Override
            public void onField() {
                FileUtil.clearFileWithPath(imgPath);
            }
        });
    }

    private void update(String id) {
        // The response is ignored; only a failure has an effect, which is to empty imgPath.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logs the outcome. The check passes only when exactly one result comes back and it
        // is a grant, so {0} logs granted, and {-1} or an empty array logs not granted.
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
}
