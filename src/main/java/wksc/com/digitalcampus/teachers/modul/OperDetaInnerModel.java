/*
 * Parcels one question entry, made of a public selection flag, four private strings and an int
 * count, so it can travel inside OperationDetailModel and between Android components.
 * writeToParcel and the Parcel constructor handle the flag first and truepeople last.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class OperDetaInnerModel implements Parcelable {
    /**
     * Public and starting false, so callers toggle it directly; it is parcelled as a single byte.
     */
    public boolean select = false;
    private String thisNum;
    private String questionId;
    private String questionTypeName;
    private String questionContent;
    private int truepeople;

    public OperDetaInnerModel() {
    }

    protected OperDetaInnerModel(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        select = in.readByte() != 0;
        thisNum = in.readString();
        questionId = in.readString();
        questionTypeName = in.readString();
        questionContent = in.readString();
        truepeople = in.readInt();
    }

    /**
     * Sets only the flag, leaving the strings null and truepeople at zero.
     */
    public OperDetaInnerModel(boolean b) {
        this.select = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The byte, then the strings, then the int: this sequence must match the constructor above
     * exactly, since Parcel values carry no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(thisNum);
        dest.writeString(questionId);
        dest.writeString(questionTypeName);
        dest.writeString(questionContent);
        dest.writeInt(truepeople);
    }

    public static final Creator<OperDetaInnerModel> CREATOR = new Creator<OperDetaInnerModel>() {
        @Override
        public OperDetaInnerModel createFromParcel(Parcel in) {
            return new OperDetaInnerModel(in);
        }

        @Override
        public OperDetaInnerModel[] newArray(int size) {
            return new OperDetaInnerModel[size];
        }
    };

    public String getThisNum() {
        return thisNum;
    }

    public void setThisNum(String thisNum) {
        this.thisNum = thisNum;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    /**
     * Zero unless set or read from a parcel.
     */
    public int getTruepeople() {
        return truepeople;
    }

    public void setTruepeople(int truepeople) {
        this.truepeople = truepeople;
    }
}
