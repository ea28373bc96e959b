/*
 * Holds a receiver's fullName and avatar as a Parcelable, and ClassPostInfo rebuilds its receivers
 * list through this class's CREATOR. writeToParcel and the Parcel constructor must keep the same
 * order: fullName, then avatar.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassPostChildPicInfo implements Parcelable {
    public String fullName;
    public String avatar;

    public ClassPostChildPicInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullName);
        dest.writeString(this.avatar);
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them. Swapping either side would put
     * the avatar URL into fullName.
     */
    protected ClassPostChildPicInfo(Parcel in) {
        this.fullName = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<ClassPostChildPicInfo> CREATOR = new Creator<ClassPostChildPicInfo>() {
        @Override
        public ClassPostChildPicInfo createFromParcel(Parcel source) {
            return new ClassPostChildPicInfo(source);
        }

        @Override
        public ClassPostChildPicInfo[] newArray(int size) {
            return new ClassPostChildPicInfo[size];
        }
    };
}
