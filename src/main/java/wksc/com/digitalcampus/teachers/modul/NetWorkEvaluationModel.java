package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A net research activity to evaluate and its members.
 */
public class NetWorkEvaluationModel {

    /**
     * A member of a net research activity.
     */
    public static class ActivityMembersBean implements Parcelable {

        protected ActivityMembersBean(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
