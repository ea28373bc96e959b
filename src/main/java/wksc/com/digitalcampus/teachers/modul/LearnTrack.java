/*
 * Holds a business id and a browser name as two strings and makes them Parcelable. writeToParcel
 * writes the two strings in a fixed order, and CREATOR rebuilds an instance through the protected
 * Parcel constructor, which reads them back in that order.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class LearnTrack implements Parcelable{
    public String businessId;
    public String browserName;
    /**
     * Reads businessId first and browserName second, matching writeToParcel; swapping either side
     * would exchange the two values on arrival.
     */
    protected LearnTrack(Parcel in) {
        businessId = in.readString();
        browserName = in.readString();
    }

    public LearnTrack(String businessId, String browserName) {
        this.businessId = businessId;
        this.browserName = browserName;
    }

    public static final Creator<LearnTrack> CREATOR = new Creator<LearnTrack>() {
        @Override
        public LearnTrack createFromParcel(Parcel in) {
            return new LearnTrack(in);
        }

        @Override
        public LearnTrack[] newArray(int size) {
            return new LearnTrack[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeString(browserName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBrowserName() {
        return browserName;
    }

    public void setBrowserName(String browserName) {
        this.browserName = browserName;
    }
}
