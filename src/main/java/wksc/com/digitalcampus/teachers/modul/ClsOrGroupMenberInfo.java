/*
 * Holds a member's id, fullName and avatar, plus an isSelect flag, as a Parcelable, so the
 * selection state travels with the member.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class ClsOrGroupMenberInfo implements Parcelable {

    public String fullName;
    public String avatar;
    public String id;
    public boolean isSelect=false;

    public ClsOrGroupMenberInfo() {
    }

    /**
     * Reads id, fullName and avatar, then one byte for isSelect. Any non-zero byte counts as
     * selected, which matches writeToParcel writing 1 or 0, because the boolean is stored as a
     * byte.
     */
    protected ClsOrGroupMenberInfo(Parcel in) {
        this.id = in.readString();
        this.fullName = in.readString();
        this.avatar = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.avatar);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ClsOrGroupMenberInfo> CREATOR = new Creator<ClsOrGroupMenberInfo>() {
        @Override
        public ClsOrGroupMenberInfo createFromParcel(Parcel source) {
            return new ClsOrGroupMenberInfo(source);
        }

        @Override
        public ClsOrGroupMenberInfo[] newArray(int size) {
            return new ClsOrGroupMenberInfo[size];
        }
    };
}
