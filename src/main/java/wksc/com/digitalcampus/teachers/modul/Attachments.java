/*
 * Describes an attachment of a forwarded post by its own id, a numeric source type and the id of
 * its source. It can be passed between screens as a Parcelable through CREATOR.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An attachment of a forwarded personal post, or the resource it links to.
 */
public class Attachments implements Parcelable {
    private String attachmentId;
    private int sourceType;
    private String sourceId;
    private String attachmentTile;

    /**
     * Reads in the order writeToParcel writes: id, source type, source id, title. sourceType is
     * the only int, so it must stay in second place on both sides.
     */
    protected Attachments(Parcel in) {
        attachmentId = in.readString();
        sourceType = in.readInt();
        sourceId = in.readString();
        attachmentTile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachmentId);
        dest.writeInt(sourceType);
        dest.writeString(sourceId);
        dest.writeString(attachmentTile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachments> CREATOR = new Creator<Attachments>() {
        @Override
        public Attachments createFromParcel(Parcel in) {
            return new Attachments(in);
        }

        @Override
        public Attachments[] newArray(int size) {
            return new Attachments[size];
        }
    };

    public String getAttachmentId() {
        return attachmentId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getAttachmentTile() {
        return attachmentTile;
    }
}
