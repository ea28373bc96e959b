/*
 * Parcelable pairing a list of PaperQuestionModel with one nested QuestionListModel. Both are
 * written to and read back from a Parcel.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SubPaperListModel implements Parcelable {
    private List<PaperQuestionModel> questionList;
    private QuestionListModel innerModel;

    public static final Parcelable.Creator<SubPaperListModel> CREATOR = new Parcelable.Creator<SubPaperListModel>() {
        public SubPaperListModel createFromParcel(Parcel in) {
            return new SubPaperListModel(in);
        }

        public SubPaperListModel[] newArray(int size) {
            return new SubPaperListModel[size];
        }
    };

    public List<PaperQuestionModel> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<PaperQuestionModel> questionList) {
        this.questionList = questionList;
    }

    public QuestionListModel getInnerModel() {
        return innerModel;
    }

    public void setInnerModel(QuestionListModel innerModel) {
        this.innerModel = innerModel;
    }

    protected SubPaperListModel(Parcel in) {
        // The list is read first and the nested model second, mirroring writeToParcel. A list
        // written as null comes back as null, not as an empty list.
        questionList = in.createTypedArrayList(PaperQuestionModel.CREATOR);
        innerModel = in.readParcelable(QuestionListModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(questionList);
        // The nested model is written with its class name so readParcelable can rebuild it using
        // QuestionListModel's class loader. Null is allowed here.
        dest.writeParcelable(this.innerModel, flags);
    }
}
