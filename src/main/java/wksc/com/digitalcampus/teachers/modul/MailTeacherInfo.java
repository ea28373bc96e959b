/*
 * Carries one contact's details as plain fields with getters and setters, and makes twenty of them
 * Parcelable. The Parcel constructor and writeToParcel move those twenty fields in one fixed
 * order, and the two booleans check and isInvite each travel as a single byte. The remaining seven
 * fields stay out of the parcel, and so do toString and the nested OrganInfo lists. A copy rebuilt
 * from a Parcel therefore lacks them. The findUser-only fields have getters but no setters.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MailTeacherInfo implements Parcelable{
    public String id;
    private String userName;
    private String photos;
    private String logName;
    private String contactAddress;
    private String schoolWork;//": "学科老师",//
    private String schoolName;
    private String userState;//": "离职",//
    /**
     * Selection flag that check(boolean) and setCheck(boolean) both assign; it crosses the parcel
     * as one byte after userState.
     */
    private boolean check;//": false//
    private String name;
    private String avatar;
    public String ishy;//	否	string	是否新增到红柚
    private String issf;//	否	string	是否新增到身份表
    private String contactNumber;//	否	string	联系方式
    private String position;//	否	string	职务
    private String letter;//	否	string	是否已向手机发手机短信
    /**
     * Public, and also reached through isInvite() and setInvite(); it crosses the parcel as a byte
     * after letter.
     */
    public boolean isInvite;//	否	boolean	是否显示点亮
    private String groupId;
    private String groupName;
    private String relationId;
    /**
     * Sent by findUser only and not parcelled: the contact's name, sex ("1" teacher), whether
     * the contact is a teacher, master ("1") or apprentice, and the classes and units they teach.
     */
    private String fullName;
    private String sex;
    public boolean isTeacher;
    public String isMaster;
    private boolean isApprentice;
    private List<OrganInfo> classs;
    private List<OrganInfo> teaches;

    public MailTeacherInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel keeps no field names, so
     * adding, removing or reordering a read on one side shifts every later value. For example,
     * swapping name and avatar here would put the avatar text into name.
     */
    protected MailTeacherInfo(Parcel in) {
        id = in.readString();
        userName = in.readString();
        photos = in.readString();
        logName = in.readString();
        contactAddress = in.readString();
        schoolWork = in.readString();
        schoolName = in.readString();
        userState = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        check = in.readByte() != 0;
        name = in.readString();
        avatar = in.readString();
        ishy = in.readString();
        issf = in.readString();
        contactNumber = in.readString();
        position = in.readString();
        letter = in.readString();
        isInvite = in.readByte() != 0;
        groupId = in.readString();
        groupName = in.readString();
        // This is the last parcelled value, so after a round trip fullName, sex, isMaster, classs
        // and teaches are null, and isTeacher and isApprentice are false.
        relationId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(photos);
        dest.writeString(logName);
        dest.writeString(contactAddress);
        dest.writeString(schoolWork);
        dest.writeString(schoolName);
        dest.writeString(userState);
        // Booleans go as one byte, 1 for true and 0 for false, and the constructor turns nonzero
        // back into true.
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(ishy);
        dest.writeString(issf);
        dest.writeString(contactNumber);
        dest.writeString(position);
        dest.writeString(letter);
        dest.writeByte((byte) (isInvite ? 1 : 0));
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(relationId);
    }

    @Override
    public int describeContents() {
        // Returns 0, reporting no file descriptors among the written contents.
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate a typed array
     * when reading arrays of this type.
     */
    public static final Creator<MailTeacherInfo> CREATOR = new Creator<MailTeacherInfo>() {
        @Override
        public MailTeacherInfo createFromParcel(Parcel in) {
            return new MailTeacherInfo(in);
        }

        @Override
        public MailTeacherInfo[] newArray(int size) {
            return new MailTeacherInfo[size];
        }
    };

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getSchoolWork() {
        return schoolWork;
    }

    public void setSchoolWork(String schoolWork) {
        this.schoolWork = schoolWork;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    /**
     * Has the same effect as setCheck; both assign the selection flag.
     */
    public void check(boolean check) {
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIshy() {
        return ishy;
    }

    public void setIshy(String ishy) {
        this.ishy = ishy;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getIssf() {
        return issf;
    }

    public void setIssf(String issf) {
        this.issf = issf;
    }

    /**
     * Reads the public isInvite field, which setInvite writes.
     */
    public boolean isInvite() {
        return isInvite;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    @Override
    public String toString() {
        // Prints only the twenty parcelled fields, in parcel order; the findUser-only fields do
        // not appear.
        return "MailTeacherInfo{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", photos='" + photos + '\'' +
                ", logName='" + logName + '\'' +
                ", contactAddress='" + contactAddress + '\'' +
                ", schoolWork='" + schoolWork + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", userState='" + userState + '\'' +
                ", check=" + check +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", ishy='" + ishy + '\'' +
                ", issf='" + issf + '\'' +
                ", contactNumber='" + contactNumber + '\'' +
                ", position='" + position + '\'' +
                ", letter='" + letter + '\'' +
                ", isInvite=" + isInvite +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", relationId='" + relationId + '\'' +
                '}';
    }

    public String getFullName() {
        return fullName;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Compares with the constant "1" first, so a null isMaster gives false instead of throwing;
     * any other text such as "0" or "true" also gives false.
     */
    public boolean isIsMaster() {
        return "1".equals(isMaster);
    }

    public boolean isIsApprentice() {
        return isApprentice;
    }

    /**
     * Returns the stored list itself, possibly null, so a caller's changes to it change this
     * object.
     */
    public List<OrganInfo> getClasss() {
        return classs;
    }

    /**
     * Like getClasss, returns the stored list itself, which may be null.
     */
    public List<OrganInfo> getTeaches() {
        return teaches;
    }

    /**
     * A class or unit the contact belongs to, with its contact address.
     */
    public static class OrganInfo {
        private String organName;
        private String contactAddress;

        public String getOrganName() {
            return organName;
        }

        public String getContactAddress() {
            return contactAddress;
        }
    }
}
