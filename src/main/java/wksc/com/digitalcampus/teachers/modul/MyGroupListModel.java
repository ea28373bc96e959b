/*
 * Parcels three public string fields (id, yhid, groupName) so the object can cross Android
 * component boundaries and be rebuilt through CREATOR.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class MyGroupListModel implements Parcelable {

    public String id;
    public String yhid;
    public String groupName;

    /**
     * Reads the three strings in the same order writeToParcel writes them; a mismatch would put
     * each value in the wrong field.
     */
    protected MyGroupListModel(Parcel in) {
        id = in.readString();
        yhid = in.readString();
        groupName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(yhid);
        dest.writeString(groupName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyGroupListModel> CREATOR = new Creator<MyGroupListModel>() {
        @Override
        public MyGroupListModel createFromParcel(Parcel in) {
            return new MyGroupListModel(in);
        }

        @Override
        public MyGroupListModel[] newArray(int size) {
            return new MyGroupListModel[size];
        }
    };
}
