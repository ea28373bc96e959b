/*
 * Describes one file of a resource package and passes it between screens as a Parcel, keeping the
 * check flag with it. The parcel constructor and writeToParcel handle the eight fields in one
 * order: four strings, the long size, two strings and the flag.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file of a resource package: id, file id, title, suffix, size in bytes, type code and group
 * code ("1" video stream, "3" web player, "4" picture); check marks the one shown.
 */
public class ResourcePackageModel implements Parcelable {
    private String id;
    private String fileId;
    private String title;
    private String suffix;
    private long fileSize;
    private String typeCode;
    private String groupCode;
    private boolean check;

    protected ResourcePackageModel(Parcel in) {
        id = in.readString();
        fileId = in.readString();
        title = in.readString();
        suffix = in.readString();
        // Read with readLong to match writeLong; reading an int here would shift every later
        // field.
        fileSize = in.readLong();
        typeCode = in.readString();
        groupCode = in.readString();
        // The flag travels as one byte: true is written as 1, and 1 != 0 gives true on reading,
        // while false goes as 0.
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fileId);
        dest.writeString(title);
        dest.writeString(suffix);
        dest.writeLong(fileSize);
        dest.writeString(typeCode);
        dest.writeString(groupCode);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResourcePackageModel> CREATOR = new Creator<ResourcePackageModel>() {
        @Override
        public ResourcePackageModel createFromParcel(Parcel in) {
            return new ResourcePackageModel(in);
        }

        @Override
        public ResourcePackageModel[] newArray(int size) {
            return new ResourcePackageModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getSuffix() {
        return suffix;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * This is the only setter; every other field is fixed once read.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
