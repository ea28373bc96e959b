/*
 * Shows the current avatar full-screen and replaces it. The URL arrives in the "avatar" extra;
 * tapping tv_update sets up the shared ImagePicker for one cropped image and opens
 * ImageGrideActivity with request code 1. onActivityResult takes the chosen path for result code 3
 * or 5 and calls uploadImage, which posts the file as multipart form data. The returned id goes to
 * modifyImage, which sets the user's avatar, stores the full URL under "avater", posts
 * ReplacePhotoEvent so UserInfoActivity reloads, and finishes. A second route through
 * startActionCrop and getUploadTempFile runs a system crop with request code 2 and uploads the
 * file it writes.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.ReplacePhotoEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ImageItem;
import wksc.com.digitalcampus.teachers.modul.UploadModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.GetPictureUtil;
import wksc.com.digitalcampus.teachers.utils.ImagePicker;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.PicSelectUtil;

public class UserPhotoActivity extends BaseActivity {

    /**
     * Directory for crop output under ImageUtils.downPathRootDir; getUploadTempFile creates it if
     * it is absent.
     */
    public static String FILE_SAVEPATH = ImageUtils.downPathRootDir + "Portrait/";
    @Bind(R.id.iv_photo)
    ImageView imageView;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    String avatar;
    IConfig config;
    @Bind(R.id.status)
    View status;
    private ImagePicker imagePicker;
    private GetPictureUtil getPicUtils;
    /**
     * 保存裁剪图像的临时文件
     */
    private File protraitFile;
    /**
     * 保存裁剪后图像文件的路径
     */
    private String protraitPath;

    /**
     * Edge length in pixels of the square crop output, sent as both outputX and outputY.
     */
    private static final int CROP = 380;
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_photo);
        ButterKnife.bind(this);
        // If the system dimen isn't found, -1 is kept. From LOLLIPOP on, the spacer is sized to
        // the status bar height and shown; earlier versions hide it.
        int statusBarHeight = -1;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        // The image is only loaded when StringUtils.isEmpty reports this extra as non-empty.
        avatar = getIntent().getStringExtra("avatar");
        CustomApplication mainApp = (CustomApplication) getApplicationContext();
        config = mainApp.getPreferenceConfig();
        userId = config.getString("userid", "");
        if (!StringUtils.isEmpty(avatar))
            Glide.with(me)
                    .load(avatar)
                    .centerCrop()
                    .into(imageView);
        // 初始化图片获取工具
        getPicUtils = new GetPictureUtil(me);
    }

    @OnClick({R.id.iv_back, R.id.tv_update})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_update:
                initImg();
                break;
        }
    }

    // 启动图片选择活动
    private void initImg() {
        // getInstance hands back a shared picker, so clear and clearSelectedImages remove choices
        // left from an earlier pick before the picker opens.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setUseOriginalImg(false);//不使用原图
        imagePicker.setCrop(true);//裁剪
        imagePicker.setMultiMode(false);//单选
        imagePicker.clear();
        imagePicker.clearSelectedImages();
        Intent intent = new Intent(this, ImageGrideActivity.class);
        // Request code 1 is the value onActivityResult checks for the picker's result.
        startActivityForResult(intent, 1);
    }

    /**
     * 获取一个保存上传头像的临时文件的URI
     */
    private Uri getUploadTempFile(Uri uriP) {
        // When external storage isn't mounted, a toast is shown and null is returned without
        // setting protraitFile.
        Uri imageFileUri = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            showToast("无法保存上传的头像，请检查SD卡是否挂载");
            return imageFileUri;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        // PicSelectUtil.getPath is tried first, and ImageUtils.getAbsoluteImagePath is used only
        // when it returns empty.
        String thePath = PicSelectUtil.getPath(this, uriP);
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(this, uriP);
        }
        // The extension is the text after the last dot, for example "png" from ".../photo.png",
        // giving "crop_" plus the timestamp plus ".png"; an empty extension becomes "jpg".
        String ext = thePath.substring(thePath.lastIndexOf(".") + 1);
        if (StringUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        // 照片命名
        String cropFileName = "crop_" + timeStamp + "." + ext;
        // 裁剪头像的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        // Kept in a field because the crop runs in another activity, and the request-code-2 result
        // later uploads this file.
        protraitFile = new File(protraitPath);

        imageFileUri = Uri.fromFile(protraitFile);
        return imageFileUri;
    }

    /**
     * 调用图片剪辑程序
     */
    private void startActionCrop(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From KITKAT on, the Uri is resolved to a file path and passed as a file Uri; older
        // versions pass the Uri unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4及以上
            String url = PicSelectUtil.getPath(this, data);
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");// 设置路径
        } else {
            intent.setDataAndType(data, "image/*");
        }
        // Besides building the output Uri, this call sets protraitFile, which is read when the
        // crop result arrives.
        intent.putExtra("output", this.getUploadTempFile(data));
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // Request code 2 marks the crop result in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the picker request, result codes 3 and 5 both carry "imageItemList", and because
        // multi-select is off only the first item is uploaded.
        if (requestCode == 1) {
            if (resultCode == 3) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                uploadImage(tempList.get(0).path);
            } else if (resultCode == 5) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                uploadImage(tempList.get(0).path);
            }
        }
        // This second check looks only at RESULT_OK: code 0 crops the returned Uri, code 1 crops
        // the camera file held by getPicUtils, and code 2 uploads the cropped file.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    startActionCrop(data.getData());// 选图后裁剪
                    break;
                case 1:
                    startActionCrop(Uri.fromFile(getPicUtils.cameraFile));// 选图后裁剪
                    break;
                case 2:
                    uploadImage(protraitFile.getAbsolutePath());
                    break;
            }
        }
    }

    private void uploadImage(String filePathName) {
        HashMap<String, RequestBody> param = new HashMap<>();
        File file = new File(filePathName);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Retrofit builds each part header as form-data; name="key", so the key
        // "file\";filename=\"x.jpg" yields name="file";filename="x.jpg" and supplies the file
        // name.
        param.put("file\";filename=\"" + file.getName(), fileBody);
        Call<UploadModel> call = RetrofitClient.getFileSystemInerFace(me).uploadeImage(param, userId);
        call.enqueue(new ResponseCallBack<UploadModel>(call, me, false, "正在上传...") {
            @Override
            public void onSuccess(Response<UploadModel> response) {
                // The id in the upload result is passed to modifyImage as the new avatar's file
                // id.
                if (response != null && response.body() != null && response.body().getResult() != null) {
                    UploadModel.ResultBean uploadModel = response.body().getResult();
                    modifyImage(uploadModel.getId());
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Sends fileId to updateResource; the reply body is not used.
     */
    final void update(String fileId) {
        Call<String> call = RetrofitClient.getFileSystemInerFace(me).updateResource(fileId);
        call.enqueue(new ResponseCallBack<String>(call, me, true, "") {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * The request sets the avatar to the uploaded file id, with userId given as both the user
     * being edited and the modifier.
     */
    private void modifyImage(final String uploadId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("avatarPicture", uploadId);
        param.put("modifierId", userId);
        param.put("userId", userId);
        Call<BaseModel<String>> call = RetrofitClient.getApiInterface(me).uploadFile(param);
        // uploadId is handed to the callback as extra data and read back through getCallBlackData
        // in onSuccess, which is why it is cast to String there.
        call.enqueue(new ResponseCallBack<BaseModel<String>>(call, me, false, "", uploadId) {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                if (response != null && response.body() != null) {
                    // The preference must be written before the event is posted, because
                    // UserInfoActivity's handler reads "avater" to reload the image.
                    config.setString("avater", "http://files.campus.example/gateway/zuul/filesystem/api/data/original/" + (String) getCallBlackData());
                    showToast("修改成功");
                    EventBus.getDefault().post(new ReplacePhotoEvent());
                    finish();
                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
