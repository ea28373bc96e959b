/*
 * Holds one comment on a video lesson (commentator, start and end times, mode, size, color and
 * index) as thirteen public strings, and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor list the fields in the same sequence, and CREATOR calls
 * that constructor.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCommentInfo implements Parcelable {

    public String id;

    /**
     * Kept as a string; nothing in this class parses it or compares it with eTime.
     */
    public String sTime;

    public String commentatorId;

    public String commentatorName;

    public String commentMode;

    public String eTime;

    public String content;

    public String commentSize;

    public String color;

    public String cIndex;

    public String videoLessonId;

    public String accountAvatar;

    public String createTime;

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.sTime);
        dest.writeString(this.commentatorId);
        dest.writeString(this.commentatorName);
        dest.writeString(this.commentMode);
        dest.writeString(this.eTime);
        dest.writeString(this.content);
        dest.writeString(this.commentSize);
        dest.writeString(this.color);
        dest.writeString(this.cIndex);
        dest.writeString(this.videoLessonId);
        dest.writeString(this.accountAvatar);
        dest.writeString(this.createTime);
    }

    /**
     * Leaves every field null; values come from direct field assignment.
     */
    public VideoCommentInfo() {
    }

    /**
     * Reads in the order that writeToParcel writes. Reordering a line on either side shifts later
     * strings into the wrong fields.
     */
    protected VideoCommentInfo(Parcel in) {
        this.id = in.readString();
        this.sTime = in.readString();
        this.commentatorId = in.readString();
        this.commentatorName = in.readString();
        this.commentMode = in.readString();
        this.eTime = in.readString();
        this.content = in.readString();
        this.commentSize = in.readString();
        this.color = in.readString();
        this.cIndex = in.readString();
        this.videoLessonId = in.readString();
        this.accountAvatar = in.readString();
        this.createTime = in.readString();
    }

    public static final Parcelable.Creator<VideoCommentInfo> CREATOR = new Parcelable.Creator<VideoCommentInfo>() {
        @Override
        public VideoCommentInfo createFromParcel(Parcel source) {
            return new VideoCommentInfo(source);
        }

        @Override
        public VideoCommentInfo[] newArray(int size) {
            return new VideoCommentInfo[size];
        }
    };
}
