/*
 * Parcelable pair of grade and classes strings, written and read in that order.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class TeachClassInfo implements Parcelable {
    public String grade;
    public String classes;

    /**
     * Empty constructor for filling the public fields directly.
     */
    public TeachClassInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.grade);
        dest.writeString(this.classes);
    }

    /**
     * Reads grade before classes. Both are strings, so changing the order on only one side would
     * not fail but would swap the two values.
     */
    protected TeachClassInfo(Parcel in) {
        this.grade = in.readString();
        this.classes = in.readString();
    }

    public static final Parcelable.Creator<TeachClassInfo> CREATOR = new Parcelable.Creator<TeachClassInfo>() {
        @Override
        public TeachClassInfo createFromParcel(Parcel source) {
            return new TeachClassInfo(source);
        }

        @Override
        public TeachClassInfo[] newArray(int size) {
            return new TeachClassInfo[size];
        }
    };
}
