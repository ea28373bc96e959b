/*
 * Describes one training video along with the class, course, activity and record ids tied to it,
 * and moves it between Android components as a Parcelable. Its only constructor reads from a
 * Parcel, and CREATOR calls it, so the instances made in this class come from unparcelling. The
 * constructor and writeToParcel handle all 23 fields in the same sequence: 21 strings plus two
 * ints, distance and activityIndex. Adding a field means adding a read and a write at the same
 * position in both.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainContentVedio implements Parcelable {
    public String teacher;

    public String videoName;

    public String videoUrl;

    public String videoImage;

    public String videoId;

    public String classCourseId;

    public String timeLong;

    public String videoType;

    /**
     * Kept as a string. It is parcelled after nowClassType, not where it is declared.
     */
    private String isWatchedSeconds;

    public String getIsWatchedSeconds() {
        return isWatchedSeconds;
    }

    public void setIsWatchedSeconds(String isWatchedSeconds) {
        this.isWatchedSeconds = isWatchedSeconds;
    }

    //课程id
    private String classId;

    //操作流程ID
    private String courseId;

    //活动ID
    private String activityId;

    //全流程记录ID
    private String recordId;

    //止标多少秒
    private int distance;

    //培训班用户ID
    private String classUserId;

    //流程记录ID
    private String courseRecordId;

    //活动记录ID
    private String activityRecordId;

    private String nowClassType;

    private String classActivityId;

    /**
     * Public, yet also exposed through a getter and setter. It is the second int in the parcel,
     * read right after classActivityId.
     */
    public int activityIndex;

    private String activityStatus;

    /**
     * Parcelled between activityId and recordId, out of declaration order.
     */
    public String id;

    private String courseStatus;

    /**
     * Reads in the same order as the writes below: id comes after activityId, and distance and
     * activityIndex use readInt. Reordering any line on only one side shifts each later value into
     * the wrong field.
     */
    protected TrainContentVedio(Parcel in) {
        teacher = in.readString();
        videoName = in.readString();
        videoUrl = in.readString();
        videoImage = in.readString();
        videoId = in.readString();
        classCourseId = in.readString();
        timeLong = in.readString();
        videoType = in.readString();
        classId = in.readString();
        courseId = in.readString();
        activityId = in.readString();
        id = in.readString();
        recordId = in.readString();
        distance = in.readInt();
        classUserId = in.readString();
        courseRecordId = in.readString();
        activityRecordId = in.readString();
        nowClassType = in.readString();
        isWatchedSeconds = in.readString();
        classActivityId = in.readString();
        activityIndex = in.readInt();
        activityStatus = in.readString();
        courseStatus = in.readString();
    }

    /**
     * Writes every field, including the private ones behind getters, so an unparcelled copy keeps
     * all 23 values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teacher);
        dest.writeString(videoName);
        dest.writeString(videoUrl);
        dest.writeString(videoImage);
        dest.writeString(videoId);
        dest.writeString(classCourseId);
        dest.writeString(timeLong);
        dest.writeString(videoType);
        dest.writeString(classId);
        dest.writeString(courseId);
        dest.writeString(activityId);
        dest.writeString(id);
        dest.writeString(recordId);
        dest.writeInt(distance);
        dest.writeString(classUserId);
        dest.writeString(courseRecordId);
        dest.writeString(activityRecordId);
        dest.writeString(nowClassType);
        dest.writeString(isWatchedSeconds);
        dest.writeString(classActivityId);
        dest.writeInt(activityIndex);
        dest.writeString(activityStatus);
        dest.writeString(courseStatus);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled field holds a file descriptor.
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor and sizes typed arrays when a
     * Parcel reads lists or arrays of this type.
     */
    public static final Creator<TrainContentVedio> CREATOR = new Creator<TrainContentVedio>() {
        @Override
        public TrainContentVedio createFromParcel(Parcel in) {
            return new TrainContentVedio(in);
        }

        @Override
        public TrainContentVedio[] newArray(int size) {
            return new TrainContentVedio[size];
        }
    };

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Returns the int parcelled right after recordId. It is 0 unless set or read from a parcel.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getClassUserId() {
        return classUserId;
    }

    public void setClassUserId(String classUserId) {
        this.classUserId = classUserId;
    }

    public String getCourseRecordId() {
        return courseRecordId;
    }

    public void setCourseRecordId(String courseRecordId) {
        this.courseRecordId = courseRecordId;
    }

    public String getActivityRecordId() {
        return activityRecordId;
    }

    public void setActivityRecordId(String activityRecordId) {
        this.activityRecordId = activityRecordId;
    }

    /**
     * Returns a string here, while TrainClassModel keeps its nowClassType as an int.
     */
    public String getNowClassType() {
        return nowClassType;
    }

    public void setNowClassType(String nowClassType) {
        this.nowClassType = nowClassType;
    }

    public String getClassActivityId() {
        return classActivityId;
    }

    public void setClassActivityId(String classActivityId) {
        this.classActivityId = classActivityId;
    }

    public int getActivityIndex() {
        return activityIndex;
    }

    public void setActivityIndex(int activityIndex) {
        this.activityIndex = activityIndex;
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
}
