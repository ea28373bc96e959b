/*
 * Describes a step with id, partId, partName, name, cjsj, type and a list of CooperativeStepInfo
 * marks, and parcels every field. The nested marks list is written and rebuilt through
 * CooperativeStepInfo's own Parcelable code.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CooperativeStep implements Parcelable {

    public String id;
    public String partId;
    public String partName;
    public String name;
    public String cjsj;
    public String type;
    public ArrayList<CooperativeStepInfo> marks;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.partId);
        dest.writeString(this.partName);
        dest.writeString(this.name);
        dest.writeString(this.cjsj);
        dest.writeString(this.type);
        dest.writeTypedList(this.marks);
    }

    /**
     * Public no-arg constructor for building steps in code; every field starts as null.
     */
    public CooperativeStep() {
    }

    /**
     * Reads six strings and then the marks list, mirroring writeToParcel. A null marks list is
     * restored as null because writeTypedList records -1 for it.
     */
    protected CooperativeStep(Parcel in) {
        this.id = in.readString();
        this.partId = in.readString();
        this.partName = in.readString();
        this.name = in.readString();
        this.cjsj = in.readString();
        this.type = in.readString();
        this.marks = in.createTypedArrayList(CooperativeStepInfo.CREATOR);
    }

    public static final Parcelable.Creator<CooperativeStep> CREATOR = new Parcelable.Creator<CooperativeStep>() {
        @Override
        public CooperativeStep createFromParcel(Parcel source) {
            return new CooperativeStep(source);
        }

        @Override
        public CooperativeStep[] newArray(int size) {
            return new CooperativeStep[size];
        }
    };
}
