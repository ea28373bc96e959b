/*
 * Only a holder for the nested Student type; the outer class has no fields or methods of its own.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class group of the contacts; Student is one of its members.
 */
public class ClassGroupInfo {

    /**
     * A member of a class group as the contacts screens show it.
     */
    public static class Student implements Parcelable {
        public String id;
        public String fullName;
        public String avatar;
        /**
         * The only private field, read through getContactAddress. It is still written to and read
         * from the parcel with the other fields.
         */
        private String contactAddress;

        /**
         * Reads in the same order as writeToParcel: id, full name, avatar, contact address.
         */
        protected Student(Parcel in) {
            id = in.readString();
            fullName = in.readString();
            avatar = in.readString();
            contactAddress = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(fullName);
            dest.writeString(avatar);
            dest.writeString(contactAddress);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Student> CREATOR = new Creator<Student>() {
            @Override
            public Student createFromParcel(Parcel in) {
                return new Student(in);
            }

            @Override
            public Student[] newArray(int size) {
                return new Student[size];
            }
        };

        public String getContactAddress() {
            return contactAddress;
        }
    }
}
