/*
 * Holds a class id and name with its member list, and moves them between Android components as a
 * Parcelable. The member list travels as a typed list rebuilt through
 * ClassGroupMemberInfo.CREATOR.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserListParentInfo implements Parcelable {

    public String classId;

    public String className;

    public ArrayList<ClassGroupMemberInfo> elements;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeString(this.className);
        // writeTypedList also accepts a null list, which createTypedArrayList in the constructor
        // reads back as null.
        dest.writeTypedList(this.elements);
    }

    /**
     * Leaves all fields null so they can be assigned afterwards.
     */
    public UserListParentInfo() {
    }

    protected UserListParentInfo(Parcel in) {
        this.classId = in.readString();
        this.className = in.readString();
        this.elements = in.createTypedArrayList(ClassGroupMemberInfo.CREATOR);
    }

    public static final Creator<UserListParentInfo> CREATOR = new Creator<UserListParentInfo>() {
        @Override
        public UserListParentInfo createFromParcel(Parcel source) {
            return new UserListParentInfo(source);
        }

        @Override
        public UserListParentInfo[] newArray(int size) {
            return new UserListParentInfo[size];
        }
    };
}
