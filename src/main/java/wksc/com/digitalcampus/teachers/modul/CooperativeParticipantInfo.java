/*
 * A Parcelable pair of participant type and picture file id, written and read as two strings in
 * the same order.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A participant of a collaborative lesson: type ("1" shows the picture) and picture file id.
 */
public class CooperativeParticipantInfo implements Parcelable {
    public String type;
    public String image;

    /**
     * type must be read before image, matching writeToParcel. Both are strings, so a swap would
     * not fail but would mix up the values.
     */
    protected CooperativeParticipantInfo(Parcel in) {
        type = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CooperativeParticipantInfo> CREATOR = new Creator<CooperativeParticipantInfo>() {
        @Override
        public CooperativeParticipantInfo createFromParcel(Parcel in) {
            return new CooperativeParticipantInfo(in);
        }

        @Override
        public CooperativeParticipantInfo[] newArray(int size) {
            return new CooperativeParticipantInfo[size];
        }
    };
}
