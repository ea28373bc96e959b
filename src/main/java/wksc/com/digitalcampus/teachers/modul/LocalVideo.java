/*
 * Wraps the file path of a video picked on the device so it can be passed between Android
 * components as a Parcel.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video picked on the device.
 */
public class LocalVideo implements Parcelable {
    public String path;

    /**
     * Used to build an instance in code and then set the public path; the parcel constructor is
     * the other way to create one.
     */
    public LocalVideo() {
    }

    protected LocalVideo(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalVideo> CREATOR = new Creator<LocalVideo>() {
        @Override
        public LocalVideo createFromParcel(Parcel in) {
            return new LocalVideo(in);
        }

        @Override
        public LocalVideo[] newArray(int size) {
            return new LocalVideo[size];
        }
    };
}
