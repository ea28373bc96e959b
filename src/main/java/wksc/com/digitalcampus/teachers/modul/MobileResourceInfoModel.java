/*
 * Carries one resource record with its text metadata, counters, audit states, share data and
 * nested content, and makes it Parcelable. The Parcel constructor reads, and writeToParcel writes,
 * thirty-seven fields in one shared order. That order runs through the scalar fields, then the
 * nested Parcelables with creatorName between them, the two typed lists, two boolean bytes, the
 * share-user array and three trailing values. Nested objects are rebuilt by their own classes, so
 * each of those types must itself stay Parcelable. The detail-only fields type, fileList and
 * resourceFile are not parcelled, and the rest of the class is getters and setters over the same
 * fields.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MobileResourceInfoModel implements Parcelable {
    private String id;
    private String fileId;
    private String typeCode;
    private String prepareCover;
    private String title;
    private String createTime;
    private String gradeName;
    private String courseName;
    private String chapterName;
    private String createName;
    /**
     * Audit state code; it crosses the parcel as an int right after createName, and toString
     * prints it last.
     */
    private int auditStatus;
    /**
     * Crosses the parcel as a double, so the score keeps its full precision across the round trip.
     */
    private double commentScore;
    private String suffix;
    /**
     * Stored as a long and written with writeLong; reading it back with readInt would misalign
     * every field after it.
     */
    private long fileSize;
    private int downloadCount;
    private int commentCount;
    private int collectCount;
    private String shareId;
    private String creatorId;
    private String browseTime;
    private String browseId;
    private String downloadId;
    private int shareType;

    private int schoolAudit;
    private int districtAudit;
    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    private PaperQuestionModel paperQuestion;
    private List<SubPaperListModel> subPaperList;
    private SubPaperListModel paperListModel; //模拟试卷和试卷专用ResourceTeach
    private List<ResourcePackageModel> resourceInfoList;//教学课件专用resourceInfo
    private ResourceTeachPackageModel resourcePrepare;
    private String creatorName;
    private boolean isCheck;
    private boolean isOpen;
    /**
     * Written with writeStringArray, and the constructor rebuilds it with createStringArray as a
     * new array.
     */
    private String[] shareUsers;
    private String createAvatar;
    private String groupCode; //开放地区code
    private int packged;
    /**
     * Sent by the resource detail only and not parcelled: the kind of resource (1 a video or
     * file), its files, and the file the detail page shows.
     */
    private int type;
    private List<FileItemModel> fileList;
    private ResourceFileEntity resourceFile;

    /**
     * Reads in exactly the order writeToParcel writes; Parcel stores no field names, so one
     * missing or extra read shifts every later value. For example, dropping the readLong for
     * fileSize would make downloadCount read part of the stored size.
     */
    protected MobileResourceInfoModel(Parcel in) {
        id = in.readString();
        fileId = in.readString();
        typeCode = in.readString();
        prepareCover = in.readString();
        title = in.readString();
        createTime = in.readString();
        gradeName = in.readString();
        courseName = in.readString();
        chapterName = in.readString();
        createName = in.readString();
        auditStatus = in.readInt();
        commentScore = in.readDouble();
        suffix = in.readString();
        fileSize = in.readLong();
        downloadCount = in.readInt();
        commentCount = in.readInt();
        collectCount = in.readInt();
        shareId = in.readString();
        creatorId = in.readString();
        browseTime = in.readString();
        browseId = in.readString();
        downloadId = in.readString();
        shareType = in.readInt();
        schoolAudit = in.readInt();
        districtAudit = in.readInt();
        // Passing the nested class's own loader lets readParcelable find the app class whose name
        // writeParcelable recorded.
        resourcePrepare = in.readParcelable(ResourceTeachPackageModel.class.getClassLoader());
        creatorName = in.readString();
        paperQuestion = in.readParcelable(PaperQuestionModel.class.getClassLoader());
        paperListModel = in.readParcelable(SubPaperListModel.class.getClassLoader());
        // subPaperList has no initializer, so it is still null here and a new list is always made.
        // readTypedList fills a list it is given rather than returning one, so an object built
        // from a Parcel always has a non-null subPaperList.
        if(getSubPaperList()==null){
            subPaperList = new ArrayList<>();
        }
        in.readTypedList(subPaperList,SubPaperListModel.CREATOR);
        // Same pattern for resourceInfoList, which is then filled through
        // ResourcePackageModel.CREATOR.
        if(getResourceInfoList()==null){
            resourceInfoList = new ArrayList<>();
        }
        in.readTypedList(resourceInfoList,ResourcePackageModel.CREATOR);
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isCheck = in.readByte() != 0;
        isOpen = in.readByte() != 0;
        shareUsers = in.createStringArray();
        createAvatar = in.readString();
        groupCode = in.readString();
        // This is the last value read, so a rebuilt object has type 0 and null fileList and
        // resourceFile.
        packged   = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getPrepareCover() {
        return prepareCover;
    }

    public void setPrepareCover(String prepareCover) {
        this.prepareCover = prepareCover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public double getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(double commentScore) {
        this.commentScore = commentScore;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getBrowseTime() {
        return browseTime;
    }

    public void setBrowseTime(String browseTime) {
        this.browseTime = browseTime;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getBrowseId() {
        return browseId;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getSchoolAudit() {
        return schoolAudit;
    }

    public void setSchoolAudit(int schoolAudit) {
        this.schoolAudit = schoolAudit;
    }

    public int getDistrictAudit() {
        return districtAudit;
    }

    public void setDistrictAudit(int districtAudit) {
        this.districtAudit = districtAudit;
    }

    public PaperQuestionModel getPaperQuestion() {
        return paperQuestion;
    }

    public void setPaperQuestion(PaperQuestionModel paperQuestion) {
        this.paperQuestion = paperQuestion;
    }

    public List<SubPaperListModel> getSubPaperList() {
        return subPaperList;
    }

    /**
     * Stores the caller's list itself; a later writeToParcel writes whatever that list holds at
     * that time.
     */
    public void setSubPaperList(List<SubPaperListModel> subPaperList) {
        this.subPaperList = subPaperList;
    }

    public List<ResourcePackageModel> getResourceInfoList() {
        return resourceInfoList;
    }

    public void setResourceInfoList(List<ResourcePackageModel> resourceInfoList) {
        this.resourceInfoList = resourceInfoList;
    }

    public SubPaperListModel getPaperListModel() {
        return paperListModel;
    }

    public void setPaperListModel(SubPaperListModel paperListModel) {
        this.paperListModel = paperListModel;
    }

    public ResourceTeachPackageModel getResourcePrepare() {
        return resourcePrepare;
    }

    public void setResourcePrepare(ResourceTeachPackageModel resourcePrepare) {
        this.resourcePrepare = resourcePrepare;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Returns the array itself, so writes into it change this object's share users.
     */
    public String[] getShareUsers() {
        return shareUsers;
    }

    public void setShareUsers(String[] shareUsers) {
        this.shareUsers = shareUsers;
    }

    public String getCreateAvatar() {
        return createAvatar;
    }

    public void setCreateAvatar(String createAvatar) {
        this.createAvatar = createAvatar;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getPackged() {
        return packged;
    }

    public void setPackged(int packged) {
        this.packged = packged;
    }

    /**
     * The class declares only the protected Parcel constructor, so Java code outside the package
     * and its subclasses obtains instances through this CREATOR.
     */
    public static final Creator<MobileResourceInfoModel> CREATOR = new Creator<MobileResourceInfoModel>() {
        @Override
        public MobileResourceInfoModel createFromParcel(Parcel in) {
            return new MobileResourceInfoModel(in);
        }

        @Override
        public MobileResourceInfoModel[] newArray(int size) {
            return new MobileResourceInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, reporting no file descriptors among this object's written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fileId);
        dest.writeString(typeCode);
        dest.writeString(prepareCover);
        dest.writeString(title);
        dest.writeString(createTime);
        dest.writeString(gradeName);
        dest.writeString(courseName);
        dest.writeString(chapterName);
        dest.writeString(createName);
        dest.writeInt(auditStatus);
        dest.writeDouble(commentScore);
        dest.writeString(suffix);
        dest.writeLong(fileSize);
        dest.writeInt(downloadCount);
        dest.writeInt(commentCount);
        dest.writeInt(collectCount);
        dest.writeString(shareId);
        dest.writeString(creatorId);
        dest.writeString(browseTime);
        dest.writeString(browseId);
        dest.writeString(downloadId);
        dest.writeInt(shareType);
        dest.writeInt(schoolAudit);
        dest.writeInt(districtAudit);
        // writeParcelable records the concrete class name before the object's own data, and a null
        // here comes back as null.
        dest.writeParcelable(resourcePrepare,flags);
        dest.writeString(creatorName);
        dest.writeParcelable(paperQuestion,flags);
        dest.writeParcelable(paperListModel,flags);
        // Each list is written as a count followed by every element's own writeToParcel. The
        // constructor reads subPaperList first, then resourceInfoList, each with its matching
        // CREATOR.
        dest.writeTypedList(subPaperList);
        dest.writeTypedList(resourceInfoList);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isOpen ? 1 : 0));
        // Written as a length followed by each string, which createStringArray uses to size the
        // rebuilt array.
        dest.writeStringArray(shareUsers);
        dest.writeString(createAvatar);
        dest.writeString(groupCode);
        dest.writeInt(packged);
    }

    @Override
    public String toString() {
        // Prints all thirty-seven parcelled fields, with auditStatus moved to the end. shareUsers
        // goes through Arrays.toString so its entries print, and nested models print through their
        // own toString.
        return "MobileResourceInfoModel{" +
                "id='" + id + '\'' +
                ", fileId='" + fileId + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", prepareCover='" + prepareCover + '\'' +
                ", title='" + title + '\'' +
                ", createTime='" + createTime + '\'' +
                ", gradeName='" + gradeName + '\'' +
                ", courseName='" + courseName + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", createName='" + createName + '\'' +
                ", commentScore=" + commentScore +
                ", suffix='" + suffix + '\'' +
                ", fileSize=" + fileSize +
                ", downloadCount=" + downloadCount +
                ", commentCount=" + commentCount +
                ", collectCount=" + collectCount +
                ", shareId='" + shareId + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", browseTime='" + browseTime + '\'' +
                ", browseId='" + browseId + '\'' +
                ", downloadId='" + downloadId + '\'' +
                ", shareType=" + shareType +
                ", schoolAudit=" + schoolAudit +
                ", districtAudit=" + districtAudit +
                ", paperQuestion=" + paperQuestion +
                ", subPaperList=" + subPaperList +
                ", paperListModel=" + paperListModel +
                ", resourceInfoList=" + resourceInfoList +
                ", resourcePrepare=" + resourcePrepare +
                ", creatorName='" + creatorName + '\'' +
                ", isCheck=" + isCheck +
                ", isOpen=" + isOpen +
                ", shareUsers=" + Arrays.toString(shareUsers) +
                ", createAvatar='" + createAvatar + '\'' +
                ", groupCode='" + groupCode + '\'' +
                ", packged=" + packged +
                ", auditStatus=" + auditStatus +
                '}';
    }

    /**
     * Detail-only kind code, 0 on any object rebuilt from a Parcel.
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the stored list itself, which is null on any object rebuilt from a Parcel.
     */
    public List<FileItemModel> getFileList() {
        return fileList;
    }

    public ResourceFileEntity getResourceFile() {
        return resourceFile;
    }
}
