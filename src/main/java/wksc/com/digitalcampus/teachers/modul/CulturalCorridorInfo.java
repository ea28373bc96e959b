/*
 * A Parcelable article record of four strings, so an article can be handed between screens.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article of the cultural corridor: id, title, title colour and cover address.
 */
public class CulturalCorridorInfo implements Parcelable {
    public String id;
    public String title;
    public String titleColor;
    public String coverUrl;

    /**
     * Reads id, title, title colour and cover address in writeToParcel's order. All are strings,
     * so a mismatch would not fail but would swap values.
     */
    protected CulturalCorridorInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        titleColor = in.readString();
        coverUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(titleColor);
        dest.writeString(coverUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CulturalCorridorInfo> CREATOR = new Creator<CulturalCorridorInfo>() {
        @Override
        public CulturalCorridorInfo createFromParcel(Parcel in) {
            return new CulturalCorridorInfo(in);
        }

        @Override
        public CulturalCorridorInfo[] newArray(int size) {
            return new CulturalCorridorInfo[size];
        }
    };
}
