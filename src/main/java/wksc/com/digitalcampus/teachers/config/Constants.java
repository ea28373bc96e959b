/*
 * Holds shared fixed values: storage paths built on ImageUtils.downPathRootDir, a countdown
 * interval and total, server response codes, and key strings grouped into nested classes by screen
 * or feature. Every member is static final and nothing holds state. Literal String and int fields
 * are compile-time constants, so the compiler copies their values into each class that reads them,
 * and changing one means recompiling those readers. The nested classes are only namespaces: the
 * same text, such as userId, recurs in many of them, so constants with equal text are
 * interchangeable at runtime.
 */
package wksc.com.digitalcampus.teachers.config;

import java.io.File;

import wksc.com.digitalcampus.teachers.utils.ImageUtils;

public class Constants {

    /**
     * Each cache path appends a subfolder name and File.separator to ImageUtils.downPathRootDir,
     * so it ends with a separator and a file name can be concatenated straight on; voice files,
     * for example, go under the root's cache_voice folder.
     */
    public static final String voiceSavePath = ImageUtils.downPathRootDir + "cache_voice" + File.separator;
    public static final String videoSavePath = ImageUtils.downPathRootDir + "cache_video" + File.separator;
    public static final String attFilePath = ImageUtils.downPathRootDir + "cache_att" + File.separator;
    /**
     * Unlike the cache paths, portraits use the root itself with no subfolder, so they sit beside
     * the cache_voice, cache_video, cache_att and logs folders.
     */
    public static final String portriaitSavePath = ImageUtils.downPathRootDir;
    public static final String crashPath = ImageUtils.downPathRootDir+"logs"+ File.separator;
    /**
     * PAGETYPE and PARAM_SCAN_RESULT sit at top level rather than in a feature group, so they are
     * read as Constants.PAGETYPE and Constants.PARAM_SCAN_RESULT.
     */
    public static final String PAGETYPE = "pageType";
    public static final String PARAM_SCAN_RESULT = "ScanResult";

    /**
     * The interval divides the total evenly: 60 * 1000 / 1000 gives 60 ticks, and changing either
     * value changes that count.
     */
    public static final int TIME_COUNT_INTERVAL = 1000;
    public static final int TIME_COUNT_FUTURE = 60 * 1000;

    //网络返回码
    public static final String CODE_SYS_UNUSUAL = "10000";				// 系统异常
    /**
     * Response codes are Strings, so they must be compared with equals, not ==; two success codes
     * exist, CODE_business_SUCCESS 20000 and CODE_SUCCESS 0, so a check against only one of them
     * does not match the other.
     */
    public static final String CODE_CONVERSATION_FIAL = "20003";		// 请求不成功
    public static final String CODE_business_SUCCESS = "20000";		    // 业务逻辑处理成功
    public static final String CODE_ILLEGAL_DATA = "30000";			    // 非法数据
    /**
     * The digits 0 and 1 used here recur in nested groups below as state values such as read, open
     * and closed, so a bare 0 or 1 does not say which set it belongs to.
     */
    public static final String CODE_FALID = "1";					    	// 业务逻辑处理失败
    public static final String CODE_SUCCESS = "0";					    // 业务逻辑处理成功

    public static final class Guide {
        public static final String PARAM_IS_FIRST = "isFirst";
    }

    /**
     * 登录
     */
    public static final class Login {
        public static final String PARAM_ACCOUNT = "account";
        public static final String PARAM_PASSWORD = "password";
        public static final String PARAM_USER_NAME = "name";
        public static final String PARAM_AVATER = "avater";
        public static final String PARAM_ACCOUNT_TYPE = "accountType";
        public static final String PARAM_CAMPUSID = "campusId";
        public static final String PARAM_CREDENTIALNUMBER = "credentialNumber";
        public static final String PARAM_FULL_NAME = "fullName";
        public static final String PARAM_SESSION_ID = "sessionid";
        /**
         * PARAM_USER_ID userid and PARAM_NET_USER_ID userId differ only in letter case, and String
         * comparison is case-sensitive, so they are separate keys that must not be swapped.
         */
        public static final String PARAM_USER_ID = "userid";
        public static final String PARAM_NET_USER_ID = "userId";
        public static final String PARAM_NICK_NAME = "nickName";
        public static final String PARAM_SCHOOL_ADDRESS = "schoolAddress";

    }
    /**
     * 我的
     */
    public static final class Mine {
        public static final String INFO_ITEM = "info_item";
        public static final String VIDEO_FILE="";
    }

