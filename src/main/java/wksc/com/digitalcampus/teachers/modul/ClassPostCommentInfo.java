/*
 * Holds iTotalRecords, total and a list of CommentInfo, but only the total string crosses a
 * Parcel, so iTotalRecords and aaData are null after createFromParcel.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClassPostCommentInfo implements Parcelable {

    public String iTotalRecords;
    public String total;
    public ArrayList<CommentInfo> aaData;

    /**
     * This is the only constructor, and it restores total alone to match the single string that
     * writeToParcel emits.
     */
    protected ClassPostCommentInfo(Parcel in) {
        total = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassPostCommentInfo> CREATOR = new Creator<ClassPostCommentInfo>() {
        @Override
        public ClassPostCommentInfo createFromParcel(Parcel in) {
            return new ClassPostCommentInfo(in);
        }

        @Override
        public ClassPostCommentInfo[] newArray(int size) {
            return new ClassPostCommentInfo[size];
        }
    };
}
