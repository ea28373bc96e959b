/*
 * Starts the system camera so that it writes a photo into a cache_images folder under
 * ImageUtils.downPathRootDir. getPhotoByCamera first asks getFullImageDownPathDir for the folder,
 * which needs mounted external storage. It then names the file after the current time and sends
 * the capture intent; the caller receives the result with request code 2 and finds the image at
 * cameraFile.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dev.commonlib.utils.ToastUtil;

import java.io.File;

/**
 * 调用本地相机拍照工具类
 */
public class TakePictureUtils {

    /**
     * 本对象实例
     */
    private static TakePictureUtils mInstance = null;

    /**
     * sd卡根路径
     */
    public static String downPathRootDir = ImageUtils.downPathRootDir;

    /**
     * 本地保存图片文件夹
     */
    private static String downPathImageDir = downPathRootDir + "cache_images" + File.separator;

    private File PHOTO_DIR;

    /**
     * 相机调用的保存图片名称
     */
    private String mFileName;

    public File cameraFile;

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads from each creating one.
     */
    public static TakePictureUtils getInstance() {
        if (mInstance == null) {
            synchronized (TakePictureUtils.class) {
                if (mInstance == null) {
                    mInstance = new TakePictureUtils();
                }
            }
        }

        return mInstance;
    }

    /**
     * Returns null when external storage is not mounted or any step throws; otherwise it creates
     * the folder if needed and returns its path.
     */
    public static String getFullImageDownPathDir() {
        try {
            if (!isCanUseSD()) {
                return null;
            }
            File dirFile = new File(downPathImageDir);
                if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            return dirFile.getPath();
        } catch (Exception e) {
        }
        return null;
    }


    public static boolean isCanUseSD() {
        boolean bCanUse = false;
        try {
            bCanUse = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            bCanUse = false;
            e.printStackTrace();
        }
        return bCanUse;
    }

    public void getPhotoByCamera(Activity mContext) {
        String photo_dir = getFullImageDownPathDir();
        if (TextUtils.isEmpty(photo_dir)) {
            ToastUtil.showShortMessage(mContext, "存储卡不存在");
        } else {
            PHOTO_DIR = new File(photo_dir);
            try {
                // Each call replaces cameraFile, so it refers to the latest shot only.
                mFileName = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(PHOTO_DIR, mFileName);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                mContext.startActivityForResult(intent, 2);
            } catch (Exception e) {
                ToastUtil.showShortMessage(mContext, "未找到系统相机程序");
            }
        }
    }
}
