package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A cloud disk library or folder: id, name, type name, size (below 0 for a folder) and its sub
 * folders; list holds one row per child row the tree shows.
 */
public class Document implements Parcelable {
    public String docid;
    public String docname;
    public String typename;
    public long size;
    public ArrayList<Document> anyShareCategories;
    public ArrayList<String> list;

    protected Document(Parcel in) {
        docid = in.readString();
        docname = in.readString();
        typename = in.readString();
        size = in.readLong();
        anyShareCategories = in.createTypedArrayList(Document.CREATOR);
        list = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(docid);
        dest.writeString(docname);
        dest.writeString(typename);
        dest.writeLong(size);
        dest.writeTypedList(anyShareCategories);
        dest.writeStringList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
