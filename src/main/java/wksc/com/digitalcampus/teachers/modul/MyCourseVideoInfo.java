/*
 * Parcels seven public string fields so the object can be passed between Android components and
 * rebuilt through CREATOR. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCourseVideoInfo implements Parcelable {

    public String id;
    public String videoId;
    public String videoUrl;
    public String activityId;
    public String imgUrl;
    public String videoName;
    public String fullName;

    /**
     * Read order mirrors writeToParcel, with id first and fullName last. Callers can change the
     * public fields directly, but code outside this package and its subclasses can only create an
     * instance through this constructor.
     */
    protected MyCourseVideoInfo(Parcel in) {
        id = in.readString();
        videoId = in.readString();
        videoUrl = in.readString();
        activityId = in.readString();
        imgUrl = in.readString();
        videoName = in.readString();
        fullName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(videoId);
        dest.writeString(videoUrl);
        dest.writeString(activityId);
        dest.writeString(imgUrl);
        dest.writeString(videoName);
        dest.writeString(fullName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyCourseVideoInfo> CREATOR = new Creator<MyCourseVideoInfo>() {
        @Override
        public MyCourseVideoInfo createFromParcel(Parcel in) {
            return new MyCourseVideoInfo(in);
        }

        @Override
        public MyCourseVideoInfo[] newArray(int size) {
            return new MyCourseVideoInfo[size];
        }
    };
}
