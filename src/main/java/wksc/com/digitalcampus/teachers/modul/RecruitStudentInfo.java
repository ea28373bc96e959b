/*
 * Parcelable record with public fields for one recruitment entry: identity, exam card, score, fee,
 * leader and school data. It is filled directly through its public fields or rebuilt from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor share a fixed order that starts with
 * id and differs from the declaration order.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class RecruitStudentInfo implements Parcelable {

    // 毕业学校
    public String graduationSchool;
    /**
     * The only int field. It is written fourth, between name and graduationSchool, so its place in
     * the parcel order matters.
     */
    public int sexId;

    /**
     * 姓名
     */
    public String name;
    /**
     * 招生对象的id*
     */
    public String id;

    public String examCard;//准考证号

    public String leader;

    public String score;
    public String payFee;//报名费

    public String leaderId;
    public String remark;
    public String phone;//手机
    public String leaderImg;
    public String graduationSchoolId;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(examCard);
        dest.writeString(name);
        dest.writeInt(sexId);
        dest.writeString(graduationSchool);
        dest.writeString(score);
        dest.writeString(payFee);
        dest.writeString(leader);
        dest.writeString(leaderId);
        dest.writeString(remark);
        dest.writeString(phone);
        dest.writeString(leaderImg);
        dest.writeString(graduationSchoolId);

    }

    public static final Parcelable.Creator<RecruitStudentInfo> CREATOR = new Parcelable.Creator<RecruitStudentInfo>() {
        @Override
        public RecruitStudentInfo createFromParcel(Parcel source) {
            return new RecruitStudentInfo(source);
        }

        @Override
        public RecruitStudentInfo[] newArray(int size) {
            return new RecruitStudentInfo[size];
        }
    };

    /**
     * Mirrors writeToParcel read for read. Twelve of the values are strings, so reordering reads
     * among them would not fail but would swap contents between fields.
     */
    protected RecruitStudentInfo(Parcel in) {
        id = in.readString();
        examCard = in.readString();
        name = in.readString();
        sexId = in.readInt();
        graduationSchool = in.readString();
        score = in.readString();
        payFee = in.readString();
        leader = in.readString();
        leaderId = in.readString();
        remark = in.readString();
        phone = in.readString();
        leaderImg = in.readString();
        graduationSchoolId = in.readString();


    }

    /**
     * Empty constructor for building an instance field by field. Strings start null and sexId
     * starts at zero.
     */
    public RecruitStudentInfo() {

    }
}
