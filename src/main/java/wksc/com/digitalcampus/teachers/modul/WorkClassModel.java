/*
 * Parcelable class entry with an ID, a NAME and a checkState selection flag that starts false.
 * writeToParcel and the Parcel constructor keep the same order (ID, NAME, then one byte for the
 * flag), because a Parcel is read back by position.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkClassModel implements Parcelable {
    public String ID;
    public String NAME;
    public boolean checkState = false;

    public WorkClassModel() {

    }

    protected WorkClassModel(Parcel in) {
        ID = in.readString();
        NAME = in.readString();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        checkState = in.readByte() != 0;
    }

    public static final Creator<WorkClassModel> CREATOR = new Creator<WorkClassModel>() {
        @Override
        public WorkClassModel createFromParcel(Parcel in) {
            return new WorkClassModel(in);
        }

        @Override
        public WorkClassModel[] newArray(int size) {
            return new WorkClassModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(NAME);
        dest.writeByte((byte) (checkState ? 1 : 0));
    }
}
