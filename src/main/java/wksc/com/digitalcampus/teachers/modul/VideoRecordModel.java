/*
 * Carries a single business id string between Android components as a Parcelable. The Parcel
 * constructor reads that one string back from the same slot writeToParcel writes it to, and
 * CREATOR hands the constructor to the platform when it rebuilds single instances or arrays.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoRecordModel implements Parcelable {

    /**
     * 业务ID
     */
    private String businessId;

    public VideoRecordModel() {
    }

    protected VideoRecordModel(Parcel in) {
        businessId = in.readString();
    }

    public static final Creator<VideoRecordModel> CREATOR = new Creator<VideoRecordModel>() {
        @Override
        public VideoRecordModel createFromParcel(Parcel in) {
            return new VideoRecordModel(in);
        }

        @Override
        public VideoRecordModel[] newArray(int size) {
            return new VideoRecordModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
