/*
 * Holds one entry of a training study list, with public course strings plus private studyTime,
 * endDate and presentation behind accessors, and moves it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle eight strings, then studyTime as a
 * double, then two more strings, in one shared order, and CREATOR calls the constructor.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainStudyListInfo implements Parcelable {
    public String courseUrl;
    public String courseId;
    public String courseName;
    public String status;
    public String courseTime;
    public String teacher;
    public String credits;
    public String classCourseId;
    /**
     * A boxed Double that is null after the no-argument constructor. getStudyTime and
     * writeToParcel both unbox it, so it must be set before either is called.
     */
    private Double studyTime;
    private String endDate;
    private String presentation;

    /**
     * Leaves every field null; values are assigned afterwards through the public fields and
     * setters.
     */
    public TrainStudyListInfo() {
    }

    protected TrainStudyListInfo(Parcel in) {
        courseUrl = in.readString();
        courseId = in.readString();
        courseName = in.readString();
        status = in.readString();
        courseTime = in.readString();
        teacher = in.readString();
        credits = in.readString();
        classCourseId = in.readString();
        studyTime = in.readDouble();
        endDate = in.readString();
        presentation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseUrl);
        dest.writeString(courseId);
        dest.writeString(courseName);
        dest.writeString(status);
        dest.writeString(courseTime);
        dest.writeString(teacher);
        dest.writeString(credits);
        dest.writeString(classCourseId);
        dest.writeDouble(studyTime);
        dest.writeString(endDate);
        dest.writeString(presentation);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled field holds a file descriptor.
        return 0;
    }

    public static final Creator<TrainStudyListInfo> CREATOR = new Creator<TrainStudyListInfo>() {
        @Override
        public TrainStudyListInfo createFromParcel(Parcel in) {
            return new TrainStudyListInfo(in);
        }

        @Override
        public TrainStudyListInfo[] newArray(int size) {
            return new TrainStudyListInfo[size];
        }
    };

    public double getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(double studyTime) {
        this.studyTime = studyTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }
}