    /**
     * 发送通告
     */
    public static final class SendDynamic {
        public static final String PARAM_USER_ID = "userId";
        public static final String PARAM_CONTENT = "content";
        public static final String PARAM_CLS_GROUP_ID = "clsOrGroupId";
        public static final String PARAM_VIDEO_FILE = "videoFile";
        public static final String PARAM_PIC_FILES = "pictureFiles";
        public static final String PARAM_VOICE_FILE = "voiceFile";
        public static final String PARAM_VOICE_TIME = "voiceTimeLength";
        public static final String PARAM_SELECT_LIST = "selectList";
        public static final String PARAM_AT_LIST = "AtList";
        /**
         * These three are values, not key names: open 1, close 0 and myself 2; they sit beside
         * PARAM_COMMENT_STATE, which is a key, so check which kind a constant is before using it.
         */
        public static final String PARAM_OPEN_STATE = "1";
        public static final String PARAM_CLOSE_STATE = "0";
        public static final String PARAM_MYSELF_STATE = "2";
        public static final String PARAM_COMMENT_STATE = "commentStatus";
        public static final String PARAM_AT_USERID = "atUserIds";
        public static final String PARAM_IS_AT_ALL = "isAtAll";
        public static final String PARAM_CLSORGP_TYPE = "type";

        /**
         * Keys for an image pager: the starting position, the URL list, removed positions and a
         * remove-all flag.
         */
        public static final String IMAGE_POSITION = "img_position";
        public static final String IMAGE_PAGER_URLS = "img_page_urls";
        public static final String IMAGE_REMOVE_POSITIONS = "remove_images";
        public static final String IS_REMOVE_ALL = "is_remove_all";
        /**
         * IS_REMOVE_ALL is a String key while NOT_REMOVE_ALL 0 and REMOVE_ALL 1 are int values, so
         * a remove-all flag is stored as an int under that key.
         */
        public static final int NOT_REMOVE_ALL = 0;
        public static final int REMOVE_ALL = 1;

        public static final String PARAM_VIDEO_PATH = "video_path";
    }
    /**
     * 图片多选
     */
    public static final class SelectPic {
        /**
         * IMAGE_ITEM_LIST has the same text as ImageGride.IMAGE_ITEM_LIST, so either constant
         * names one key.
         */
        public static final String IMAGE_ITEM_LIST = "imageItemList";
        public static final String PREVIEW_SELECTION_POS = "selectPosition";
        public static final String IS_SELECTED_PREVIEW = "isSelectedPreview";

    }

    /**
     * 班级通告
     */
    public static final class ClassPostInfo {
        public static final String PARAM_USER_ID = "userId";
        /**
         * The post key is the plain text id, the same as ClassPost.PARAM_CLASS_POST_ID,
         * UpDateRecruit.PARAM_KEY_ID, AnnounceMent.PARAM_ANNOUNCE_ID and SystemMsg.PARAM_MSG_ID.
         */
        public static final String PARAM_CLASS_POST_ID = "id";
        public static final String PARAM_CONTENT = "content";
        public static final String PARAM_REPLY_USER_ID = "replyUserId";
    }

