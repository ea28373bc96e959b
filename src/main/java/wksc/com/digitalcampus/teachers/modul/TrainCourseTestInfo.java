/*
 * Holds one course test's ids, name, time, status, URL and activity count, and moves it between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel handle seven
 * strings and then the int activityNum in one shared order, and CREATOR calls that constructor.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainCourseTestInfo implements Parcelable {
    public String testUrlId;

    public String testName;

    public String testTime;

    public String status;

    public String testId;

    public String testUrl;

    public String uctId;

    /**
     * The only int in the parcel, written last.
     */
    public int activityNum;

    /**
     * Time already spent on the test; not parcelled.
     */
    public String selfAnswerTime;

    /**
     * Reads the int last to match writeToParcel. A copy built here leaves selfAnswerTime null.
     */
    protected TrainCourseTestInfo(Parcel in) {
        testUrlId = in.readString();
        testName = in.readString();
        testTime = in.readString();
        status = in.readString();
        testId = in.readString();
        testUrl = in.readString();
        uctId = in.readString();
        activityNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(testUrlId);
        dest.writeString(testName);
        dest.writeString(testTime);
        dest.writeString(status);
        dest.writeString(testId);
        dest.writeString(testUrl);
        dest.writeString(uctId);
        dest.writeInt(activityNum);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled field holds a file descriptor.
        return 0;
    }

    public static final Creator<TrainCourseTestInfo> CREATOR = new Creator<TrainCourseTestInfo>() {
        @Override
        public TrainCourseTestInfo createFromParcel(Parcel in) {
            return new TrainCourseTestInfo(in);
        }

        @Override
        public TrainCourseTestInfo[] newArray(int size) {
            return new TrainCourseTestInfo[size];
        }
    };
}
