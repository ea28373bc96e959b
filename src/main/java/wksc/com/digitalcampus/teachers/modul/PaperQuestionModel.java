/*
 * Parcelable shell for a paper question with no fields. writeToParcel writes nothing and the
 * parcel constructor reads nothing, so a round trip yields an empty new instance.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question of a paper.
 */
public class PaperQuestionModel implements Parcelable {

    protected PaperQuestionModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PaperQuestionModel> CREATOR = new Creator<PaperQuestionModel>() {
        @Override
        public PaperQuestionModel createFromParcel(Parcel in) {
            return new PaperQuestionModel(in);
        }

        @Override
        public PaperQuestionModel[] newArray(int size) {
            return new PaperQuestionModel[size];
        }
    };
}
