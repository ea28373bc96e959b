/*
 * Models one class post with its author, text, read and comment counters, voice and video links,
 * receivers and images, and moves it between Android components as a Parcelable. Most counters and
 * flags are Strings, and commentCount is the only int. writeToParcel and the Parcel constructor
 * form one protocol: both visit all 28 fields in the same order, because a Parcel stores no field
 * names. The nested lists go through the CREATORs of ClassPostChildPicInfo and ClasspostImage, so
 * those classes' own write and read order is part of this layout too.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClassPostInfo implements Parcelable {
    /**
     * This is the only int field; it is written with writeInt near the end of the parcel, so it
     * must be read back with readInt and not readString.
     */
    public int commentCount;
    public String id;
    public String fullName;
    public String avatar;
    public String content;
    public String publishTime;
    public String commentTotal;
    public String unReadTotal;
    public String markReadTotal;
    public String readTotal;
    public String currentReadStatus;
    public String enableDelete;
    public String commentStatus;
    public String voiceUrl;
    public String voiceTimeLength;
    public String videoUrl;
    public String videoCoverUrl;
    /**
     * A null list survives parcelling as null, because writeTypedList records -1 and
     * createTypedArrayList turns that back into null.
     */
    public List<ClassPostChildPicInfo> receivers;
    /**
     * Declared as ArrayList, so the Parcel constructor can assign the ArrayList that
     * createTypedArrayList returns without a cast.
     */
    public ArrayList<ClasspostImage> images;
    public String voiceTitle;
    public String voiceLength;
    public String videoTitle;
    public String videoLength;
    public String thumbnailImage;
    public String name;
    public String userId;
    public String currentPraiseStatus;


    /**
     * Parcelled between videoLength and thumbnailImage, not next to its declaration; the order of
     * fields in the class has no bearing on the order in the parcel.
     */
    public String dtId;

    /**
     * These plain accessors sit over public fields, so code that uses the getters and code that
     * touches the fields directly see the same value.
     */
    public String getCurrentPraiseStatus() {
        return currentPraiseStatus;
    }

    public void setCurrentPraiseStatus(String currentPraiseStatus) {
        this.currentPraiseStatus = currentPraiseStatus;
    }

    public List<ClassPostChildPicInfo> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<ClassPostChildPicInfo> receivers) {
        this.receivers = receivers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurrentReadStatus() {
        return currentReadStatus;
    }

    public void setCurrentReadStatus(String currentReadStatus) {
        this.currentReadStatus = currentReadStatus;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getEnableDelete() {
        return enableDelete;
    }

    public void setEnableDelete(String enableDelete) {
        this.enableDelete = enableDelete;
    }

    public String getUnReadTotal() {
        return unReadTotal;
    }

    public void setUnReadTotal(String unReadTotal) {
        this.unReadTotal = unReadTotal;
    }

    public String getMarkReadTotal() {
        return markReadTotal;
    }

    public void setMarkReadTotal(String markReadTotal) {
        this.markReadTotal = markReadTotal;
    }

    public String getReadTotal() {
        return readTotal;
    }

    public void setReadTotal(String readTotal) {
        this.readTotal = readTotal;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceTimeLength() {
        return voiceTimeLength;
    }

    public void setVoiceTimeLength(String voiceTimeLength) {
        this.voiceTimeLength = voiceTimeLength;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    /**
     * Restores fields in write order; for example, the 17th entry is the receivers list and the
     * 19th is images. Inserting a field on only one side would shift every later read onto the
     * wrong value.
     */
    protected ClassPostInfo(Parcel in) {
        id = in.readString();
        fullName = in.readString();
        avatar = in.readString();
        publishTime = in.readString();
        content = in.readString();
        currentReadStatus = in.readString();
        commentTotal = in.readString();
        enableDelete = in.readString();
        unReadTotal = in.readString();
        markReadTotal = in.readString();
        readTotal = in.readString();
        commentStatus = in.readString();
        voiceUrl = in.readString();
        voiceTimeLength = in.readString();
        videoUrl = in.readString();
        videoCoverUrl = in.readString();
        // Rebuilds each receiver with ClassPostChildPicInfo.CREATOR, which reads fullName and then
        // avatar.
        receivers = in.createTypedArrayList(ClassPostChildPicInfo.CREATOR);
        currentPraiseStatus = in.readString();
        // Rebuilds each image through ClasspostImage's own Parcel constructor, so that class's
        // layout is consumed here.
        images = in.createTypedArrayList(ClasspostImage.CREATOR);
        voiceTitle = in.readString();
        voiceLength = in.readString();
        videoTitle = in.readString();
        videoLength = in.readString();
        dtId = in.readString();
        thumbnailImage = in.readString();
        name = in.readString();
        // Read with readInt to mirror writeInt; reading a string here would misalign userId.
        commentCount = in.readInt();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullName);
        dest.writeString(avatar);
        dest.writeString(publishTime);
        dest.writeString(content);
        dest.writeString(currentReadStatus);
        dest.writeString(commentTotal);
        dest.writeString(enableDelete);
        dest.writeString(unReadTotal);
        dest.writeString(markReadTotal);
        dest.writeString(readTotal);
        dest.writeString(commentStatus);
        dest.writeString(voiceUrl);
        dest.writeString(voiceTimeLength);
        dest.writeString(videoUrl);
        dest.writeString(videoCoverUrl);
        // writeTypedList writes the size and then each receiver through its writeToParcel, or -1
        // when the list is null.
        dest.writeTypedList(receivers);
        dest.writeString(currentPraiseStatus);
        dest.writeTypedList(images);
        dest.writeString(voiceTitle);
        dest.writeString(voiceLength);
        dest.writeString(videoTitle);
        dest.writeString(videoLength);
        dest.writeString(dtId);
        dest.writeString(thumbnailImage);
        dest.writeString(name);
        dest.writeInt(commentCount);
        dest.writeString(userId);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android finds this field by its exact name, CREATOR, to rebuild ClassPostInfo objects,
     * including arrays of them through newArray.
     */
    public static final Creator<ClassPostInfo> CREATOR = new Creator<ClassPostInfo>() {
        @Override
        public ClassPostInfo createFromParcel(Parcel in) {
            return new ClassPostInfo(in);
        }

        @Override
        public ClassPostInfo[] newArray(int size) {
            return new ClassPostInfo[size];
        }
    };
}
