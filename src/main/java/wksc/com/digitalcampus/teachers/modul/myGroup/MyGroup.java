/*
 * Parcelable contact group that carries its member list along with it. The Parcel constructor and
 * writeToParcel share the order id, groupName, type, start, list, and CREATOR rebuilds instances.
 * The fields are public, so callers may read and change them directly as well as through getList.
 */
package wksc.com.digitalcampus.teachers.modul.myGroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One of my contact groups and its members; type "1" is the master and apprentice group, start "1"
 * marks the group shown opened.
 */
public class MyGroup implements Parcelable {
    public String id;
    public String groupName;
    public String type;
    public String start;
    public ArrayList<MyGroupMember> list;

    protected MyGroup(Parcel in) {
        id = in.readString();
        groupName = in.readString();
        type = in.readString();
        start = in.readString();
        // Members are rebuilt with MyGroupMember.CREATOR, so the list comes back as a new
        // ArrayList of new member objects. A null list written by writeTypedList reads back as
        // null.
        list = in.createTypedArrayList(MyGroupMember.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupName);
        dest.writeString(type);
        dest.writeString(start);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyGroup> CREATOR = new Creator<MyGroup>() {
        @Override
        public MyGroup createFromParcel(Parcel in) {
            return new MyGroup(in);
        }

        @Override
        public MyGroup[] newArray(int size) {
            return new MyGroup[size];
        }
    };

    /**
     * Returns the field's own list, so changes made through it change this group.
     */
    public ArrayList<MyGroupMember> getList() {
        return list;
    }
}
