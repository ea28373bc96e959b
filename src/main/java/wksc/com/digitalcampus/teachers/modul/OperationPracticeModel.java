/*
 * Groups OperationInnerModel entries under a publishTime string: one inner model plus a child
 * list, parcelled together and ordered by publishTime through compareTo. The Parcel constructor
 * reads the string, then the single nested model, then the list, in the same order writeToParcel
 * writes them.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class OperationPracticeModel implements Parcelable, Comparable<OperationPracticeModel> {
    private String publishTime;
    private OperationInnerModel innerModel;
    private List<OperationInnerModel> child;

    protected OperationPracticeModel(Parcel in) {
        publishTime = in.readString();
        // The class loader lets readParcelable resolve the nested class name that writeParcelable
        // stored.
        innerModel = in.readParcelable(OperationInnerModel.class.getClassLoader());
        // child is created first because readTypedList fills a list it is given. A null child that
        // was written comes back as an empty list.
        if (getChild() == null) {
            child = new ArrayList<>();
        }
        in.readTypedList(child, OperationInnerModel.CREATOR);
    }

    public OperationPracticeModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(publishTime);
        dest.writeParcelable(innerModel, flags);
        dest.writeTypedList(child);
    }

    public static final Creator<OperationPracticeModel> CREATOR = new Creator<OperationPracticeModel>() {
        @Override
        public OperationPracticeModel createFromParcel(Parcel in) {
            return new OperationPracticeModel(in);
        }

        @Override
        public OperationPracticeModel[] newArray(int size) {
            return new OperationPracticeModel[size];
        }
    };

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public List<OperationInnerModel> getChild() {
        return child;
    }

    public void setChild(List<OperationInnerModel> child) {
        this.child = child;
    }

    public static Parcelable.Creator<OperationPracticeModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Uses String ordering on publishTime, which must be non-null on both sides. Character codes
     * decide the order, so "10" sorts before "9".
     */
    @Override
    public int compareTo(@NonNull OperationPracticeModel o) {
        return (publishTime.compareTo(o.getPublishTime()));
    }

}
