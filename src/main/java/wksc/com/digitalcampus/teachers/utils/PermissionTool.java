/*
 * Static helpers for Android runtime permissions. getPermission requests one permission only if it
 * is not yet granted, getPermissions requests a whole set without checking, and hasPermission
 * reports the current grant. The result of a request arrives in the activity's
 * onRequestPermissionsResult under the given requestCode.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * 获取系统的使用权限
 *
 */

public class PermissionTool {


    /**
     * 获取权限
     */
    public static void getPermission(Context context, int requestCode, String permission) {

        //先判断有没有权限
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // The context is cast to Activity, so a non-activity context throws ClassCastException
            // here.
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        } else {
            Log.e("我已有权限", "已有权限");
        }
    }

    /**
     * 获取多个权限
     */
    public static void getPermissions(Context context, int requestCode, String[] permission) {
         // The current grants are not checked first; the same Activity cast applies.
         ActivityCompat.requestPermissions((Activity) context, permission, requestCode);
    }

    /**
     * Returns a boxed Boolean that is true only when the permission is currently granted.
     */
    public static Boolean hasPermission(Context context, String permission){
        if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
            return false;
        }else {
            return true;
        }
    }
}
