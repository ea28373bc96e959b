/*
 * Holds one member's id, name, avatar, relation and phone as public strings, and makes them
 * Parcelable. writeToParcel writes the five strings in declaration order, and CREATOR rebuilds an
 * instance through the protected Parcel constructor. The public empty constructor leaves every
 * field null.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class MailMemberInfo implements Parcelable {
    public String id;//	是	string	家长 id
    public String fullName;//	是	string	家长名
    public String avatar;//	是	string	家长头像
    public String relation;//	否	string	关系
    public String phone;//	否	string	联系方式

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.avatar);
        dest.writeString(this.relation);
        dest.writeString(this.phone);
    }

    public MailMemberInfo() {
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. For example, reading
     * phone before relation would swap the two values.
     */
    protected MailMemberInfo(Parcel in) {
        this.id = in.readString();
        this.fullName = in.readString();
        this.avatar = in.readString();
        this.relation = in.readString();
        this.phone = in.readString();
    }

    public static final Parcelable.Creator<MailMemberInfo> CREATOR = new Parcelable.Creator<MailMemberInfo>() {
        @Override
        public MailMemberInfo createFromParcel(Parcel source) {
            return new MailMemberInfo(source);
        }

        @Override
        public MailMemberInfo[] newArray(int size) {
            return new MailMemberInfo[size];
        }
    };
}
