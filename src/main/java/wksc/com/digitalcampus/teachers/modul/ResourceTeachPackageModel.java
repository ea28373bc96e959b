/*
 * Parcelable container of six ResourcePackageModel lists, each stored in its own field and exposed
 * through a getter and setter. All six are written with writeTypedList and read back with
 * createTypedArrayList in the same fixed order. Because of that, the Parcel constructor and
 * writeToParcel must always be changed together. The only constructor is protected and takes a
 * Parcel.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResourceTeachPackageModel implements Parcelable {
    private ArrayList<ResourcePackageModel> desigList;
    private ArrayList<ResourcePackageModel> caseList;
    private ArrayList<ResourcePackageModel> coursewareList;
    private ArrayList<ResourcePackageModel> materialList;
    private ArrayList<ResourcePackageModel> paperQuestionList;
    private ArrayList<ResourcePackageModel> paperExamList;

    /**
     * Reads the lists in the order they are written. createTypedArrayList returns null for a list
     * that was written as null, so after unparcelling each field may be null as well as empty.
     */
    protected ResourceTeachPackageModel(Parcel in) {
        desigList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
        caseList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
        coursewareList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
        materialList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
        paperQuestionList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
        paperExamList = in.createTypedArrayList(ResourcePackageModel.CREATOR);
    }

    public static final Creator<ResourceTeachPackageModel> CREATOR = new Creator<ResourceTeachPackageModel>() {
        @Override
        public ResourceTeachPackageModel createFromParcel(Parcel in) {
            return new ResourceTeachPackageModel(in);
        }

        @Override
        public ResourceTeachPackageModel[] newArray(int size) {
            return new ResourceTeachPackageModel[size];
        }
    };

    /**
     * Returns the stored list itself, so any change the caller makes to it also shows up in this
     * object.
     */
    public ArrayList<ResourcePackageModel> getDesigList() {
        return desigList;
    }

    public void setDesigList(ArrayList<ResourcePackageModel> desigList) {
        this.desigList = desigList;
    }

    public ArrayList<ResourcePackageModel> getCaseList() {
        return caseList;
    }

    public void setCaseList(ArrayList<ResourcePackageModel> caseList) {
        this.caseList = caseList;
    }

    public ArrayList<ResourcePackageModel> getCoursewareList() {
        return coursewareList;
    }

    public void setCoursewareList(ArrayList<ResourcePackageModel> coursewareList) {
        this.coursewareList = coursewareList;
    }

    public ArrayList<ResourcePackageModel> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(ArrayList<ResourcePackageModel> materialList) {
        this.materialList = materialList;
    }

    public ArrayList<ResourcePackageModel> getPaperQuestionList() {
        return paperQuestionList;
    }

    public void setPaperQuestionList(ArrayList<ResourcePackageModel> paperQuestionList) {
        this.paperQuestionList = paperQuestionList;
    }

    public ArrayList<ResourcePackageModel> getPaperExamList() {
        return paperExamList;
    }

    public void setPaperExamList(ArrayList<ResourcePackageModel> paperExamList) {
        this.paperExamList = paperExamList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list and records it so the reader gets null back. Every
        // element must be a ResourcePackageModel, because the reader uses that type's CREATOR for
        // all six lists.
        dest.writeTypedList(desigList);
        dest.writeTypedList(caseList);
        dest.writeTypedList(coursewareList);
        dest.writeTypedList(materialList);
        dest.writeTypedList(paperQuestionList);
        dest.writeTypedList(paperExamList);
    }
}
