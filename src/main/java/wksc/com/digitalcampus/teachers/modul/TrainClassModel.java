/*
 * Carries one training class's data between Android components as a Parcelable, with a getter and
 * setter for each field. The Parcel constructor reads values in the same order that writeToParcel
 * writes them, and CREATOR calls that constructor, so a round trip rebuilds every parcelled field.
 * classCompleteStatuses, createDate and nowClassType are never written, so a copy built from a
 * parcel has them as null, null and 0.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainClassModel implements Parcelable {
    private long beginDate;
    private Object classCompleteStatuses;
    private String classId;
    private String className;
    private int classNumber;
    private Object createDate;
    private long endDate;
    private int nowClassType;
    private String status;
    private String trainingObject;
    /**
     * Stored as a string, not a number, and parcelled last.
     */
    private String courseCount;

    public String getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(String courseCount) {
        this.courseCount = courseCount;
    }

    /**
     * Reads eight values. Each read must match the type and position of its write, because a
     * Parcel has no field names and one mismatch shifts every later value into the wrong field.
     */
    protected TrainClassModel(Parcel in) {
        beginDate = in.readLong();
        classId = in.readString();
        className = in.readString();
        classNumber = in.readInt();
        endDate = in.readLong();
        status = in.readString();
        trainingObject = in.readString();
        courseCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two long dates and the int classNumber sit between strings, so changing their order
        // here needs the same change in the constructor.
        dest.writeLong(beginDate);
        dest.writeString(classId);
        dest.writeString(className);
        dest.writeInt(classNumber);
        dest.writeLong(endDate);
        dest.writeString(status);
        dest.writeString(trainingObject);
        dest.writeString(courseCount);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled field holds a file descriptor.
        return 0;
    }

    /**
     * Required by Parcelable: Android uses it to rebuild instances and to size typed arrays.
     */
    public static final Creator<TrainClassModel> CREATOR = new Creator<TrainClassModel>() {
        @Override
        public TrainClassModel createFromParcel(Parcel in) {
            return new TrainClassModel(in);
        }

        @Override
        public TrainClassModel[] newArray(int size) {
            return new TrainClassModel[size];
        }
    };

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public Object getClassCompleteStatuses() {
        return classCompleteStatuses;
    }

    public void setClassCompleteStatuses(Object classCompleteStatuses) {
        this.classCompleteStatuses = classCompleteStatuses;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(int classNumber) {
        this.classNumber = classNumber;
    }

    public Object getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Object createDate) {
        this.createDate = createDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getNowClassType() {
        return nowClassType;
    }

    public void setNowClassType(int nowClassType) {
        this.nowClassType = nowClassType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTrainingObject() {
        return trainingObject;
    }

    public void setTrainingObject(String trainingObject) {
        this.trainingObject = trainingObject;
    }
}
