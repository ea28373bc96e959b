/*
 * Holds four strings (partId, wordPath, count and oldpartId) as a Parcelable that
 * CooperativeFileResult lists. count is kept as text, not as a number.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class CooperativeFileInfo implements Parcelable {
    public String partId;
    public String wordPath;
    public String count;
    public String oldpartId;

    /**
     * This is the only constructor; it reads the four strings in the order writeToParcel writes
     * them. Apart from CREATOR, only same-package code or subclasses can build an instance.
     */
    protected CooperativeFileInfo(Parcel in) {
        this.partId = in.readString();
        this.wordPath = in.readString();
        this.count = in.readString();
        this.oldpartId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.partId);
        dest.writeString(this.wordPath);
        dest.writeString(this.count);
        dest.writeString(this.oldpartId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CooperativeFileInfo> CREATOR = new Creator<CooperativeFileInfo>() {
        @Override
        public CooperativeFileInfo createFromParcel(Parcel in) {
            return new CooperativeFileInfo(in);
        }

        @Override
        public CooperativeFileInfo[] newArray(int size) {
            return new CooperativeFileInfo[size];
        }
    };
}
