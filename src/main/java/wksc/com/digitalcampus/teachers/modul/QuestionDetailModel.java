/*
 * Parcelable bean holding one question's id, type name, content, analysis and result, along with
 * three integer counts and three matching string fields. Instances are either built empty and
 * filled through setters, or rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel
 * constructor must agree on field order, and that order differs from the declaration order:
 * questionId and questionTypeName travel before choiceType.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionDetailModel implements Parcelable {
    private int choiceType;
    private String questionId;
    private String questionTypeName;
    private String questionContent;
    private String analysis;
    private String questionResult;
    private int truepeople;
    private int falpeople;
    private int nevchpeople;
    private String truepeopleN;
    private String falpeopleN;
    private String nevchpeopleN;

    /**
     * No-argument constructor leaves every string null and every int zero until the setters are
     * called.
     */
    public QuestionDetailModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two strings, the int
     * choiceType, three strings, three ints, then three strings. Swapping two reads of the same
     * type would not fail but would put values in the wrong fields. Swapping a string read with an
     * int read would misread everything after it.
     */
    protected QuestionDetailModel(Parcel in) {
        questionId = in.readString();
        questionTypeName = in.readString();
        choiceType = in.readInt();
        questionContent = in.readString();
        analysis = in.readString();
        questionResult = in.readString();
        truepeople = in.readInt();
        falpeople = in.readInt();
        nevchpeople = in.readInt();
        truepeopleN = in.readString();
        falpeopleN = in.readString();
        nevchpeopleN = in.readString();

    }

    /**
     * Nothing here is a file descriptor, so the content flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeString(questionTypeName);
        dest.writeInt(choiceType);
        dest.writeString(questionContent);
        dest.writeString(analysis);
        dest.writeString(questionResult);
        dest.writeInt(truepeople);
        dest.writeInt(falpeople);
        dest.writeInt(nevchpeople);
        dest.writeString(truepeopleN);
        dest.writeString(falpeopleN);
        dest.writeString(nevchpeopleN);
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel, for example when one is
     * passed in an Intent or Bundle. newArray only allocates an array of the requested size filled
     * with nulls.
     */
    public static final Creator<QuestionDetailModel> CREATOR = new Creator<QuestionDetailModel>() {
        @Override
        public QuestionDetailModel createFromParcel(Parcel in) {
            return new QuestionDetailModel(in);
        }

        @Override
        public QuestionDetailModel[] newArray(int size) {
            return new QuestionDetailModel[size];
        }
    };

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

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getQuestionResult() {
        return questionResult;
    }

    public void setQuestionResult(String questionResult) {
        this.questionResult = questionResult;
    }

    public int getTruepeople() {
        return truepeople;
    }

    public void setTruepeople(int truepeople) {
        this.truepeople = truepeople;
    }

    public int getFalpeople() {
        return falpeople;
    }

    public void setFalpeople(int falpeople) {
        this.falpeople = falpeople;
    }

    public int getNevchpeople() {
        return nevchpeople;
    }

    public void setNevchpeople(int nevchpeople) {
        this.nevchpeople = nevchpeople;
    }

    public String getTruepeopleN() {
        return truepeopleN;
    }

    public void setTruepeopleN(String truepeopleN) {
        this.truepeopleN = truepeopleN;
    }

    public String getFalpeopleN() {
        return falpeopleN;
    }

    public void setFalpeopleN(String falpeopleN) {
        this.falpeopleN = falpeopleN;
    }

    public String getNevchpeopleN() {
        return nevchpeopleN;
    }

    public void setNevchpeopleN(String nevchpeopleN) {
        this.nevchpeopleN = nevchpeopleN;
    }

    public int getChoiceType() {
        return choiceType;
    }

    public void setChoiceType(int choiceType) {
        this.choiceType = choiceType;
    }

}
