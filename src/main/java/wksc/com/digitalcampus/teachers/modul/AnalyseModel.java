/*
 * Carries a swing date and in and out counts, all as strings, and can be passed between Android
 * components as a Parcelable. The counts are kept as text, so callers must parse them before doing
 * arithmetic.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class AnalyseModel implements Parcelable {
    private String swingDate;
    private String inCount;
    private String outCount;

    public String getSwingDate() {
        return swingDate;
    }

    public void setSwingDate(String swingDate) {
        this.swingDate = swingDate;
    }

    public String getInCount() {
        return inCount;
    }

    public void setInCount(String inCount) {
        this.inCount = inCount;
    }

    public String getOutCount() {
        return outCount;
    }

    public void setOutCount(String outCount) {
        this.outCount = outCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.swingDate);
        dest.writeString(this.inCount);
        dest.writeString(this.outCount);
    }

    /**
     * The only constructor, so instances outside the package or subclasses are built through
     * CREATOR from a parcel.
     */
    protected AnalyseModel(Parcel in) {
        this.swingDate = in.readString();
        this.inCount = in.readString();
        this.outCount = in.readString();
    }

    /**
     * Android locates this static CREATOR to rebuild single objects and to allocate arrays of the
     * requested size.
     */
    public static final Parcelable.Creator<AnalyseModel> CREATOR = new Parcelable.Creator<AnalyseModel>() {
        @Override
        public AnalyseModel createFromParcel(Parcel source) {
            return new AnalyseModel(source);
        }

        @Override
        public AnalyseModel[] newArray(int size) {
            return new AnalyseModel[size];
        }
    };
}
