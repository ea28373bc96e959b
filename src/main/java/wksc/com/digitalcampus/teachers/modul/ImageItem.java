package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A picture picked on the device: file name and path.
 */
public class ImageItem implements Parcelable {
    public String name;
    public String path;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        name = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }

    /**
     * The same picture when the path is, so a picture handed back from another screen (parcelled,
     * so a new object) is found in the selection.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && TextUtils.equals(path, ((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
