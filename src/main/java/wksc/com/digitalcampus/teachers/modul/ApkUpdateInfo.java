/*
 * Carries the details of one app update between components as a Parcelable. The update dialog
 * passes it through its fragment arguments and reads the download address, file name and size from
 * it.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One published app version: its version code, and the file the update dialog downloads.
 */
public class ApkUpdateInfo implements Parcelable {
    private int versionCode;
    private String apkUrl;
    private String fileName;
    /**
     * The size in bytes; the update dialog divides it by 1024 twice to show megabytes.
     */
    private long fileSize;

    /**
     * Reads the fields in the same order writeToParcel writes them: int, string, string, long.
     * Changing one order without the other breaks the read.
     */
    protected ApkUpdateInfo(Parcel in) {
        versionCode = in.readInt();
        apkUrl = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(apkUrl);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApkUpdateInfo> CREATOR = new Creator<ApkUpdateInfo>() {
        @Override
        public ApkUpdateInfo createFromParcel(Parcel in) {
            return new ApkUpdateInfo(in);
        }

        @Override
        public ApkUpdateInfo[] newArray(int size) {
            return new ApkUpdateInfo[size];
        }
    };

    public int getVersionCode() {
        return versionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }
}
