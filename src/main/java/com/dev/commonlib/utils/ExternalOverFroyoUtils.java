/*
 * Chooses the cache directory, preferring external storage when it is mounted, and builds paths of
 * named subdirectories under it.
 */
package com.dev.commonlib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录：SD卡可用时用外部缓存目录（Froyo起有getExternalCacheDir），否则用内部缓存目录。
 */
public class ExternalOverFroyoUtils {

    /** 存在的缓存目录的路径 */
    public static String getExistsCachePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even while storage is mounted, so the internal cache
        // directory is the fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    /** 缓存目录下名为uniqueName的目录，uniqueName为""时就是缓存目录 */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // Only the path is built; the directory is not created.
        return new File(getExistsCachePath(context) + File.separator + uniqueName);
    }
}
