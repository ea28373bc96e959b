/*
 * Parcelable friend request passed between screens. Six strings are written and read in one shared
 * order, and CREATOR rebuilds instances from a Parcel. The public no-argument constructor leaves
 * all fields null.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend request to verify: its id, who sent it and the friend it concerns; type "1" asks to be
 * the friend's apprentice. Posted empty, it asks the list to reload.
 */
public class verifyMessageModel implements Parcelable {
    private String id;
    private String userId;
    private String friendId;
    private String userName;
    private String avatar;
    private String type;

    public verifyMessageModel() {
    }

    /**
     * The order is id, userId, friendId, userName, avatar, type, matching writeToParcel. Reading
     * in any other order would shift every value into the wrong field.
     */
    protected verifyMessageModel(Parcel in) {
        id = in.readString();
        userId = in.readString();
        friendId = in.readString();
        userName = in.readString();
        avatar = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(friendId);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    public static final Creator<verifyMessageModel> CREATOR = new Creator<verifyMessageModel>() {
        @Override
        public verifyMessageModel createFromParcel(Parcel in) {
            return new verifyMessageModel(in);
        }

        @Override
        public verifyMessageModel[] newArray(int size) {
            return new verifyMessageModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the raw code string. A comparison written as "1".equals(getType()) also copes with a
     * null type.
     */
    public String getType() {
        return type;
    }
}
