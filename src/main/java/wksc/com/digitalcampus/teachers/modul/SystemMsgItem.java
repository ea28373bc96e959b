/*
 * Holds one notice with its body and files and passes it between screens as a Parcel, screen flags
 * included. Fields are public and can be changed directly. The parcel constructor and
 * writeToParcel handle thirteen fields in one order, with MessageBodyBean written as a Parcelable
 * and its FilesBean list as a typed list, so the three classes form one parcel tree.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One notice (system message): sender, send time in epoch milliseconds, body, and the read, star
 * and receipt states; isCheck and isSearch are list states of the screen.
 */
public class SystemMsgItem implements Parcelable {
    public String id;
    public String content;
    public long createTime;
    public String creator;
    public String creatorId;
    public MessageBodyBean messageBody;
    /**
     * A string kept apart from the boolean readit; both are carried through the parcel.
     */
    public String read;
    public boolean readit;
    public boolean starFlag;
    /**
     * True when the sender asks for a receipt.
     */
    public boolean receipt;
    public boolean receipted;
    public boolean isCheck;
    public boolean isSearch;

    /**
     * Every read must match the write order. The six booleans are all bytes, so swapping two of
     * them would not fail but would mix up the states.
     */
    protected SystemMsgItem(Parcel in) {
        id = in.readString();
        content = in.readString();
        // createTime is a long and must be read with readLong to match writeLong.
        createTime = in.readLong();
        creator = in.readString();
        creatorId = in.readString();
        // Reads the class name stored by writeParcelable and loads it with MessageBodyBean's class
        // loader; a null body written there reads back as null.
        messageBody = in.readParcelable(MessageBodyBean.class.getClassLoader());
        read = in.readString();
        readit = in.readByte() != 0;
        starFlag = in.readByte() != 0;
        receipt = in.readByte() != 0;
        receipted = in.readByte() != 0;
        // isCheck and isSearch are written too, so the screen's selection and search marks survive
        // the trip.
        isCheck = in.readByte() != 0;
        isSearch = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeLong(createTime);
        dest.writeString(creator);
        dest.writeString(creatorId);
        dest.writeParcelable(messageBody, flags);
        dest.writeString(read);
        dest.writeByte((byte) (readit ? 1 : 0));
        dest.writeByte((byte) (starFlag ? 1 : 0));
        dest.writeByte((byte) (receipt ? 1 : 0));
        dest.writeByte((byte) (receipted ? 1 : 0));
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isSearch ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemMsgItem> CREATOR = new Creator<SystemMsgItem>() {
        @Override
        public SystemMsgItem createFromParcel(Parcel in) {
            return new SystemMsgItem(in);
        }

        @Override
        public SystemMsgItem[] newArray(int size) {
            return new SystemMsgItem[size];
        }
    };

    /**
     * This is the only getter; the other fields are public and read directly.
     */
    public String getId() {
        return id;
    }

    /**
     * Subject, text and attached files of a message.
     */
    public static class MessageBodyBean implements Parcelable {
        private String subject;
        private String content;
        private List<FilesBean> files;

        /**
         * Reads subject, content, then files, in writeToParcel's order.
         */
        protected MessageBodyBean(Parcel in) {
            subject = in.readString();
            content = in.readString();
            // Rebuilt through FilesBean.CREATOR from the typed list that writeToParcel stored; a
            // null list comes back as null.
            files = in.createTypedArrayList(FilesBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(subject);
            dest.writeString(content);
            dest.writeTypedList(files);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MessageBodyBean> CREATOR = new Creator<MessageBodyBean>() {
            @Override
            public MessageBodyBean createFromParcel(Parcel in) {
                return new MessageBodyBean(in);
            }

            @Override
            public MessageBodyBean[] newArray(int size) {
                return new MessageBodyBean[size];
            }
        };

        public String getSubject() {
            return subject;
        }

        public String getContent() {
            return content;
        }

        public List<FilesBean> getFiles() {
            return files;
        }
    }

    /**
     * A file attached to a message.
     */
    public static class FilesBean implements Parcelable {
        private String id;
        private String filename;

        /**
         * Reads id then filename, the order writeToParcel uses.
         */
        protected FilesBean(Parcel in) {
            id = in.readString();
            filename = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(filename);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
            @Override
            public FilesBean createFromParcel(Parcel in) {
                return new FilesBean(in);
            }

            @Override
            public FilesBean[] newArray(int size) {
                return new FilesBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getFilename() {
            return filename;
        }
    }
}
