/*
 * Describes one net research activity for evaluation as public strings (name, organisation type,
 * status, time range, creator and school year) plus its member list. Only the nested member class
 * is Parcelable, so members can be passed to another screen without the activity around them.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A net research activity to evaluate and its members.
 */
public class NetWorkEvaluationModel {
    public String activityName;
    public String strOrganizationType;
    public String strStatus;
    public String startTime;
    public String endTime;
    public String creatorName;
    public String schoolYearName;
    public ArrayList<ActivityMembersBean> activityMembers;

    /**
     * A member of a net research activity.
     */
    public static class ActivityMembersBean implements Parcelable {
        public String id;
        public String fullName;
        public String avatar;

        /**
         * Reads id, full name and avatar in the same order writeToParcel writes them; the two
         * methods must change together.
         */
        protected ActivityMembersBean(Parcel in) {
            id = in.readString();
            fullName = in.readString();
            avatar = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(fullName);
            dest.writeString(avatar);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets Android rebuild single members, or arrays of them, from a Parcel.
         */
        public static final Creator<ActivityMembersBean> CREATOR = new Creator<ActivityMembersBean>() {
            @Override
            public ActivityMembersBean createFromParcel(Parcel in) {
                return new ActivityMembersBean(in);
            }

            @Override
            public ActivityMembersBean[] newArray(int size) {
                return new ActivityMembersBean[size];
            }
        };
    }
}
