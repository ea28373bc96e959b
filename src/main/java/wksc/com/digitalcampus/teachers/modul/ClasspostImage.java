/*
 * Describes one media item of a post (title, length, URL, thumbnail, id, attachmentId and an int
 * type) and parcels all seven fields. ClassPostInfo rebuilds its images list through this class's
 * CREATOR.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class ClasspostImage implements Parcelable {

    public String imageTitle;
    public String imageLength;
    public String imageUrl;
    //缩略图地址
    public String thumbnailImage;
    /**
     * These private fields are parcelled like the public ones, in declaration order after
     * thumbnailImage.
     */
    private String id;
    private String attachmentId;
    private int type;

    public ClasspostImage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    /**
     * 0 照片，1视频
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads six strings and then one int, in the order writeToParcel wrote them. type must use
     * readInt because it was written with writeInt.
     */
    protected ClasspostImage(Parcel in) {
        imageTitle = in.readString();
        imageLength = in.readString();
        imageUrl = in.readString();
        thumbnailImage = in.readString();
        id = in.readString();
        attachmentId = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageTitle);
        dest.writeString(imageLength);
        dest.writeString(imageUrl);
        dest.writeString(thumbnailImage);
        dest.writeString(id);
        dest.writeString(attachmentId);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClasspostImage> CREATOR = new Creator<ClasspostImage>() {
        @Override
        public ClasspostImage createFromParcel(Parcel in) {
            return new ClasspostImage(in);
        }

        @Override
        public ClasspostImage[] newArray(int size) {
            return new ClasspostImage[size];
        }
    };
}
