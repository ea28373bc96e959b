/*
 * Parcelable group notice passed between screens. Five strings and one boolean are flattened in a
 * fixed order that the Parcel constructor and writeToParcel share, and CREATOR rebuilds instances
 * from a Parcel.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice of a group: title, text, whether it is pinned, and who changed it last and when.
 */
public class TribeNotice implements Parcelable {
    private String title;
    private String groupNotice;
    private boolean noticeTop;
    private String modifyName;
    private String modifyAvatar;
    private String modifyTime;

    protected TribeNotice(Parcel in) {
        title = in.readString();
        groupNotice = in.readString();
        // The flag travels as a single byte. writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        noticeTop = in.readByte() != 0;
        modifyName = in.readString();
        modifyAvatar = in.readString();
        modifyTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(groupNotice);
        // Must stay between groupNotice and modifyName to match the read order in the Parcel
        // constructor; moving it would shift every later string.
        dest.writeByte((byte) (noticeTop ? 1 : 0));
        dest.writeString(modifyName);
        dest.writeString(modifyAvatar);
        dest.writeString(modifyTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TribeNotice> CREATOR = new Creator<TribeNotice>() {
        @Override
        public TribeNotice createFromParcel(Parcel in) {
            return new TribeNotice(in);
        }

        @Override
        public TribeNotice[] newArray(int size) {
            return new TribeNotice[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public boolean isNoticeTop() {
        return noticeTop;
    }

    public String getModifyName() {
        return modifyName;
    }

    public String getModifyAvatar() {
        return modifyAvatar;
    }

    public String getModifyTime() {
        return modifyTime;
    }
}
