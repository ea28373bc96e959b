/*
 * Carries the connection details of one school camera stream (address, port and channel code), all
 * as strings. It is Parcelable so the values can be handed to another screen.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A school camera: address, port and channel of its stream.
 */
public class MonitorModel implements Parcelable {
    private String ip;
    private String port;
    private String channelCode;

    /**
     * Reads the three strings in the order writeToParcel writes them. The port stays a string, so
     * a caller that needs a number must parse it.
     */
    protected MonitorModel(Parcel in) {
        ip = in.readString();
        port = in.readString();
        channelCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(port);
        dest.writeString(channelCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MonitorModel> CREATOR = new Creator<MonitorModel>() {
        @Override
        public MonitorModel createFromParcel(Parcel in) {
            return new MonitorModel(in);
        }

        @Override
        public MonitorModel[] newArray(int size) {
            return new MonitorModel[size];
        }
    };

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
