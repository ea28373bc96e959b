/*
 * Parcelable bean with an id, a grade name and a checked flag. They are written to and read from a
 * Parcel in that order.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceGradaModel implements Parcelable {

    private String id;
    private String gradationName;//年级名称
    private boolean isCheck;

    /**
     * Empty constructor; fields stay null and false until the setters run.
     */
    public ResourceGradaModel() {
    }

    protected ResourceGradaModel(Parcel in) {
        id = in.readString();
        gradationName = in.readString();
        // The flag travels as a byte. Any nonzero byte reads as true, which matches the 1 or 0
        // that writeToParcel writes.
        isCheck = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(gradationName);
        // Encodes true as 1 and false as 0. The Parcel constructor must read this byte third,
        // after both strings.
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    public static final Creator<ResourceGradaModel> CREATOR = new Creator<ResourceGradaModel>() {
        @Override
        public ResourceGradaModel createFromParcel(Parcel in) {
            return new ResourceGradaModel(in);
        }

        @Override
        public ResourceGradaModel[] newArray(int size) {
            return new ResourceGradaModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGradationName() {
        return gradationName;
    }

    public void setGradationName(String gradationName) {
        this.gradationName = gradationName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
