/*
 * Parcels nine private string fields describing login and online details so the object can move
 * between Android components, and exposes each field through a getter and setter. The protected
 * Parcel constructor is the only constructor, so code outside this package and its subclasses gets
 * instances from CREATOR. writeToParcel and that constructor must walk the fields in the same
 * order.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class NetInfoModel implements Parcelable {
    private String lastLogoutTime;
    private String lastLoginTime;
    private String groupName;
    private String policyId;
    private String lastOnlineTimes;
    private String onlineTimes;
    private String locationIP;
    private String locationAddr;
    private String lastLoginIP;

    /**
     * Reads lastLogoutTime first and lastLoginIP last, the same sequence writeToParcel uses. A
     * Parcel stores values without names. If writeToParcel gained an extra string ahead of
     * lastLoginTime but this constructor did not, lastLoginTime would receive that extra value and
     * each later field would get the value meant for the field before it.
     */
    protected NetInfoModel(Parcel in) {
        lastLogoutTime = in.readString();
        lastLoginTime = in.readString();
        groupName = in.readString();
        policyId = in.readString();
        lastOnlineTimes = in.readString();
        onlineTimes = in.readString();
        locationIP = in.readString();
        locationAddr = in.readString();
        lastLoginIP = in.readString();
    }

    /**
     * The platform calls this to rebuild instances; newArray supplies typed arrays when a Parcel
     * holds several.
     */
    public static final Creator<NetInfoModel> CREATOR = new Creator<NetInfoModel>() {
        @Override
        public NetInfoModel createFromParcel(Parcel in) {
            return new NetInfoModel(in);
        }

        @Override
        public NetInfoModel[] newArray(int size) {
            return new NetInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are kept as null across the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastLogoutTime);
        dest.writeString(lastLoginTime);
        dest.writeString(groupName);
        dest.writeString(policyId);
        dest.writeString(lastOnlineTimes);
        dest.writeString(onlineTimes);
        dest.writeString(locationIP);
        dest.writeString(locationAddr);
        dest.writeString(lastLoginIP);
    }

    /**
     * Getters and setters do plain reads and assignments with no checks, so a field set to null
     * stays null and is parcelled that way.
     */
    public String getLastLogoutTime() {
        return lastLogoutTime;
    }

    public void setLastLogoutTime(String lastLogoutTime) {
        this.lastLogoutTime = lastLogoutTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getLastOnlineTimes() {
        return lastOnlineTimes;
    }

    public void setLastOnlineTimes(String lastOnlineTimes) {
        this.lastOnlineTimes = lastOnlineTimes;
    }

    public String getOnlineTimes() {
        return onlineTimes;
    }

    public void setOnlineTimes(String onlineTimes) {
        this.onlineTimes = onlineTimes;
    }

    public String getLocationIP() {
        return locationIP;
    }

    public void setLocationIP(String locationIP) {
        this.locationIP = locationIP;
    }

    public String getLocationAddr() {
        return locationAddr;
    }

    public void setLocationAddr(String locationAddr) {
        this.locationAddr = locationAddr;
    }

    public String getLastLoginIP() {
        return lastLoginIP;
    }

    public void setLastLoginIP(String lastLoginIP) {
        this.lastLoginIP = lastLoginIP;
    }


}
