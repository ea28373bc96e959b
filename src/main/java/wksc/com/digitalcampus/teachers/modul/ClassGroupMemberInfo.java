/*
 * A Parcelable member record whose two booleans are stored as single bytes, since Parcel is
 * written with writeByte for them.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a class group: id and role ("99" cannot be removed); delete and isAddBtn are states
 * of the member screens.
 */
public class ClassGroupMemberInfo implements Parcelable {
    public String id;
    public String role;
    public boolean delete;
    public boolean isAddBtn;
    public String fullName;
    public String avatar;

    /**
     * The order is id, role, delete, isAddBtn, full name, avatar, the same as in writeToParcel.
     */
    protected ClassGroupMemberInfo(Parcel in) {
        id = in.readString();
        role = in.readString();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        delete = in.readByte() != 0;
        isAddBtn = in.readByte() != 0;
        fullName = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(role);
        dest.writeByte((byte) (delete ? 1 : 0));
        dest.writeByte((byte) (isAddBtn ? 1 : 0));
        dest.writeString(fullName);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassGroupMemberInfo> CREATOR = new Creator<ClassGroupMemberInfo>() {
        @Override
        public ClassGroupMemberInfo createFromParcel(Parcel in) {
            return new ClassGroupMemberInfo(in);
        }

        @Override
        public ClassGroupMemberInfo[] newArray(int size) {
            return new ClassGroupMemberInfo[size];
        }
    };
}
