/*
 * Parcelable record for a group member: identity and profile strings, an isFriended int, and
 * boolean flags for membership, selection, an add-button entry and an invitation mark. The Parcel
 * constructor and writeToParcel share one fixed layout of ten strings, then the int, then four
 * flag bytes, and CREATOR passes each Parcel to that constructor. toString renders every field,
 * including isOpen, on one line. isInvite has a getter and setter, while the other fields are read
 * and written directly.
 */
package wksc.com.digitalcampus.teachers.modul.myGroup;

import android.os.Parcel;
import android.os.Parcelable;

public class MyGroupMember implements Parcelable {

    public String id;
    public String fullName;
    public String avatar;
    public String tel;
    public String lx;
    public String yhid;
    public String groupType;
    public String schoolName;
    public String positions;
    public String nickName;
    public int isFriended;
    /**
     * Boxed Boolean, unlike the other flags, so if it is ever set to null, unboxing it in a
     * condition throws NullPointerException.
     */
    public Boolean isOpen=false;
    public boolean isMember;
    public boolean isSelect;
    public boolean isAddBtn;
    public boolean isInvite=false;//群成员被邀请加入标记

    public MyGroupMember() {
    }

    /**
     * Reads fields by position in exactly the order writeToParcel writes them. Adding a field
     * means inserting the matching read and write at the same position in both methods; otherwise
     * every later field shifts.
     */
    protected MyGroupMember(Parcel in) {
        id = in.readString();
        fullName = in.readString();
        avatar = in.readString();
        tel = in.readString();
        lx = in.readString();
        yhid = in.readString();
        groupType = in.readString();
        schoolName = in.readString();
        positions = in.readString();
        nickName = in.readString();
        isFriended = in.readInt();
        isMember = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        isAddBtn = in.readByte() != 0;
        // A nonzero byte is true, and the writer only emits 1 or 0.
        isInvite = in.readByte() !=0;
    }

    public static final Creator<MyGroupMember> CREATOR = new Creator<MyGroupMember>() {
        @Override
        public MyGroupMember createFromParcel(Parcel in) {
            return new MyGroupMember(in);
        }

        @Override
        public MyGroupMember[] newArray(int size) {
            return new MyGroupMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullName);
        dest.writeString(avatar);
        dest.writeString(tel);
        dest.writeString(lx);
        dest.writeString(yhid);
        dest.writeString(groupType);
        dest.writeString(schoolName);
        dest.writeString(positions);
        dest.writeString(nickName);
        dest.writeInt(isFriended);
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isAddBtn ? 1 : 0));
        dest.writeByte((byte) (isInvite ? 1 : 0));
    }

    @Override
    public String toString() {
        return "MyGroupMember{" +
                "id='" + id + '\'' +
                ", fullName='" + fullName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", tel='" + tel + '\'' +
                ", lx='" + lx + '\'' +
                ", yhid='" + yhid + '\'' +
                ", groupType='" + groupType + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", positions='" + positions + '\'' +
                ", nickName='" + nickName + '\'' +
                ", isFriended=" + isFriended +
                ", isOpen=" + isOpen +
                ", isMember=" + isMember +
                ", isSelect=" + isSelect +
                ", isAddBtn=" + isAddBtn +
                ", isInvite=" + isInvite +
                '}';
    }

    public boolean isInvite() {
        return isInvite;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }
}
