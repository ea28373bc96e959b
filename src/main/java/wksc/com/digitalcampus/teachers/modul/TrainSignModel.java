/*
 * Parcelable holder for a sign-in record passed between screens. The Parcel constructor and
 * writeToParcel share the order id, title, fileId, and CREATOR rebuilds instances from a Parcel.
 * The only constructor is protected, so code outside this package and its subclasses gets
 * instances through CREATOR.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sign-in record handed over by the training page: id, title and file id.
 */
public class TrainSignModel implements Parcelable {
    private String id;
    private String title;
    private String fileId;

    /**
     * Reads in the same order writeToParcel writes. A new field must be written and read at the
     * same position.
     */
    protected TrainSignModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        fileId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(fileId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainSignModel> CREATOR = new Creator<TrainSignModel>() {
        @Override
        public TrainSignModel createFromParcel(Parcel in) {
            return new TrainSignModel(in);
        }

        @Override
        public TrainSignModel[] newArray(int size) {
            return new TrainSignModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFileId() {
        return fileId;
    }
}
