/*
 * Carries one personal post across screens as a Parcel: author, text, publish time, two type
 * strings, a video address, zfUser, five int values, picture lists and an optional forwarded post.
 * The parcel constructor and writeToParcel walk the nineteen fields in one fixed order (strings,
 * then ints, then lists, then the nested parent) and must stay in step. ParentBean and the
 * ImageListModel entries are themselves Parcelable, so the whole post, forwarded content included,
 * travels in one parcel.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A personal post: author, text, media, counters (comments, likes, forwards), the like and follow
 * states, and the post it forwards.
 */
public class PersonalPostInfo implements Parcelable {
    private String id;
    private String userId;
    private String userName;
    private String avatar;
    private String content;
    private String publicTime;
    private String type;
    private String transType;
    private String videoUrl;
    private String zfUser;
    private int plTotal;
    private int dzTotal;
    private int zfTotal;
    private int sfdz;
    private int sfgz;
    private List<String> image;
    private List<String> thumbnailImage;
    private List<ImageListModel> imageList;
    private ParentBean parent;

    /**
     * Reads each value in the exact order writeToParcel writes it. Swapping two reads of the same
     * type, such as plTotal and dzTotal, would not fail but would silently exchange their values.
     */
    protected PersonalPostInfo(Parcel in) {
        id = in.readString();
        userId = in.readString();
        userName = in.readString();
        avatar = in.readString();
        content = in.readString();
        publicTime = in.readString();
        type = in.readString();
        transType = in.readString();
        videoUrl = in.readString();
        zfUser = in.readString();
        plTotal = in.readInt();
        dzTotal = in.readInt();
        zfTotal = in.readInt();
        sfdz = in.readInt();
        sfgz = in.readInt();
        // Rebuilds plain string lists. writeStringList writes a length first, so a null list
        // written as length -1 comes back as null rather than empty.
        image = in.createStringArrayList();
        thumbnailImage = in.createStringArrayList();
        // Uses ImageListModel.CREATOR to rebuild each entry. The list must have been written with
        // writeTypedList, which stores entries without class names.
        imageList = in.createTypedArrayList(ImageListModel.CREATOR);
        // readParcelable reads the class name that writeParcelable stored, then loads it with
        // ParentBean's class loader. A post with no parent writes null here and reads back null.
        parent = in.readParcelable(ParentBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(publicTime);
        dest.writeString(type);
        dest.writeString(transType);
        dest.writeString(videoUrl);
        dest.writeString(zfUser);
        dest.writeInt(plTotal);
        dest.writeInt(dzTotal);
        dest.writeInt(zfTotal);
        dest.writeInt(sfdz);
        dest.writeInt(sfgz);
        dest.writeStringList(image);
        dest.writeStringList(thumbnailImage);
        dest.writeTypedList(imageList);
        // Written last, so it must also be read last.
        dest.writeParcelable(parent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonalPostInfo> CREATOR = new Creator<PersonalPostInfo>() {
        @Override
        public PersonalPostInfo createFromParcel(Parcel in) {
            return new PersonalPostInfo(in);
        }

        @Override
        public PersonalPostInfo[] newArray(int size) {
            return new PersonalPostInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public String getType() {
        return type;
    }

    public String getTransType() {
        return transType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getZfUser() {
        return zfUser;
    }

    public int getPlTotal() {
        return plTotal;
    }

    /**
     * This is the only setter, so plTotal is the one value that can be changed after the post is
     * built.
     */
    public void setPlTotal(int plTotal) {
        this.plTotal = plTotal;
    }

    public int getDzTotal() {
        return dzTotal;
    }

    public int getZfTotal() {
        return zfTotal;
    }

    public int getSfdz() {
        return sfdz;
    }

    public int getSfgz() {
        return sfgz;
    }

    public List<String> getImage() {
        return image;
    }

    public List<String> getThumbnailImage() {
        return thumbnailImage;
    }

    public List<ImageListModel> getImageList() {
        return imageList;
    }

    public ParentBean getParent() {
        return parent;
    }

    /**
     * The forwarded post: its id, author name, text, type and attachments.
     */
    public static class ParentBean implements Parcelable {
        private String id;
        private String name;
        private String content;
        /**
         * This is an int here, while the outer post keeps its type as a string; compare them with
         * that in mind.
         */
        private int type;
        private List<Attachments> attachments;

        /**
         * Mirrors writeToParcel field by field: three strings, the int type, then the attachments
         * list through Attachments.CREATOR, which needs Attachments to be Parcelable with a
         * matching CREATOR.
         */
        protected ParentBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            content = in.readString();
            type = in.readInt();
            attachments = in.createTypedArrayList(Attachments.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(content);
            dest.writeInt(type);
            dest.writeTypedList(attachments);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ParentBean> CREATOR = new Creator<ParentBean>() {
            @Override
            public ParentBean createFromParcel(Parcel in) {
                return new ParentBean(in);
            }

            @Override
            public ParentBean[] newArray(int size) {
                return new ParentBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public List<Attachments> getAttachments() {
            return attachments;
        }
    }
}
