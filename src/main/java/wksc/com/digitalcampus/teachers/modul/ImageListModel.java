/*
 * Holds one picture entry of a personal post (a source type, a source id and a title) and passes
 * it between Android components as a Parcel. The parcel constructor and writeToParcel must handle
 * the same three fields in the same order.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a personal post, or the resource it links to.
 */
public class ImageListModel implements Parcelable {
    private int sourceType;
    private String sourceId;
    private String imageTitle;

    /**
     * This is the only constructor shown. It reads an int, then two strings, in the order
     * writeToParcel writes them, so any new field must be added at the same place in both methods.
     */
    protected ImageListModel(Parcel in) {
        sourceType = in.readInt();
        sourceId = in.readString();
        imageTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceType);
        dest.writeString(sourceId);
        dest.writeString(imageTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageListModel> CREATOR = new Creator<ImageListModel>() {
        @Override
        public ImageListModel createFromParcel(Parcel in) {
            return new ImageListModel(in);
        }

        @Override
        public ImageListModel[] newArray(int size) {
            return new ImageListModel[size];
        }
    };

    public int getSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getImageTitle() {
        return imageTitle;
    }
}
