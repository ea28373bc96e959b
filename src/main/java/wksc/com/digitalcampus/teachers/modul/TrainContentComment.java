/*
 * Carries one note on a training video between Android components as a Parcelable. The Parcel
 * constructor reads the four strings in exactly the order writeToParcel writes them, and CREATOR
 * is how Android rebuilds the object. The public no-argument constructor leaves every field null.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mark (note) on a training video: id, author, text and time in epoch milliseconds. Posted
 * empty, it asks the list to reload.
 */
public class TrainContentComment implements Parcelable {
    private String id;
    private String userName;
    private String noteContent;
    private String addDate;

    public TrainContentComment() {
    }

    /**
     * The read order must match writeToParcel field by field (id, userName, noteContent, addDate).
     * Swapping two lines would silently put one value into another field.
     */
    protected TrainContentComment(Parcel in) {
        id = in.readString();
        userName = in.readString();
        noteContent = in.readString();
        addDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(noteContent);
        dest.writeString(addDate);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    public static final Creator<TrainContentComment> CREATOR = new Creator<TrainContentComment>() {
        @Override
        public TrainContentComment createFromParcel(Parcel in) {
            return new TrainContentComment(in);
        }

        @Override
        public TrainContentComment[] newArray(int size) {
            return new TrainContentComment[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getAddDate() {
        return addDate;
    }
}
