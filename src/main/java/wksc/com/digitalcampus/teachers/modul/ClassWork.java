/*
 * Models one class work record (ids, title, requirement text, check and completion status, answer
 * text, dates, attachments and order) and exposes its private fields through getters and setters.
 * The Parcel constructor and writeToParcel must stay in lockstep: each handles 18 entries, and
 * answerContent appears twice, at positions 10 and 16, so both copies must be kept or removed
 * together on both sides. The attachments list goes through Attachment.CREATOR, whose layout
 * becomes part of this one.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassWork implements Parcelable {

    private  String businessId;
    private String userId;
    private String requireContent;
    private String workTitle;
    private String classWorkId;
    private String checkStatus;
    private String checkMark;
    private String  completeStatus;
    private String classId;
    private String  answerContent;
    private String compeleteDate;
    private String checkDate;
    private  List<Attachment> attachments;
    private String courseWorkId;
    private String classCourseId;
    /**
     * This is the only int field; it is parcelled with writeInt and readInt, second to last.
     */
    private  int workOrder;
    private String isPass; //新建作业是否及格
    /**
     * There is no public constructor, so apart from CREATOR only same-package code or subclasses
     * can build an instance. The constructor reads the 18 entries in write order.
     */
    protected ClassWork(Parcel in) {
        businessId = in.readString();
        userId = in.readString();
        requireContent = in.readString();
        workTitle = in.readString();
        classWorkId = in.readString();
        checkStatus = in.readString();
        checkMark = in.readString();
        completeStatus = in.readString();
        classId = in.readString();
        answerContent = in.readString();
        compeleteDate = in.readString();
        checkDate = in.readString();
        // Rebuilds each attachment with Attachment.CREATOR; a null list written by writeTypedList
        // comes back as null.
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        courseWorkId = in.readString();
        classCourseId = in.readString();
        // Consumes the second answerContent entry, written at the matching spot in writeToParcel,
        // and overwrites the field with the same value. Dropping this line alone would make
        // workOrder read the wrong slot.
        answerContent=in.readString();
        workOrder = in.readInt();
        isPass=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeString(userId);
        dest.writeString(requireContent);
        dest.writeString(workTitle);
        dest.writeString(classWorkId);
        dest.writeString(checkStatus);
        dest.writeString(checkMark);
        dest.writeString(completeStatus);
        dest.writeString(classId);
        dest.writeString(answerContent);
        dest.writeString(compeleteDate);
        dest.writeString(checkDate);
        dest.writeTypedList(attachments);
        dest.writeString(courseWorkId);
        dest.writeString(classCourseId);
        dest.writeString(answerContent);
        dest.writeInt(workOrder);
        dest.writeString(isPass);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Exposed under the required name CREATOR, this is the only public way to get a ClassWork from
     * a Parcel.
     */
    public static final Creator<ClassWork> CREATOR = new Creator<ClassWork>() {
        @Override
        public ClassWork createFromParcel(Parcel in) {
            return new ClassWork(in);
        }

        @Override
        public ClassWork[] newArray(int size) {
            return new ClassWork[size];
        }
    };

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRequireContent() {
        return requireContent;
    }

    public void setRequireContent(String requireContent) {
        this.requireContent = requireContent;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getClassWorkId() {
        return classWorkId;
    }

    public void setClassWorkId(String classWorkId) {
        this.classWorkId = classWorkId;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckMark() {
        return checkMark;
    }

    public void setCheckMark(String checkMark) {
        this.checkMark = checkMark;
    }

    public String getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(String completeStatus) {
        this.completeStatus = completeStatus;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * getanswerContent/setanswerContent and getAnswerContent/setAnswerContent both access the same
     * answerContent field, so the two pairs behave identically.
     */
    public String getanswerContent() {
        return answerContent;
    }

    public void setanswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getCompeleteDate() {
        return compeleteDate;
    }

    public void setCompeleteDate(String compeleteDate) {
        this.compeleteDate = compeleteDate;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public String getCourseWorkId() {
        return courseWorkId;
    }

    public void setCourseWorkId(String courseWorkId) {
        this.courseWorkId = courseWorkId;
    }

    public String getClassCourseId() {
        return classCourseId;
    }

    public void setClassCourseId(String classCourseId) {
        this.classCourseId = classCourseId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public int getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(int workOrder) {
        this.workOrder = workOrder;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }
}
