/*
 * Holds the identifiers, title, URL, hours, credit, ordering and status values of one
 * document-type item, and can travel between Android components as a Parcelable. writeToParcel
 * flattens every field in a fixed order, and the protected constructor reads them back in that
 * same order. CREATOR is the entry point Android uses to rebuild instances and arrays. The only
 * constructor is the Parcel one, so outside the package or subclasses instances come from CREATOR.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityDocument implements Parcelable {
    private String id;
    private String courseActivityId;
    private String courseId;
    private String documentTitle;
    private String documentId;
    private String documentUrl;
    /**
     * Stored as a double and carried with writeDouble/readDouble, so fractional values such as 1.5
     * survive a round trip.
     */
    private double learnHour; //学习时 任务属性
    private double credit; //作业活动属性
    private int orderNumber;
    private String nowClassType; //app添加任务类型
    private String classUserId; //app添加课程的用户id
    private String classCourseId; //上课的课程id
    private String recordId; //上课学习记录 id
    /**
     * Public and also exposed through a getter and setter. Both paths reach the same int, which is
     * written after recordId.
     */
    public int activityIndex;  //作业活动所在编号
    private String courseRecordId; //课程记录
    private String activityRecordId; //活动记录
    private String activityId;
    private String activityStatus;
    private String courseStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseActivityId() {
        return courseActivityId;
    }

    public void setCourseActivityId(String courseActivityId) {
        this.courseActivityId = courseActivityId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public double getLearnHour() {
        return learnHour;
    }

    public void setLearnHour(double learnHour) {
        this.learnHour = learnHour;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getNowClassType() {
        return nowClassType;
    }

    public void setNowClassType(String nowClassType) {
        this.nowClassType = nowClassType;
    }

    public String getClassUserId() {
        return classUserId;
    }

    public void setClassUserId(String classUserId) {
        this.classUserId = classUserId;
    }

    public String getClassCourseId() {
        return classCourseId;
    }

    public void setClassCourseId(String classCourseId) {
        this.classCourseId = classCourseId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getActivityIndex() {
        return activityIndex;
    }

    public void setActivityIndex(int activityIndex) {
        this.activityIndex = activityIndex;
    }

    public String getActivityRecordId() {
        return activityRecordId;
    }

    public void setActivityRecordId(String activityRecordId) {
        this.activityRecordId = activityRecordId;
    }

    public String getCourseRecordId() {
        return courseRecordId;
    }

    public void setCourseRecordId(String courseRecordId) {
        this.courseRecordId = courseRecordId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset string
        // fields round-trip unchanged.
        dest.writeString(this.id);
        dest.writeString(this.courseActivityId);
        dest.writeString(this.courseId);
        dest.writeString(this.documentTitle);
        dest.writeString(this.documentId);
        dest.writeString(this.documentUrl);
        // The two doubles and the int come between the string runs; a read of the wrong type at
        // these positions would misread all later data.
        dest.writeDouble(this.learnHour);
        dest.writeDouble(this.credit);
        dest.writeInt(this.orderNumber);
        dest.writeString(this.nowClassType);
        dest.writeString(this.classUserId);
        dest.writeString(this.classCourseId);
        dest.writeString(this.recordId);
        dest.writeInt(this.activityIndex);
        dest.writeString(this.courseRecordId);
        dest.writeString(this.activityRecordId);
        dest.writeString(this.activityId);
        dest.writeString(this.activityStatus);
        dest.writeString(this.courseStatus);
    }

    /**
     * Reads in exactly the order writeToParcel writes: six strings, two doubles, an int, four
     * strings, an int, then five strings.
     */
    protected ActivityDocument(Parcel in) {
        this.id = in.readString();
        this.courseActivityId = in.readString();
        this.courseId = in.readString();
        this.documentTitle = in.readString();
        this.documentId = in.readString();
        this.documentUrl = in.readString();
        this.learnHour = in.readDouble();
        this.credit = in.readDouble();
        this.orderNumber = in.readInt();
        this.nowClassType = in.readString();
        this.classUserId = in.readString();
        this.classCourseId = in.readString();
        this.recordId = in.readString();
        this.activityIndex = in.readInt();
        this.courseRecordId = in.readString();
        this.activityRecordId = in.readString();
        this.activityId = in.readString();
        this.activityStatus = in.readString();
        this.courseStatus =in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when unparceling. newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<ActivityDocument> CREATOR = new Parcelable.Creator<ActivityDocument>() {
        @Override
        public ActivityDocument createFromParcel(Parcel source) {
            return new ActivityDocument(source);
        }

        @Override
        public ActivityDocument[] newArray(int size) {
            return new ActivityDocument[size];
        }
    };
}
