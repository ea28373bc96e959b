/*
 * Holds a user's isCreate and isAdmin flags for a group as strings, and moves them between Android
 * components as a Parcelable. Only those two strings pass through the parcel, and they are read
 * back in the order written.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class TribeAdminModel implements Parcelable {
    private String isCreate;
    private String isAdmin;
    /**
     * Count of the user's owner and admin entries for the group; not parcelled.
     */
    private int listsize;

    /**
     * listsize has no setter and is not read here, so getListsize returns 0 for any copy built
     * this way.
     */
    protected TribeAdminModel(Parcel in) {
        isCreate = in.readString();
        isAdmin = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isCreate);
        dest.writeString(isAdmin);
    }

    public static final Creator<TribeAdminModel> CREATOR = new Creator<TribeAdminModel>() {
        @Override
        public TribeAdminModel createFromParcel(Parcel in) {
            return new TribeAdminModel(in);
        }

        @Override
        public TribeAdminModel[] newArray(int size) {
            return new TribeAdminModel[size];
        }
    };

    public String getIsCreate() {
        return isCreate;
    }

    public void setIsCreate(String isCreate) {
        this.isCreate = isCreate;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getListsize() {
        return listsize;
    }
}
