/*
 * Derives the app's external storage directories from one root path fixed when the class loads,
 * and shrinks images for upload: submitThumbnailImage reads the image size first, decodes it
 * downsampled by a power of two until both sides fit MAX_SIDE, then saves it through saveImageToSD
 * as a quality-80 JPEG. getAbsoluteImagePath looks a Uri up in the media store.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片及本地存储目录工具类
 */
public class ImageUtils {

    /**
     * sd卡上本应用的根目录，以分隔符结尾
     */
    public static String downPathRootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "DigitalCampus_Teacher" + File.separator;

    /**
     * 图片下载目录
     */
    public static String downPathImageDir = downPathRootDir + "cache_images" + File.separator;

    /**
     * 上传前压缩图片的临时目录
     */
    public static String compressImgDir = downPathRootDir + "cache_compress" + File.separator;

    /**
     * 压缩后图片的最大边长
     */
    private static final int MAX_SIDE = 1280;

    /**
     * sd卡是否可用
     */
    public static boolean isCanUseSD() {
        // True only while external storage is mounted with read and write access.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 返回目录，不存在时创建
     */
    public static File getFullDownPathFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 图片下载目录，sd卡不可用时返回空串
     */
    public static String getFullImageDownPathDir() {
        if (!isCanUseSD()) {
            return "";
        }
        getFullDownPathFile(downPathImageDir);
        return downPathImageDir;
    }

    /**
     * 把图片缩小后以jpg存入dir/name.jpg，返回新文件路径；失败时返回原图路径
     */
    public static String submitThumbnailImage(Context context, String srcPath, String name, String dir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Example: 4000x3000 tries 1 and 2 and stops at 4, giving about 1000x750; the decoder
        // rounds inSampleSize down to a power of two, so doubling keeps the chosen factor exact.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // A file that cannot be decoded ends here, and the caller gets its original path back.
        if (bitmap == null) {
            return srcPath;
        }
        String newPath = getFullDownPathFile(dir).getAbsolutePath() + File.separator + name + ".jpg";
        try {
            saveImageToSD(context, newPath, bitmap, 80);
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            // The bitmap is recycled whether or not saving succeeded; nothing uses it after this
            // point.
            bitmap.recycle();
        }
        return newPath;
    }

    /**
     * 把bitmap以jpg格式保存到filePath
     */
    public static void saveImageToSD(Context context, String filePath, Bitmap bitmap, int quality) throws IOException {
        if (bitmap == null) {
            return;
        }
        File file = new File(filePath);
        // Creating the parent directories keeps the FileOutputStream below from failing on a
        // missing folder.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            StreamTools.closeStream(out);
        }
    }

    /**
     * 从媒体库查询uri对应的图片文件路径，查不到时返回null
     */
    public static String getAbsoluteImagePath(Context context, Uri uri) {
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Only the first row is read; a Uri with no rows leaves path null.
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }
}
