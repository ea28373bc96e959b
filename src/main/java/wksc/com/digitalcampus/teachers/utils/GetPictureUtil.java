/*
 * Launches the system gallery picker or the camera from the given Activity, which gets the picked
 * image with request code 0 or the camera result with code 1 in its onActivityResult. The camera
 * path writes into cameraFile, a JPEG named by the current millisecond time under the directory
 * stored in preferences as "avater", so the caller reads that field once the camera returns.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.io.File;

import wksc.com.digitalcampus.teachers.CustomApplication;

//所有有关照片处理方法
public class GetPictureUtil {
    private Activity me;
    public File cameraFile;

    /**
     * 构造方法
     *
     * @param context
     */
    public GetPictureUtil(Activity context) {
        me = context;
        String path = ImageUtils.getFullImageDownPathDir();
        // An empty path only shows a toast; construction still completes either way.
        if (StringUtils.isEmpty(path)) {
            ToastUtil.showShortMessage(context, "存储卡不存在");
        } else {
            File file = new File(path);
        }
    }

    /**
     * 从相册获得图片
     */
    public void getPhotoByPicture() {
        // Before KitKat a generic content picker limited to images is used; from KitKat on,
        // ACTION_PICK on the external images store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            me.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            me.startActivityForResult(intent, 0);
        }
    }

    /**
     * 从相机获得图片
     */
    public void getPhotoByCamera() {
        // Without usable storage a toast is shown and no camera is started.
        if (!ImageUtils.isCanUseSD()) {
            ToastUtil.showShortMessage(me, "请检查SDCard是否挂载！");
            return;
        }
        try {

            String ROOT_PATH = CustomApplication.getApplication().getPreferenceConfig().getString("avater", "");
            // 用来保存拍照图片的文件
            cameraFile = new File(ROOT_PATH, System.currentTimeMillis()
                    + ".jpg");
            // 先创建所在目录
            cameraFile.getParentFile().mkdirs();
            // EXTRA_OUTPUT gives the camera a file URI to write the full-size image to; any
            // exception while preparing or starting shows the camera-not-found toast.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE",
                    null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(cameraFile));
            me.startActivityForResult(intent, 1);
        } catch (Exception e) {
            ToastUtil.showShortMessage(me, "未找到系统相机程序");
        }
    }
}
