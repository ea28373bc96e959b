/*
 * Groups question entries under a questionType string: one OperDetaInnerModel plus a list of them,
 * parcelled together so the group can pass between Android components. The Parcel constructor
 * reads the string, then the single nested model, then the list, matching writeToParcel. compareTo
 * orders groups by questionType.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class OperationDetailModel implements Parcelable, Comparable<OperationDetailModel> {
    private String questionType;
    private OperDetaInnerModel operDetaInnerModel;
    private List<OperDetaInnerModel> taskQuesInfos;

    public OperationDetailModel() {
    }

    protected OperationDetailModel(Parcel in) {
        questionType = in.readString();
        // The class loader lets readParcelable resolve the class name that writeParcelable stored
        // before the nested data. A null model that was written comes back as null.
        operDetaInnerModel = in.readParcelable(OperDetaInnerModel.class.getClassLoader());
        // readTypedList fills an existing list rather than creating one, so the list must exist
        // before the call. A list written as null comes back empty, not null.
        if (getTaskQuesInfos() == null) {
            taskQuesInfos = new ArrayList<>();
        }
        in.readTypedList(taskQuesInfos, OperDetaInnerModel.CREATOR);
    }

    public static final Creator<OperationDetailModel> CREATOR = new Creator<OperationDetailModel>() {
        @Override
        public OperationDetailModel createFromParcel(Parcel in) {
            return new OperationDetailModel(in);
        }

        @Override
        public OperationDetailModel[] newArray(int size) {
            return new OperationDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionType);
        dest.writeParcelable(operDetaInnerModel, flags);
        dest.writeTypedList(taskQuesInfos);
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public OperDetaInnerModel getOperDetaInnerModel() {
        return operDetaInnerModel;
    }

    public void setOperDetaInnerModel(OperDetaInnerModel operDetaInnerModel) {
        this.operDetaInnerModel = operDetaInnerModel;
    }

    public List<OperDetaInnerModel> getTaskQuesInfos() {
        return taskQuesInfos;
    }

    public void setTaskQuesInfos(List<OperDetaInnerModel> taskQuesInfos) {
        this.taskQuesInfos = taskQuesInfos;
    }


    /**
     * Uses plain String ordering, so both questionType values must be non-null; for example "10"
     * sorts before "9".
     */
    @Override
    public int compareTo(@NonNull OperationDetailModel o) {
        return questionType.compareTo(o.getQuestionType());
    }
}
