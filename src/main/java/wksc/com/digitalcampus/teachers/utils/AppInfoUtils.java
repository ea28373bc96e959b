/*
 * Reads app version details from the PackageManager and device details from Build and the network
 * interfaces; both version getters share getPackageInfo, which returns null when the lookup fails,
 * and turn that null into "" or 0.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 应用及设备信息工具类
 */
public class AppInfoUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前版本名，取不到时为空串
     */
    public static String getCurVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 当前版本号，取不到时为0
     */
    public static int getCurVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * wlan0网卡的MAC地址（如 00:11:22:aa:bb:cc），取不到时为空串
     */
    public static String getNewMac() {
        try {
            // Only the interface named wlan0 is used; if there is none, or listing the interfaces
            // throws, the method falls through to "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // For a byte argument %02x prints the unsigned value, so -86 becomes "aa"
                    // instead of a sign-extended form; a six-byte address gives 17 characters such
                    // as 00:11:22:aa:bb:cc.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 系统版本号，如 9
     */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
