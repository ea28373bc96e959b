/*
 * Holds one course comment as five public strings and moves it between Android components as a
 * Parcelable. The Parcel constructor reads the strings in the same order that writeToParcel writes
 * them.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainCourseComment implements Parcelable {

    public String dateTime;

    public String content;

    public String headImage;

    public String name;

    public String commentsType;

    /**
     * This is the only constructor, so code outside the package gets instances through CREATOR.
     */
    protected TrainCourseComment(Parcel in) {
        dateTime = in.readString();
        content = in.readString();
        headImage = in.readString();
        name = in.readString();
        commentsType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateTime);
        dest.writeString(content);
        dest.writeString(headImage);
        dest.writeString(name);
        dest.writeString(commentsType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled field holds a file descriptor.
        return 0;
    }

    public static final Creator<TrainCourseComment> CREATOR = new Creator<TrainCourseComment>() {
        @Override
        public TrainCourseComment createFromParcel(Parcel in) {
            return new TrainCourseComment(in);
        }

        @Override
        public TrainCourseComment[] newArray(int size) {
            return new TrainCourseComment[size];
        }
    };
}
