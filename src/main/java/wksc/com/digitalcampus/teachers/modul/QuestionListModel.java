/*
 * Parcelable holder of a single question list id, so the id can be handed between Android
 * components.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question list of a resource.
 */
public class QuestionListModel implements Parcelable {
    private String id;

    /**
     * Reads the id written by writeToParcel; a null id is written and read back as null.
     */
    protected QuestionListModel(Parcel in) {
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<QuestionListModel> CREATOR = new Creator<QuestionListModel>() {
        @Override
        public QuestionListModel createFromParcel(Parcel in) {
            return new QuestionListModel(in);
        }

        @Override
        public QuestionListModel[] newArray(int size) {
            return new QuestionListModel[size];
        }
    };

    public String getId() {
        return id;
    }
}
