/*
 * Parcelable pair of boolean flags, select (default false) and thisNum, each stored as one byte.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkDetailModel implements Parcelable {
    public boolean select = false;
    public boolean thisNum;


    public WorkDetailModel() {

    }

    /**
     * Reads select and then thisNum, matching the write order in writeToParcel; swapping either
     * side would swap the two flags on the receiving end.
     */
    protected WorkDetailModel(Parcel in) {
        select = in.readByte() != 0;
        thisNum = in.readByte() != 0;
    }

    public static final Creator<WorkDetailModel> CREATOR = new Creator<WorkDetailModel>() {
        @Override
        public WorkDetailModel createFromParcel(Parcel in) {
            return new WorkDetailModel(in);
        }

        @Override
        public WorkDetailModel[] newArray(int size) {
            return new WorkDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeByte((byte) (thisNum ? 1 : 0));
    }
}
