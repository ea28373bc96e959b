/*
 * A name and address pair that can be passed between screens as a Parcelable.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An attachment of a course work: display name and file address.
 */
public class Attachment implements Parcelable {
    public String name;
    public String url;

    /**
     * The field order must match writeToParcel: name first, then url.
     */
    protected Attachment(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
