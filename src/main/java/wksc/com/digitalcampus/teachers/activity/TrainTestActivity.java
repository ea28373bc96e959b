/*
 * Hosts the class-exam web page in a WebView and bridges it to native features. onCreate binds
 * views, builds the page URL from saved login values and asks for storage and camera permissions.
 * The page calls into JsInterception: scan opens the image picker, whose result returns through
 * onActivityResult to upload, and finishTest shows a notice and closes the screen. upload
 * compresses the selected images and sends them as multipart parts, then passes the returned id to
 * update and back to the page through setLocation. The compressed-image folder is emptied on both
 * success and failure.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.dev.commonlib.utils.ToastUtil;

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

/*
* 班级考试
* */
public class TrainTestActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; unset before that call.
     */
    @Bind(R.id.headerTitle) TitleHeaderBar headerTitle;
    @Bind(R.id.web_test) WebView webTest;
    @Bind(R.id.h_progress) ProgressBar htmlProgress;

    private IConfig mCurrentConfig;
    Bundle bd;
    private String testUrl;
    /**
     * The picking screen leaves the chosen images in this instance, and onActivityResult and
     * upload read them back from it.
     */
    private ImagePicker imagePicker = ImagePicker.getInstance();        //拍照上传
    /**
     * Folder that receives the compressed copies made during upload; it is emptied after each
     * upload attempt, whether it succeeds or fails.
     */
    private String imgPath= ImageUtils.compressImgDir;
    private String userId;
    private String UploadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_study_test);
        // Must follow setContentView so the views exist, and precede initView, which uses them.
        ButterKnife.bind(this);
        testUrl="http://microservice.school.example:8090/business-mobile/";
        initView();
        // All three requests share request code 1, which onRequestPermissionsResult checks.
        PermissionTool.getPermission(me,1,Manifest.permission.READ_EXTERNAL_STORAGE);                   //读取sd卡权限
        PermissionTool.getPermission(me,1,Manifest.permission.CAMERA);                                  //相机权限
        PermissionTool.getPermission(me,1,Manifest.permission.WRITE_EXTERNAL_STORAGE);                  //写入flash权限
    }


    private void initView() {
        headerTitle.setTitle("班级考试");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerTitle.setRightText("qury");
        headerTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the page's query function through the javascript: scheme, so it only has an
                // effect once the page has loaded and defined that object.
                webTest.loadUrl("javascript:window.HelloWorld.a.query()");
            }
        });
        //设置页面字体缩放100%
        WebSettings setting=webTest.getSettings();
        setting.setTextZoom(100);
        // Config is loaded on first use; a missing key yields an empty string, so the URL still
        // builds but with empty parameters.
        if (mCurrentConfig==null){
            mCurrentConfig= PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()){
            mCurrentConfig.loadConfig();
        }
        String userId = mCurrentConfig.getString("userid", "");
        String accesssToken= mCurrentConfig.getString("token","");
        String refreshToken= mCurrentConfig.getString("refresh_token","");
        String roleTypeId= mCurrentConfig.getString("roleTypeId","");
        String os="ANDROID";
        // Values are appended as they are, e.g. userid u1 and token t1 give
        // base?os=ANDROID&userId=u1&token=t1&loginName=...&deviceId=...
        String url= testUrl+"?os="+os+"&userId="+userId+"&token="+accesssToken+"&loginName="+mCurrentConfig.getString("account","")+"&deviceId="+mCurrentConfig.getString("deviceId","");
        setting.setJavaScriptEnabled(true);
        // Registered before the first loadUrl so the page's script can call
        // window.androidface.viewTask, scan and finishTest.
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        webTest.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webTest.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar shows while loading and is hidden once the
                // page reports 100.
                if (newProgress==100){
                    htmlProgress.setVisibility(View.GONE);
                }else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        webTest.requestFocus();
        webTest.loadUrl(url);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back first steps through the WebView's history; only with no earlier page does the key
        // reach the activity.
        if ((keyCode== KeyEvent.KEYCODE_BACK)&&webTest.canGoBack()){
            webTest.goBack();
            handled=true;
        }else {
            handled=super.onKeyDown(keyCode,event);
        }
        return handled;
    }







    public class JsInterception {

        @JavascriptInterface
        public void viewTask(int num) {
            // Shows the number passed by the page as a short toast.
            ToastUtil.showShortMessage(me,num+"");
        }
        @JavascriptInterface
        public void scan(String qCode){
            // Keeps the code passed by the page, then resets the picker for a single image with
            // the camera shown, no crop and no original image, and opens the grid screen with
            // request code 1.
            UploadUrl=qCode;
            imagePicker = ImagePicker.getInstance();
            imagePicker.setShowCamera(true);  //显示拍照按钮
            imagePicker.setUseOriginalImg(false);//是否使用原图
            imagePicker.setCrop(false);        //不进行裁剪
            imagePicker.setMultiMode(false);
            imagePicker.clear();
            imagePicker.clearSelectedImages();
            Intent intent=new Intent(TrainTestActivity.this, ImageGrideActivity.class);
            startActivityForResult(intent, 1);
        }

        @JavascriptInterface
        public void finishTest(){
            // Shows a completion dialog, then after 1000 ms dismisses it and closes the activity.
            final CustomDialog.Builder builder = new CustomDialog.Builder(me);
            builder.setMessage("已完成考试");
            builder.setCancelable(true);
            final CustomDialog dialog = builder.create();
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    finish();
                }
            }, 1000);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Upload is chosen by the picker's selection count, not by resultCode, so any return
            // from the grid with images selected starts it.
            if (imagePicker.getSelectImageCount()>0){
                upload();
            }
            //接收第一个参数：图片的路径数组
            if (resultCode == 3) {
                data.getParcelableArrayListExtra("imageItemList");  //原图路径
            }
            //接收第二个参数：图片数组（剪切）
            else if (resultCode == 5) {
                data.getParcelableArrayListExtra("imageItemList");  //剪切后图片
            }
        }
    }




    private void upload(){
        // Sent with the upload request; read from the application's config at upload time.
        userId= CustomApplication.getApplication().getPreferenceConfig().getString("userid","");
        HashMap<String,RequestBody>param=new HashMap<>();            //参数集
        if (imagePicker.getSelectImageCount()>0){
            for(int i=0;i<imagePicker.getSelectImageCount();i++) {
                // Each selected image is compressed into imgPath, with file0, file1, ... passed as
                // the name, before it is sent.
                String newCompressFile= ImageUtils.submitThumbnailImage(me,imagePicker.getSelectedImages().get(i).path,"file"+i,imgPath);
                //第一步,将bitmap压缩成文件
                File file=new File(newCompressFile);
                //第二步：根据Mediatype，将file转成RequestBody类型
                RequestBody photo;
                photo=RequestBody.create(MediaType.parse("multipart/form-data"),file);
                // The key closes the part name and appends the file name, e.g. x.jpg gives
                // file";filename="x.jpg; two files with the same name collide, and the later one
                // replaces the earlier.
                param.put("file\";filename=\""+file.getName(), photo);     //格式必须是字符串+文件名，固定格式
            }
        }
        Call<UploadModel> call= RetrofitClient.getFileSystemInerFace(me).uploadeImage(param,userId);
        call.enqueue(new ResponseCallBack<UploadModel>(call, me,true,"正在上传...") {
            @Override
            public void onSuccess(Response<UploadModel> response) {
                if (response!=null){
                    // The result id is sent to update, the temp folder is emptied, and the same id
                    // is handed to the page's setLocation.
                    update(response.body().getResult().getId());                           //更新状态
                    FileUtil.clearFileWithPath(imgPath);                       //清除文件
                    webTest.loadUrl("javascript:setLocation('"+response.body().getResult().getId()+"')");                   //传值
                }
            }
            @Override
            public void onField() {
                // On failure only the compressed files are removed; the page is not told.
                FileUtil.clearFileWithPath(imgPath);                       //清除文件
            }
        });
    }

    private void update(String id) {
        // A successful reply is ignored, and a failure only empties the compressed-image folder
        // again.
        Call<String> call= RetrofitClient.getFileSystemInerFace(me).updateResource(id);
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
        if (requestCode == 1) {
            // Only a result with exactly one entry, granted, counts as granted; the outcome is
            // only logged.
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
        // Runs after the base class's destroy step, passing the bound WebView to clearWebView.
        clearWebView(webTest);
    }

}
