/*
 * A Parcelable with no fields. Writing stores nothing and reading builds an empty object, so only
 * the object's type passes between screens.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class exam handed to the test screen.
 */
public class ClassExam implements Parcelable {

    protected ClassExam(Parcel in) {
    }

    /**
     * Writes nothing, matching the constructor that reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassExam> CREATOR = new Creator<ClassExam>() {
        @Override
        public ClassExam createFromParcel(Parcel in) {
            return new ClassExam(in);
        }

        @Override
        public ClassExam[] newArray(int size) {
            return new ClassExam[size];
        }
    };
}
