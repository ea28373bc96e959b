/*
 * Parcels twelve string fields and one int so list entries can be handed between Android
 * components. writeToParcel writes the strings first and onlineStatus last, and the Parcel
 * constructor reads them back in that same order. CREATOR uses that constructor to rebuild
 * instances.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class NetActionItemInfo implements Parcelable {

    public String id;
    public String strActivityType;
    public String strOnlineStatus;
    public String strOrganizationType;
    public String organizationType;
    public String activityName;
    public String strStatus;
    public String schoolYearName;
    public String strIsShare;
    public String strIsSendMessage;
    public String activityImg;
    public String businessId;
    /**
     * Kept as an int beside the string strOnlineStatus. It is written with writeInt, so its place
     * as the last value in the parcel must match the readInt in the constructor.
     */
    public int onlineStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.strActivityType);
        dest.writeString(this.strOnlineStatus);
        dest.writeString(this.strOrganizationType);
        dest.writeString(this.organizationType);
        dest.writeString(this.activityName);
        dest.writeString(this.strStatus);
        dest.writeString(this.schoolYearName);
        dest.writeString(this.strIsShare);
        dest.writeString(this.strIsSendMessage);
        dest.writeString(this.activityImg);
        dest.writeString(this.businessId);
        dest.writeInt(this.onlineStatus);
    }

    /**
     * Leaves every string null and onlineStatus at zero, for code that fills the public fields
     * directly.
     */
    public NetActionItemInfo() {
    }

    /**
     * A Parcel keeps no field names, so reading the strings and the int out of step with
     * writeToParcel would misalign every later field.
     */
    protected NetActionItemInfo(Parcel in) {
        this.id = in.readString();
        this.strActivityType = in.readString();
        this.strOnlineStatus = in.readString();
        this.strOrganizationType = in.readString();
        this.organizationType = in.readString();
        this.activityName = in.readString();
        this.strStatus = in.readString();
        this.schoolYearName = in.readString();
        this.strIsShare = in.readString();
        this.strIsSendMessage = in.readString();
        this.activityImg = in.readString();
        this.businessId = in.readString();
        this.onlineStatus = in.readInt();
    }

    public static final Parcelable.Creator<NetActionItemInfo> CREATOR = new Parcelable.Creator<NetActionItemInfo>() {
        @Override
        public NetActionItemInfo createFromParcel(Parcel source) {
            return new NetActionItemInfo(source);
        }

        @Override
        public NetActionItemInfo[] newArray(int size) {
            return new NetActionItemInfo[size];
        }
    };
}
