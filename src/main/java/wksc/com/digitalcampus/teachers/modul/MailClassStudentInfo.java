/*
 * Holds one student's id, full name and avatar, and makes them Parcelable. writeToParcel writes
 * the three strings in that order, and CREATOR rebuilds an instance through the protected Parcel
 * constructor. The public empty constructor leaves all three fields null until a caller sets them.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class MailClassStudentInfo  implements Parcelable {
    public String id;//	是	string	学生 id
    public String fullName;//	否	string	学生姓名
    public String avatar;//	否	string	学生头像

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullName);
        dest.writeString(avatar);
    }

    public MailClassStudentInfo() {
    }

    /**
     * Reads id, fullName and avatar in the order writeToParcel writes them; Parcel stores no field
     * names, so a mismatch would shift values between fields.
     */
    protected MailClassStudentInfo(Parcel in) {
        this.id = in.readString();
        this.fullName = in.readString();
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<MailClassStudentInfo> CREATOR = new Parcelable.Creator<MailClassStudentInfo>() {
        @Override
        public MailClassStudentInfo createFromParcel(Parcel source) {
            return new MailClassStudentInfo(source);
        }

        @Override
        public MailClassStudentInfo[] newArray(int size) {
            return new MailClassStudentInfo[size];
        }
    };
}
