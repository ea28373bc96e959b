/*
 * Holds a picture URL and a thumbnail URL as a Parcelable, parcelled thumb first and then picUrl,
 * the reverse of their declaration order.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassPostPicInfo implements Parcelable {

    public String picUrl;
    public String thumb;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumb);
        dest.writeString(this.picUrl);
    }

    public ClassPostPicInfo() {
    }

    /**
     * Reads thumb before picUrl to mirror writeToParcel; following declaration order instead would
     * swap the two URLs.
     */
    protected ClassPostPicInfo(Parcel in) {
        this.thumb = in.readString();
        this.picUrl = in.readString();
    }

    public static final Parcelable.Creator<ClassPostPicInfo> CREATOR = new Parcelable.Creator<ClassPostPicInfo>() {
        @Override
        public ClassPostPicInfo createFromParcel(Parcel source) {
            return new ClassPostPicInfo(source);
        }

        @Override
        public ClassPostPicInfo[] newArray(int size) {
            return new ClassPostPicInfo[size];
        }
    };
}
