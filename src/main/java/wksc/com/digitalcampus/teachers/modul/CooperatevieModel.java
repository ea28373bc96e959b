/*
 * Holds one collaborative lesson preparation. It can be built empty and filled through the
 * setters, or rebuilt from a parcel. status has a setter but no getter, yet it is still parcelled
 * together with id and title.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A collaborative lesson preparation: id, title and status.
 */
public class CooperatevieModel implements Parcelable {
    private String id;
    private String title;
    private String status;

    /**
     * Needed to build an instance through the setters, because the parcel constructor is
     * protected.
     */
    public CooperatevieModel() {
    }

    /**
     * Reads id, title, status in the order writeToParcel writes them.
     */
    protected CooperatevieModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CooperatevieModel> CREATOR = new Creator<CooperatevieModel>() {
        @Override
        public CooperatevieModel createFromParcel(Parcel in) {
            return new CooperatevieModel(in);
        }

        @Override
        public CooperatevieModel[] newArray(int size) {
            return new CooperatevieModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
