/*
 * Parcelable holder for a paper question, its sub-papers and a question list. Only paperQuestion
 * and subPaperList are written to and read from a Parcel. So after a round trip through a Parcel,
 * getQuestionList returns null, and this class has no setter to fill it again.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourceWorkModel implements Parcelable {

    private QuestionListModel paperQuestion;
    private List<SubPaperListModel> subPaperList;
    /**
     * The questions of the resource; not parcelled.
     */
    private List<QuestionListModel> questionList;

    protected ResourceWorkModel(Parcel in) {
        // readParcelable needs a class loader to resolve the concrete type that writeParcelable
        // recorded, so QuestionListModel's own loader is passed. The read order must match
        // writeToParcel: the single model first, then the typed list.
        paperQuestion = in.readParcelable(QuestionListModel.class.getClassLoader());
        subPaperList = in.createTypedArrayList(SubPaperListModel.CREATOR);
    }

    public static final Creator<ResourceWorkModel> CREATOR = new Creator<ResourceWorkModel>() {
        @Override
        public ResourceWorkModel createFromParcel(Parcel in) {
            return new ResourceWorkModel(in);
        }

        @Override
        public ResourceWorkModel[] newArray(int size) {
            return new ResourceWorkModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, which lets
        // readParcelable rebuild it. It also accepts a null paperQuestion.
        dest.writeParcelable(paperQuestion, flags);
        dest.writeTypedList(subPaperList);
    }

    public QuestionListModel getPaperQuestion() {
        return paperQuestion;
    }

    public void setPaperQuestion(QuestionListModel paperQuestion) {
        this.paperQuestion = paperQuestion;
    }

    public List<SubPaperListModel> getSubPaperList() {
        return subPaperList;
    }

    public void setSubPaperList(List<SubPaperListModel> subPaperList) {
        this.subPaperList = subPaperList;
    }


    public List<QuestionListModel> getQuestionList() {
        return questionList;
    }
}