    /**
     * 通告列表
     */
    public static final class ClassPost {
        public static final String PARAM_USER_ID = "userId";
        public static final String PARAM_CLASS_POST_ID = "id";
        public static final String PARAM_CLS_OR_GP_ID = "clsOrGroupId";
        public static final String PARAM_TYPE = "type";
        /**
         * PARAM_UNREAD 0 and PARAM_REAAD 1 are values, not key names; the key beside them,
         * PARAM_REAAD_STATE, is state.
         */
        public static final String PARAM_UNREAD = "0";
        public static final String PARAM_REAAD = "1";
        public static final String PARAM_REAAD_STATE = "state";
        public static final String PARAM_SELECT_POSITION = "position";
        public static final String PARAM_PIC_LIST = "picList";
        public static final String PARAM_PARCEL_ITEM = "item";
        /**
         * Paging here uses pageSize and pageNumber, as do GroupMemberList, RecruitStudent,
         * AnnounceMent and ResearchAgency; TrainStudy, TaskList, SystemMsg and NetActionList use
         * start with length or size instead, so paging keys must come from the matching group.
         */
        public static final String PARAM_PAGE_SIZE = "pageSize";
        public static final String PARAM_PAGE_NUM = "pageNumber";
    }


    public static final class ClassGroup {
        public static final String PARAM_USER_ID = "userId";
        public static final String PARAM_USER_Type = "userType";
        public static final String PARAM_POSITION_ITEM = "select_psition";
        public static final String PARAM_GROUP_ITEM = "group_item";

        /**
         * Keys for group changes: several group IDs, one group ID, and the original and new owner
         * IDs for an ownership transfer.
         */
        public static final String PARAM_GROUP_IDS = "groupIds";
        public static final String PARAM_GROUP_ID = "groupId";
        public static final String PARAM_ORIGINAL_OWNER_ID = "originalGroupOwnerId";
        public static final String PARAM_NEW_OWNER_ID = "newGroupOwnerId";
    }

    public static final class Modify {
        /**
         * Keys for a password change: the user ID with the original and new passwords.
         */
        public static final String USER_ID = "userId";
        public static final String ORIGINALPASSWORD = "originalPassword";
        public static final String NEWPASSWORD = "newPassword";
    }


    public static final class AddGroup {
        /**
         * PARAM_SELECT_LIST repeats SendDynamic.PARAM_SELECT_LIST selectList, so both name one
         * key.
         */
        public static final String PARAM_SELECT_LIST = "selectList";
        public static final String PARAM_FROM_ADD_GROUP = "fromAddGroup";
    }


    public static final class SharePreference {
        /**
         * A preference name and one key, soft_input_height, defined together.
         */
        public static final String SHARE_PREFERENCE_NAME = "com.wksc.sharePreference";
        public static final String SHARE_PREFERENCE_TAG = "soft_input_height";
    }



    public static final class GroupMemberList {
        public static final String PARAM_GROUP_ID = "groupId";
        public static final String PARAM_USER_ID = "userId";

        /**
         * Member type codes as Strings: student 1, teacher 2, parent 3, other 0.
         */
        public static final String PARAM_TYPE_STUDENT = "1";
        public static final String PARAM_TYPE_TEACHER = "2";
        public static final String PARAM_TYPE_PARENT = "3";
        public static final String PARAM_TYPE_OTHER = "0";

        /**
         * Role codes: owner 99, admin 90, normal 0; normal shares 0 with PARAM_TYPE_OTHER, so a
         * type and a role cannot be told apart by value alone.
         */
        public static final String PARAM_ROAL_OWNER = "99";
        public static final String PARAM_ROAL_NORMAL = "0";
        public static final String PARAM_ROAL_ADMIN = "90";
        public static final String PARAM_GROUP_NAME = "name";
        public static final String PARAM_GROUP_POSITION = "selectGroupPosition";
        public static final String PARAM_MEMBER_IDS = "memberIds";
        public static final String PARAM_PAGE_SIZE = "pageSize";
        public static final String PARAM_PAGE_NUMBER = "pageNumber";

    }

