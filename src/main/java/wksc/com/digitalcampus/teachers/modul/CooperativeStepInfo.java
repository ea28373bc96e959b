/*
 * A Parcelable record of a step entry. All four fields travel as strings in one fixed order.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of a collaborative step: type ("1" is a voice note), author, note (text or file id) and
 * change time in epoch milliseconds.
 */
public class CooperativeStepInfo implements Parcelable {
    public String type;
    public String authorName;
    public String note;
    public String datechanged;

    /**
     * The order is type, author name, note, change time, as in writeToParcel. Since all are
     * strings, a swap would put the note text into another field without any error.
     */
    protected CooperativeStepInfo(Parcel in) {
        type = in.readString();
        authorName = in.readString();
        note = in.readString();
        datechanged = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(authorName);
        dest.writeString(note);
        dest.writeString(datechanged);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CooperativeStepInfo> CREATOR = new Creator<CooperativeStepInfo>() {
        @Override
        public CooperativeStepInfo createFromParcel(Parcel in) {
            return new CooperativeStepInfo(in);
        }

        @Override
        public CooperativeStepInfo[] newArray(int size) {
            return new CooperativeStepInfo[size];
        }
    };
}
