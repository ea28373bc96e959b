/*
 * Parcels ten string fields and seven int fields so an entry can travel inside
 * OperationPracticeModel and between Android components, and exposes each field through a plain
 * getter and setter. writeToParcel and the Parcel constructor walk the fields in one fixed order:
 * five strings, six ints, five strings, then totalCount. CREATOR rebuilds instances from that
 * layout.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class OperationInnerModel implements Parcelable {

    private String id;
    private String title;
    private String questionScope;
    private String courseName;
    private String publishTime;
    /**
     * rightPercent and the five counts below it are ints, so they default to zero on a no-arg
     * instance and are written with writeInt rather than writeString.
     */
    private int rightPercent;
    private int submitCount;
    private int submitNum;
    private int pendingCheck;
    private int willget;
    private int studentCount;
    private String name;
    private String classId;
    private String paperId;
    private String taskId;
    private String deadLine;
    /**
     * Written last, after deadLine; its readInt must stay the final read to match.
     */
    private int totalCount;


    /**
     * Leaves strings null and ints at zero until setters fill them.
     */
    public OperationInnerModel() {
    }

    /**
     * A Parcel holds values without names, so this read order must mirror writeToParcel. Swapping
     * the rightPercent and submitCount reads, for example, would put a written rightPercent of 80
     * into submitCount, and the other way round, with no error.
     */
    protected OperationInnerModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        questionScope = in.readString();
        courseName = in.readString();
        publishTime = in.readString();
        rightPercent = in.readInt();
        submitCount = in.readInt();
        submitNum = in.readInt();
        pendingCheck = in.readInt();
        willget = in.readInt();
        studentCount = in.readInt();
        name = in.readString();
        classId = in.readString();
        paperId = in.readString();
        taskId = in.readString();
        deadLine = in.readString();
        totalCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * courseName is written fourth here even though its accessors sit at the end of the class.
     * Only this sequence, not the layout of the source, decides a field's position in the parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(questionScope);
        parcel.writeString(courseName);
        parcel.writeString(publishTime);
        parcel.writeInt(rightPercent);
        parcel.writeInt(submitCount);
        parcel.writeInt(submitNum);
        parcel.writeInt(pendingCheck);
        parcel.writeInt(willget);
        parcel.writeInt(studentCount);
        parcel.writeString(name);
        parcel.writeString(classId);
        parcel.writeString(paperId);
        parcel.writeString(taskId);
        parcel.writeString(deadLine);
        parcel.writeInt(totalCount);
    }

    /**
     * Called by the platform, and by readTypedList in OperationPracticeModel, to rebuild entries.
     */
    public static final Creator<OperationInnerModel> CREATOR = new Creator<OperationInnerModel>() {
        @Override
        public OperationInnerModel createFromParcel(Parcel in) {
            return new OperationInnerModel(in);
        }

        @Override
        public OperationInnerModel[] newArray(int size) {
            return new OperationInnerModel[size];
        }
    };

    /**
     * Accessors do plain reads and assignments with no validation, so a setter may store null for
     * a string and any int, including negatives.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestionScope() {
        return questionScope;
    }

    public void setQuestionScope(String questionScope) {
        this.questionScope = questionScope;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Returned as stored; nothing here keeps it within a percentage range.
     */
    public int getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(int rightPercent) {
        this.rightPercent = rightPercent;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public void setSubmitNum(int submitNum) {
        this.submitNum = submitNum;
    }

    public int getPendingCheck() {
        return pendingCheck;
    }

    public void setPendingCheck(int pendingCheck) {
        this.pendingCheck = pendingCheck;
    }

    public int getWillget() {
        return willget;
    }

    public void setWillget(int willget) {
        this.willget = willget;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Accessors for courseName, the fourth value in the parcel layout.
     */
    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