    public static final class AddMember {
        /**
         * List and count keys come in teacher and parent pairs, plus HasAllNum for an overall
         * count.
         */
        public static final String PARAM_TEACHER_LIST = "teacherList";
        public static final String PARAM_TEACHER_NUM = "teacherNum";
        public static final String PARAM_PARENT_LIST = "parentList";
        public static final String PARAM_PARENT_NUM = "parentNum";
        public static final String PARAM_HAS_NUM = "HasAllNum";
        /**
         * PARAM_HAS_ALL, ADD_TEACHER and ADD_PARENT hold dotted names starting with com.add, so
         * they cannot collide with the short plain keys around them.
         */
        public static final String PARAM_HAS_ALL = "com.add.hasnum";

        public static final String PARAM_LOAD_LIST = "list";
        public static final String ADD_TEACHER = "com.add.teacher.member";
        public static final String ADD_PARENT = "com.add.parent.member";


    }


    public static final class MailParent {
        /**
         * MailParent and MailTeacher both use item, the same text as ClassPost.PARAM_PARCEL_ITEM,
         * CulturalCorridor.PARAM_CULTURAL_ITEM and CloudsDownload.PARAM_FILE_ITEM.
         */
        public static final String PARAM_ITEM = "item";
    }

    public static final class MailTeacher {
        public static final String PARAM_ITEM = "item";
        public static final String PARAM_TYPE = "type";
        public static final String PARAM_CAMPUS_ID = "campusId";
        public static final String PARAM_USERID = "userId";
        /**
         * TYPE_GROUP and TYPE_TEACHER hold the values 2 and 1, whereas TYPE_GROUP_ID holds the key
         * name contactId.
         */
        public static final String TYPE_GROUP = "2";
        public static final String TYPE_GROUP_ID = "contactId";
        public static final String TYPE_TEACHER = "1";
    }

    public static final class Mainfragment {
        /**
         * Two keys, one for functions to add and one for the user's own functions.
         */
        public static final String PARAM_ADD_FUNCTIONS = "addfunctions";
        public static final String PARAM_MY_FUNCTIONS = "myfunctions";
    }

    public static final class CooperativeLesson {
        /**
         * Keys for a cooperative lesson: a step item, member list, title, PDF ID and type ID.
         */
        public static final String PARAM_STEP_ITEM = "stepItem";
        public static final String PARAM_MENBER_LIST = "menberList";
        public static final String PARAM_COOPERATIVE_TITLE = "title";
        public static final String PARAM_PDF_ID = "pdfId";
        public static final String PARAM_TYPE_ID = "typeId";
    }

    public static final class CooperativeInfo {

        /**
         * CooperativeInfo names its type key tpId and its step key partId, not typeId as in
         * CooperativeLesson, so the two groups' type keys are not interchangeable.
         */
        public static final String PARAM_TYPE_ID = "tpId";
        public static final String PARAM_STEP_ID = "partId";
        public static final String PARAM_CURRENT_IMG_INDEX = "currentImgIndex";
    }


    public static final class UserList {
        /**
         * userType and fullName repeat the text of ClassGroup.PARAM_USER_Type and
         * Login.PARAM_FULL_NAME.
         */
        public static final String PARAM_USER_TYPE = "userType";
        public static final String PARAM_FULL_NAME = "fullName";
    }


    public static final class AtChild {
        /**
         * Same text as SendDynamic.PARAM_CLS_GROUP_ID clsOrGroupId and
         * SendDynamic.PARAM_CLSORGP_TYPE type.
         */
        public static final String PARAM_CLS_GP_ID = "clsOrGroupId";
        public static final String PARAM_AT_TYPE = "type";
    }

    public static final class CulturalCorridor {
        public static final String PARAM_CULTURAL_ITEM = "item";
    }

    public static final class RecruitStudent {
        public static final String PARAM_PAGE_NUMBER = "pageNumber";
        public static final String PARAM_PAGE_SIZE = "pageSize";
        public static final String PARAM_RECRUITER_ID = "recruiterId";
        public static final String PARAM_IS_ADD = "isAdd";
        public static final String PARAM_GRADUATION_NAME = "schoolName";
        public static final String PARAM_RECRUIT_ITEM = "recruit_item";
        /**
         * Sex codes are ints, MAN 2 and WOMAN 3, while the sexId key that names them is
         * UpDateRecruit.PARAM_SEX_ID.
         */
        public static final int MAN = 2;
        public static final int WOMAN = 3;
    }

