/*
 * Holds one course content entry (type, place, teacher, title, score, time and date strings) as
 * thirteen public strings, and moves it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel list the fields in one shared order, and CREATOR calls that
 * constructor.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainCourseContentInfo implements Parcelable {
    public String activityId;

    public String type;

    public String adress;

    public String date;

    public String studyTime;

    public String status;

    public String teacher;

    public String title;

    public String score;

    public String startTime;

    public String endTime;

    public String joinDate;

    public String completeDate;


    /**
     * Reads thirteen strings. The sequence must track writeToParcel exactly, because a Parcel
     * holds values without names.
     */
    protected TrainCourseContentInfo(Parcel in) {
        activityId = in.readString();
        type = in.readString();
        adress = in.readString();
        date = in.readString();
        studyTime = in.readString();
        status = in.readString();
        teacher = in.readString();
        title = in.readString();
        score = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        joinDate = in.readString();
        completeDate = in.readString();
    }

    /**
     * Adding a field needs a write here and a read at the same position in the constructor, or
     * every later field reads the wrong string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId);
        dest.writeString(type);
        dest.writeString(adress);
        dest.writeString(date);
        dest.writeString(studyTime);
        dest.writeString(status);
        dest.writeString(teacher);
        dest.writeString(title);
        dest.writeString(score);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(joinDate);
        dest.writeString(completeDate);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled field holds a file descriptor.
        return 0;
    }

    public static final Creator<TrainCourseContentInfo> CREATOR = new Creator<TrainCourseContentInfo>() {
        @Override
        public TrainCourseContentInfo createFromParcel(Parcel in) {
            return new TrainCourseContentInfo(in);
        }

        @Override
        public TrainCourseContentInfo[] newArray(int size) {
            return new TrainCourseContentInfo[size];
        }
    };
}