    public static final class UpDateRecruit {
        /**
         * Field keys for one recruit record, located by id; recruiterId repeats
         * RecruitStudent.PARAM_RECRUITER_ID.
         */
        public static final String PARAM_KEY_ID = "id";
        public static final String PARAM_NAME = "name";
        public static final String PARAM_PHONE = "phone";
        public static final String PARAM_SEX_ID = "sexId";
        public static final String PARAM_SCORE = "score";
        public static final String PARAM_SCHOOL = "graduationSchoolId";
        public static final String PARAM_EXAM_CARD = "examCard";
        public static final String PARAM_PAY_FEE = "payFee";

        public static final String PARAM_REMARK = "remark";
        public static final String PARAM_RECRUITER_ID = "recruiterId";
        public static final String PARAM_LEADER_ID = "leaderId";

    }


    public static final class AnnounceMent {
        public static final String PARAM_PAGE_SIZE = "pageSize";
        public static final String PARAM_PAGENUMBER = "pageNumber";
        public static final String PARAM_ANNOUNCE_ID = "id";
        /**
         * PARAM_ANNOUNCE_CONTENT and PARAM_ANNOUNCE_COMMENT_CONTENT both hold content, so an
         * announcement body and a comment body use the same key name.
         */
        public static final String PARAM_ANNOUNCE_CONTENT = "content";
        public static final String PARAM_ANNOUNCE_COVERFILE = "coverFile";

        public static final String PARAM_ANNOUNCE_ATT_FILE = "attachFiles";
        public static final String PARAM_ANNOUNCE_TITLE = "title";
        public static final String PARAM_ANNOUNCE_REPLY_ID = "replyUserId";
        public static final String PARAM_ANNOUNCE_COMMENT_CONTENT = "content";
        public static final String PARAM_ANNOUNCE_SCOPE = "scope";

        public static final String PARAM_ANNOUNCE_LEVEL ="level";

    }


    public static final class ResearchAgency {
        public static final String PARAM_PAGE_SIZE = "pageSize";
        public static final String PARAM_PAGE_NUMBER = "pageNumber";
    }

    public static final class ChatConstant {
        /**
         * fromNickname and toNickName differ in the case of their N, and keys are case-sensitive,
         * so each must be written exactly.
         */
        public static final String PARAM_NICKNAME = "fromNickname";
        public static final String PARAM_TO_NICKNAME = "toNickName";
        public static final String PARAM_AVATER = "avatar";
        public static final String PARAM_SEND_DATE ="sendDate";
    }

    public static final class TrainStudy {
        public static final String PARAM_USER_ID = "userId";
        public static final String PARAM_STUDY_ITEM = "StudyItem";
        /**
         * PARAM_DEFAULT_PAGE_SIZE is the text 5, not an int, so it must be parsed before
         * arithmetic; Integer.parseInt gives 5.
         */
        public static final String PARAM_DEFAULT_PAGE_SIZE = "5";
        /**
         * Study state values: 0 for ING and 1 for ED.
         */
        public static final String PARAM_STUDY_STATE_ING = "0";
        public static final String PARAM_STUDY_STATE_ED = "1";
        /**
         * Paging keys are start and length; PARAM_PAGE_NUM holds length.
         */
        public static final String PARAM_PAGE = "start";
        public static final String PARAM_PAGE_NUM = "length";
    }

    public static final class TrainStudyInfo {
        public static final String PARAM_USER_ID = "userId";
        public static final String PARAM_COURSE_ID = "courseId";
        /**
         * Keys for a course and its test, with a username and password and a test URL ID.
         */
        public static final String PARAM_TEST_ID = "testId";
        public static final String PARAM_USERNAME = "username";
        public static final String PARAM_PASSWORD = "password";
        public static final String PARAM_TEST_URL_ID = "testUrlId";
        public static final String PARAM_IS_TOAST= "isToast";
    }

    public static final class TaskList {
        /**
         * Pairs start with size, whereas SystemMsg and NetActionList pair start with length.
         */
        public static final String PARAM_START = "start";
        public static final String PARAM_SIZE = "size";
        public static final String PARAM_CLASS_ID = "classId";
        public static final String PARAM_STATUS = "status";
        public static final String PARAM_USER_ID = "userId";
    }

    public static final class SystemMsg {
        public static final String PARAM_START = "start";
        public static final String PARAM_USERID = "userId";
        public static final String PARAM_MSG_STATUS = "status";
        public static final String PARAM_MSG_ID = "id";
        public static final String PARAM_LENGTH = "length";
        public static final String PARAM_SEARCH = "search";
        /**
         * delete, read and star are key names here, kept beside status and search.
         */
        public static final String PARAM_DELETE = "delete";
        public static final String PARAM_READ = "read";
        public static final String PARAM_STAR = "star";
    }

    public static final class CloudsDisk {
        /**
         * Keys gns and files for directory and file names, with videoList and account.
         */
        public static final String PARAM_DIR_NAME = "gns";
        public static final String PARAM_FILE_NAME = "files";
        public static final String PARAM_VIDEO_LIST = "videoList";
        public static final String PARAM_ACCOUNT = "account";
    }
    public static final class CloudsDownload {
        public static final String PARAM_FILE_ITEM = "item";
    }
    public static final class NetActionList {
        public static final String PARAM_USER_ID = "userId";
        public static final String PARAM_ORGANISATION = "organisation";
        public static final String PARAM_ORIGANIZA_TYPE = "organiztionType";
        public static final String PARAM_START = "start";
        public static final String PARAM_LENGTH = "length";
        public static final String PARAM_SUBJECT = "subhect";
        public static final String PARAM_GRADE = "grade";
        public static final String PARAM_SEMESTER = "semester";
        public static final String PARAM_RESEARCH_ITEM = "researchItem";
        /**
         * actionType and activityType are distinct keys, as are actionName, actionId and
         * activityState.
         */
        public static final String PARAM_ACTION_TYPE = "actionType";
        public static final String PARAM_ACTION_NAME = "actionName";
        public static final String PARAM_ACTION_ID = "actionId";
        public static final String PARAM_ACTIVITY_STATE = "activityState";
        public static final String PARAM_AC_TYPE = "activityType";
        public static final String PARAM_TITLE = "title";
    }

    public static final class VideoNetPlay {
        public static final String PARAM_VIDEOID = "videoLessonId";
        public static final String PARAM_COMMENT_CONTENT = "content";
        /**
         * Keys for a comment on a video lesson: its content, start time sTime, end time eTime and
         * commentator ID.
         */
        public static final String PARAM_START_TIME = "sTime";
        public static final String PARAM_END_TIME = "eTime";
        public static final String PARAM_COMMENTOR_ID = "commentatorId";
    }

    public static final class MyCcourse {
        /**
         * Keys for a course video's ID and URL, its comment list, a snap toast flag and a practice
         * URL.
         */
        public static final String PARAM_VIDEOID_ID = "videoId";
        public static final String PARAM_VIDEOID_URL = "videoUrl";
        public static final String PARAM_COMMENT_LIST="commentList";
        public static final String PARAM_TOAST_SNOP = "toastSnap";
        public static final String PARAM_PRACTIES_URL = "practiesUrl";
    }

    public static final class ImageGride {

        public static final String IMAGE_ITEM_LIST = "imageItemList";
    }

    public static final class TrainStudyTest {
        /**
         * Keys for a test URL and an isFrom marker.
         */
        public static final String PARAM_TEST_URL = "testUrl";
        public static final String PARAM_IS_FROM = "isFrom";

    }
}
